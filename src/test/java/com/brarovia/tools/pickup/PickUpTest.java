/*
 * Tests the pick-up and refund order tabs of the offline delivery screen, opened from the home
 * tile with the store account. The static helpers read state straight from the live views: tab
 * takes a page's fragment from the ViewPager, and shown and row walk the RecyclerView's current
 * children looking for order number text views. search, choose and pickDate drive the search box,
 * the list dialogs and the date picker. openOrders waits until both tabs hold rows, so each test
 * starts from loaded lists. ScanTest reuses these helpers, which is why they are package static.
 */
package com.brarovia.tools.pickup;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.OfflineDeliveryActivity;
import com.brarovia.tools.fragment.DeliveryOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pick-up and refund order lists from the home tile, against the backend stand-in
 * (store 101 has pick-up orders ZT101000701..704 and refund orders TH101000711/712).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PickUpTest {

    /** The home screen's pick-up tile opened with the store account; both tabs loaded. */
    static OfflineDeliveryActivity openOrders() throws Exception {
        // Each call builds a new home screen, so tests share no screen state.
        MainActivity main = AppDriver.home(AppDriver.STORE);
        OfflineDeliveryActivity screen = AppDriver.open(main, R.id.layoutOfflineDelivery, OfflineDeliveryActivity.class);
        // Both tabs load by themselves; waiting until each shows an order keeps later reads from
        // racing the load.
        AppDriver.await(() -> shown(tab(screen, 0)).size() > 0 && shown(tab(screen, 1)).size() > 0);
        return screen;
    }

    /** The order list of tab 0 (pick-up) or 1 (refund goods). */
    static DeliveryOrderFragment tab(OfflineDeliveryActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The adapter is cast to FragmentPagerAdapter and asked for the page's fragment; the
        // helpers read that fragment's view, so it must be the one on screen.
        return (DeliveryOrderFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    static RecyclerView list(DeliveryOrderFragment tab) {
        // getView is null until the fragment's view is created, which openOrders makes sure of
        // before any helper runs.
        return tab.getView().findViewById(R.id.recyclerView);
    }

    /** The order numbers the tab shows, top to bottom. */
    static List<String> shown(DeliveryOrderFragment tab) {
        // Collects tvSn text from the laid-out children only, in child order, so rows that are not
        // laid out are not seen.
        List<String> sns = new ArrayList<>();
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView sn = list.getChildAt(i).findViewById(R.id.tvSn);
            // Children without an order number are skipped, such as the one holding etSearch and
            // tvCount, which the tests find inside the list.
            if (sn != null) {
                sns.add(sn.getText().toString());
            }
        }
        return sns;
    }

    /** The row of the order number. */
    static View row(DeliveryOrderFragment tab, String sn) {
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView snView = list.getChildAt(i).findViewById(R.id.tvSn);
            // contentEquals compares the wanted number with the view's CharSequence. When no row
            // matches, row returns null, so status on a missing order throws a
            // NullPointerException.
            if (snView != null && sn.contentEquals(snView.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String status(DeliveryOrderFragment tab, String sn) {
        return ((TextView) row(tab, sn).findViewById(R.id.tvStatus)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types the text in the tab's search box and presses the keyboard's search key. */
    static void search(DeliveryOrderFragment tab, String text) throws Exception {
        // The search box is looked up inside the list, because it sits in one of the list's rows.
        EditText box = list(tab).findViewById(R.id.etSearch);
        box.setText(text);
        box.requestFocus();
        // Fires the editor action the keyboard's search key sends, which starts the search; settle
        // lets the reload finish.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
    }

    /** Taps the entry of the open list dialog (ListDialog) that shows the text. */
    static void choose(String text) throws Exception {
        // Settling first makes sure the dialog just opened is the latest one and its rows are laid
        // out.
        AppDriver.settle();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        for (int i = 0; i < items.getChildCount(); i++) {
            // The loop goes on after a match, so every item with that title is clicked, not only
            // the first.
            if (text.equals(text(items.getChildAt(i), R.id.tvTitle))) {
                items.getChildAt(i).performClick();
            }
        }
        AppDriver.settle();
    }

    /**
     * Confirms the open date picker at the day it opened with, or with its year column dragged
     * down as far as it goes (the same day two years back).
     */
    static void pickDate(boolean twoYearsBack) throws Exception {
        // the picker's content: button bar, divider, the columns (year first)
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The year column is the first child of the columns group, the third child of the content.
        if (twoYearsBack) {
            View year = ((ViewGroup) content.getChildAt(2)).getChildAt(0);
            long t = SystemClock.uptimeMillis();
            // The finger goes down at y 10 and moves to y 3000, far past the column's height, so
            // the wheel is pulled to its end. The second move repeats the same point a second
            // later, so the finger is still when lifted.
            year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 3000, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, 10, 3000, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 10, 3000, 0));
            // Idling the main looper for a second lets the wheel finish scrolling before the date
            // is confirmed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        AppDriver.settle();
    }

    @Test
    public void ordersShowByTabAndExpandToTheirGoods() throws Exception {
        OfflineDeliveryActivity screen = openOrders();
        DeliveryOrderFragment pickUp = tab(screen, 0);
        // The expected order is the order the tab shows, which is not sorted by order number.
        assertEquals(Arrays.asList("ZT101000702", "ZT101000701", "ZT101000704", "ZT101000703"), shown(pickUp));
        assertEquals("团购", text(row(pickUp, "ZT101000702"), R.id.tvType));
        assertEquals("已提货", status(pickUp, "ZT101000703"));
        assertEquals(Arrays.asList("TH101000711", "TH101000712"), shown(tab(screen, 1)));

        // The open control expands the row; its label changes to "收起" once the goods are shown, so
        // the test waits for that before reading the nested list.
        row(pickUp, "ZT101000704").findViewById(R.id.layoutOpen).performClick();
        AppDriver.await(() -> "收起".equals(text(row(pickUp, "ZT101000704"), R.id.tvOpen)));
        RecyclerView goods = row(pickUp, "ZT101000704").findViewById(R.id.recyclerView);
        // Each expanded row has its own nested list with one child per goods line: two for this
        // order.
        assertEquals(2, goods.getChildCount());
        assertEquals("会员礼包 A 款", text(goods.getChildAt(0), R.id.tvName));
        assertEquals("6903333444563", text(goods.getChildAt(1), R.id.tvBarCode));
        assertEquals("待发货", text(goods.getChildAt(1), R.id.tvStatus));
    }

    @Test
    public void confirmedPickUpShowsInTheReloadedList() throws Exception {
        DeliveryOrderFragment pickUp = tab(openOrders(), 0);
        // The count starts at 3 with four orders shown, one already picked up (ZT101000703);
        // confirming ZT101000701 below brings it to 2.
        assertEquals("3", text(list(pickUp), R.id.tvCount));
        // Tapping a waiting row selects it; the pick-up button then confirms the selected orders.
        row(pickUp, "ZT101000701").performClick();
        pickUp.getView().findViewById(R.id.tvBtnPickUp).performClick();
        // The status changes only after the list is reloaded, so the test waits for the new
        // status.
        AppDriver.await(() -> "已提货".equals(status(pickUp, "ZT101000701")));
        assertEquals("2", text(list(pickUp), R.id.tvCount));
    }

    @Test
    public void confirmedRefundShowsInTheReloadedList() throws Exception {
        DeliveryOrderFragment refund = tab(openOrders(), 1);
        assertEquals("待收货", status(refund, "TH101000711"));
        row(refund, "TH101000711").performClick();
        refund.getView().findViewById(R.id.tvBtnPickUp).performClick();
        AppDriver.await(() -> "已收货".equals(status(refund, "TH101000711")));
        // The count goes to 0 once TH101000711 is received, as the other refund (TH101000712) is
        // already received.
        assertEquals("0", text(list(refund), R.id.tvCount));
    }

    @Test
    public void searchByCodeShowsTheMatchingOrder() throws Exception {
        DeliveryOrderFragment pickUp = tab(openOrders(), 0);
        // A part of the order number is enough: "0704" matches only ZT101000704.
        search(pickUp, "0704");
        AppDriver.await(() -> shown(pickUp).equals(Arrays.asList("ZT101000704")));
        assertEquals("待发货", status(pickUp, "ZT101000704"));
    }

    @Test
    public void drawerFiltersByStatusTypeAndDaysAndRefusesAnEndBeforeTheStart() throws Exception {
        OfflineDeliveryActivity screen = openOrders();
        DeliveryOrderFragment pickUp = tab(screen, 0);
        // The drawer panel is the DrawerLayout's second child, after the screen's main content.
        View drawer = ((DrawerLayout) screen.findViewById(R.id.drawerLayout)).getChildAt(1);
        screen.findViewById(R.id.tvTitleRight).performClick();
        drawer.findViewById(R.id.tvStatus).performClick();
        // The status field opens a list dialog with this title; choose then picks an entry by its
        // text.
        assertEquals("状态", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        choose("已提货");
        drawer.findViewById(R.id.tvType).performClick();
        choose("会员");
        drawer.findViewById(R.id.tvBtnSure).performClick();
        // Status "已提货" with type "会员" leaves one pick-up order, ZT101000703.
        AppDriver.await(() -> shown(pickUp).equals(Arrays.asList("ZT101000703")));

        // from today on no such order: the empty view, and no action button
        drawer.findViewById(R.id.tvStartTime).performClick();
        // pickDate(false) confirms the picker at the day it opened with, giving the start date.
        pickDate(false);
        drawer.findViewById(R.id.tvBtnSure).performClick();
        AppDriver.await(() -> list(pickUp).findViewById(R.id.tvEmptyTip) != null);
        assertEquals("暂无订单", text(list(pickUp), R.id.tvEmptyTip));
        // With no orders the action button is gone, so nothing can be confirmed.
        assertEquals(View.GONE, pickUp.getView().findViewById(R.id.tvBtnPickUp).getVisibility());

        drawer.findViewById(R.id.tvEndTime).performClick();
        // The end date dragged two years back lies before the start date, so sure is refused with
        // a toast and no reload.
        pickDate(true);
        drawer.findViewById(R.id.tvBtnSure).performClick();
        assertEquals("结束时间必须大于开始时间", AppDriver.toast());
    }

    @Test
    public void onlyWaitingOrdersCanBeChosenAndADoneRefundIsRefused() throws Exception {
        OfflineDeliveryActivity screen = openOrders();
        DeliveryOrderFragment pickUp = tab(screen, 0);
        View pickUpButton = pickUp.getView().findViewById(R.id.tvBtnPickUp);
        // performClick returns false when the row has no click listener: an order in this state
        // cannot be selected and shows no select mark.
        assertFalse(row(pickUp, "ZT101000704").performClick());
        assertEquals(View.GONE, row(pickUp, "ZT101000704").findViewById(R.id.ivSelect).getVisibility());
        // With nothing selected the pick-up button has no click listener at all.
        assertNull(shadowOf(pickUpButton).getOnClickListener());
        row(pickUp, "ZT101000702").performClick();
        AppDriver.settle();
        // Selecting a waiting order marks it and gives the button its listener; tapping the row
        // again undoes both.
        assertTrue(row(pickUp, "ZT101000702").findViewById(R.id.ivSelect).isSelected());
        assertNotNull(shadowOf(pickUpButton).getOnClickListener());
        row(pickUp, "ZT101000702").performClick();
        AppDriver.settle();
        assertFalse(row(pickUp, "ZT101000702").findViewById(R.id.ivSelect).isSelected());
        assertNull(shadowOf(pickUpButton).getOnClickListener());

        DeliveryOrderFragment refund = tab(screen, 1);
        // TH101000712 is already received, so the confirm is refused with a toast and the row
        // keeps its status.
        row(refund, "TH101000712").performClick();
        refund.getView().findViewById(R.id.tvBtnPickUp).performClick();
        // The test waits for any toast first, then checks its text.
        AppDriver.await(() -> AppDriver.toast() != null);
        assertEquals("该订单已收货", AppDriver.toast());
        assertEquals("已收货", status(refund, "TH101000712"));
    }
}
