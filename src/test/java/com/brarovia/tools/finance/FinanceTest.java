/*
 * Drives the finance screens from the store's home screen through AppDriver, against the
 * TestBackend data: price-adjustment bills, share-profit records, returned-money records with a
 * voucher upload, check-account bills, and the date rule every filter shares. Screens are read by
 * view id from the rows their RecyclerView has laid out, so a value counts only when its view is
 * shown. Filters are set by tapping: pickDate drags the picker's year column with touch events,
 * and filterByState taps a state row in the drawer. Each filter is confirmed with tvBtnSure and
 * AppDriver.settle before the list is read.
 */
package com.brarovia.tools.finance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.TestBackend;
import com.brarovia.tools.activity.AdjustPriceRecordActivity;
import com.brarovia.tools.activity.AdjustPriceReordDetailActivity;
import com.brarovia.tools.activity.AlbumActivity;
import com.brarovia.tools.activity.CheckAccountActivity;
import com.brarovia.tools.activity.CheckAccountDetailActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.ReturnMoneyActivity;
import com.brarovia.tools.activity.ReturnMoneyRecordActivity;
import com.brarovia.tools.activity.SaleDetailActivity;
import com.brarovia.tools.activity.ShareProfitRecordActivity;
import com.brarovia.tools.bean.ImageItem;
import com.brarovia.tools.view.DatePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The finance jobs as the program joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class FinanceTest {

    /**
     * The toast expected when the end date comes before the start; refusesEndBeforeStart checks it
     * on each of the four screens.
     */
    private static final String END_BEFORE_START = "结束时间必须大于开始时间";

    @Test
    public void adjustPriceBillsAreFilteredToThePickedDays() throws Exception {
        AdjustPriceRecordActivity bills = AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutAdjustPriceRecord, AdjustPriceRecordActivity.class);
        assertEquals(Arrays.asList("TJ101-2403", "TJ101-2401", "TJ101-2402", "TJ101-2312"), rows(bills, R.id.tvSn));
        assertEquals(Arrays.asList("2款", "3款", "2款", "1款"), rows(bills, R.id.tvSkuNumber));

        // This screen's filter is opened by the title bar's text, not by an id.
        clickText(bills.getTitleBar(), "筛选");
        // Start and end both picked as today (zero years back) leave only bill TJ101-2403 in the
        // backend data.
        pickDate(bills, R.id.tvStartTime, 0);
        pickDate(bills, R.id.tvEndTime, 0);
        bills.findViewById(R.id.tvBtnSure).performClick();
        AppDriver.settle();
        assertEquals(Collections.singletonList("TJ101-2403"), rows(bills, R.id.tvSn));

        // After a second tap on the filter label the list holds all four bills again, so the
        // picked dates no longer narrow it.
        clickText(bills.getTitleBar(), "筛选");
        AppDriver.settle();
        assertEquals(4, rows(bills, R.id.tvSn).size());
    }

    @Test
    public void adjustPriceBillShowsItsLines() throws Exception {
        AdjustPriceRecordActivity bills = AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutAdjustPriceRecord, AdjustPriceRecordActivity.class);
        // tapRow clicks the whole row that holds the cell, which opens the bill's detail screen.
        tapRow(cell(bills, R.id.tvSn, "TJ101-2401"));
        AdjustPriceReordDetailActivity bill = AppDriver.next(AdjustPriceReordDetailActivity.class);
        assertEquals("调价单号:TJ101-2401", rows(bill, R.id.tvSn).get(0));
        assertEquals(Arrays.asList("羊绒围巾", "真丝衬衫", "皮质手袋"), rows(bill, R.id.tvName));
        assertEquals(Arrays.asList("899.00元", "520.00元", "1300.00元"), rows(bill, R.id.tvPrice));
        assertEquals(Arrays.asList("809.00元", "468.00元", "1170.00元"), rows(bill, R.id.tvVipPrice));
        // Only one line shows its no-inventory mark; views skips hidden marks, so this counts
        // shown ones.
        assertEquals(1, views(bill.findViewById(R.id.recyclerView), R.id.ivNoInventory).size());
    }

    @Test
    public void shareProfitRecordsShowTheirSumsAndFilterByState() throws Exception {
        ShareProfitRecordActivity records = AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutShareProfit, ShareProfitRecordActivity.class);
        assertEquals(Arrays.asList("JS101-2403", "JS101-2402", "JS101-2401", "JS101-2312"), rows(records, R.id.tvSn));
        assertEquals(Arrays.asList("待分润", "未分润", "部分分润", "已分润"), rows(records, R.id.tvStatus));
        assertEquals(Arrays.asList("0.00元", "0.00元", "570.00元", "900.00元"), rows(records, R.id.tvShareAmount));
        assertEquals(Arrays.asList("300.00元", "465.00元", "210.00元", "0.00元"), rows(records, R.id.tvUnShareAmount));

        // filterByState opens the drawer, taps the matching state row and confirms; only the one
        // settlement in that state remains.
        filterByState(records, "未分润");
        assertEquals(Collections.singletonList("JS101-2402"), rows(records, R.id.tvSn));
    }

    @Test
    public void aSettlementsRetailBlockOpensItsSaleDetail() throws Exception {
        ShareProfitRecordActivity records = AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutShareProfit, ShareProfitRecordActivity.class);
        View card = row(cell(records, R.id.tvSn, "JS101-2401"));
        // layoutOpen expands the card; the block texts below are read only from this card's own
        // tree.
        card.findViewById(R.id.layoutOpen).performClick();
        assertEquals("2笔", text(card, R.id.tvOrderCount1));
        assertEquals("1笔", text(card, R.id.tvSharedProfit1));
        assertEquals("4200.00元", text(card, R.id.tvSellAmount1));
        assertEquals("1780.00元", text(card, R.id.tvGrossMargin1));
        assertEquals("1000.00元", text(card, R.id.tvSellAmount2));

        card.findViewById(R.id.layoutRetail).performClick();
        AppDriver.settle();
        SaleDetailActivity detail = AppDriver.next(SaleDetailActivity.class);
        // With two ids, views walks row by row and takes the ids in turn, so an order's number
        // comes before its item names: two items follow the first order and one follows the
        // second.
        assertEquals(Arrays.asList("XS101-2401-01", "羊绒围巾", "真丝衬衫", "XS101-2401-02", "皮质手袋"), rows(detail, R.id.tvSn, R.id.tvName));
        assertEquals(Arrays.asList("已分润", "已分润", "已分润", "未分润", "未分润"), rows(detail, R.id.tvStatus));
        // There are three amounts against five statuses, because rows whose amount view is hidden
        // add nothing.
        assertEquals(Arrays.asList("240.00元", "180.00元", "0.00元"), rows(detail, R.id.tvSharedAmount));
    }

    @Test
    public void returnedMoneyRecordsFilterByStateAndARowOpensItsShareProfit() throws Exception {
        ReturnMoneyRecordActivity records = AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutReturnMoney, ReturnMoneyRecordActivity.class);
        assertEquals(Arrays.asList("JS101-2402", "JS101-2401", "JS101-2312"), rows(records, R.id.tvSn));
        assertEquals(Arrays.asList("2635.00元", "4420.00元", "5100.00元"), rows(records, R.id.tvReturnAmount));

        filterByState(records, "已回款");
        assertEquals(Collections.singletonList("JS101-2312"), rows(records, R.id.tvSn));
        assertEquals(Collections.singletonList("回款记录"), rows(records, R.id.tvBtn));

        // layoutShareProfit on the row opens the share-profit list narrowed to that one
        // settlement.
        row(cell(records, R.id.tvSn, "JS101-2312")).findViewById(R.id.layoutShareProfit).performClick();
        AppDriver.settle();
        ShareProfitRecordActivity profit = AppDriver.next(ShareProfitRecordActivity.class);
        assertEquals(Collections.singletonList("JS101-2312"), rows(profit, R.id.tvSn));
    }

    @Test
    public void aVoucherWithAPhotoIsSubmittedAndThenShownForReview() throws Exception {
        // The picture handed over below is written to external storage, so storage is mounted and
        // the camera and storage permissions are granted before the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReturnMoneyRecordActivity records = AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutReturnMoney, ReturnMoneyRecordActivity.class);
        View record = row(cell(records, R.id.tvSn, "JS101-2401"));
        assertEquals("回款", text(record, R.id.tvBtn));
        record.findViewById(R.id.tvBtn).performClick();
        AppDriver.settle();
        ReturnMoneyActivity voucher = AppDriver.next(ReturnMoneyActivity.class);
        assertEquals("4420.00元", rows(voucher, R.id.tvReturnAmount).get(0));
        // Submitting with no picture is refused with a toast.
        voucher.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请上传回款凭证", AppDriver.toast());

        // the record's header above its images, then the add button
        assertEquals("JS101-2401", text(images(voucher).getChildAt(0), R.id.tvSn));
        // Child 1 is the add button; it opens a dialog whose album entry starts AlbumActivity.
        images(voucher).getChildAt(1).performClick();
        AppDriver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum).performClick();
        Intent album = shadowOf(voucher).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album's answer is built by hand: one selected ImageItem with the copied file's path,
        // under the extra key the voucher screen takes it from.
        ImageItem photo = new ImageItem();
        photo.setImagePath(picture("DCIM/voucher.png"));
        photo.setSelected(true);
        // receiveResult gives the voucher screen the album's result directly; no album screen
        // runs.
        shadowOf(voucher).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("extra_select_bitmap", new ArrayList<>(Collections.singletonList(photo))));
        AppDriver.settle();
        voucher.findViewById(R.id.tvSubmit).performClick();
        // A successful submit finishes the screen, so the toast is read only once isFinishing
        // turns true.
        AppDriver.await(voucher::isFinishing);
        assertEquals("提交成功", AppDriver.toast());
        // The finished screen's result code is handed to the record list by hand; the list then
        // loads again and shows the record as pending.
        shadowOf(records).receiveResult(voucher.getIntent(), shadowOf(voucher).getResultCode(), null);
        AppDriver.settle();
        record = row(cell(records, R.id.tvSn, "JS101-2401"));
        assertEquals("待审核", text(record, R.id.tvStatus));

        // Opened again, the pending voucher has no submit button and shows the one uploaded
        // picture.
        record.findViewById(R.id.tvBtn).performClick();
        AppDriver.settle();
        ReturnMoneyActivity seen = AppDriver.next(ReturnMoneyActivity.class);
        assertEquals("待审核", rows(seen, R.id.tvStatus).get(0));
        assertEquals(View.GONE, seen.findViewById(R.id.tvSubmit).getVisibility());
        assertEquals(1, views(images(seen), R.id.ivPic).size());

        // the backend's review rejects it: opened again, it shows why
        for (Object o : TestBackend.data().getJSONArray("returnMoney")) {
            // The backend's JSON is changed in place, so the next request sees the new state; the
            // entry with id "1" is the one behind JS101-2401, since that row's screen then shows
            // the reason.
            if ("1".equals(((JSONObject) o).getString("id"))) {
                ((JSONObject) o).fluentPut("status", 3).put("reason", "凭证金额不符");
            }
        }
        // record still refers to the row found earlier; its button reopens the voucher with the
        // changed state.
        record.findViewById(R.id.tvBtn).performClick();
        AppDriver.settle();
        assertEquals(Collections.singletonList("凭证金额不符"), rows(AppDriver.next(ReturnMoneyActivity.class), R.id.tvReason));
    }

    @Test
    public void checkAccountBillsSumTheirSettlementsAndFilterByState() throws Exception {
        CheckAccountActivity bills = AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutCheckAmount, CheckAccountActivity.class);
        assertEquals(Arrays.asList("DZ101-2401", "DZ101-2312"), rows(bills, R.id.tvSn));
        assertEquals(Arrays.asList("未收款", "已完成"), rows(bills, R.id.tvStatus));
        // A bill's statement amount is the sum of its settlements: 5200 + 3100 = 8300 for
        // DZ101-2401, per its detail screen.
        assertEquals(Arrays.asList("8300.00元", "6000.00元"), rows(bills, R.id.tvStatementAccountAmount));
        // Should-receive matches the settlements' returned amounts on the returned-money list:
        // 4420 + 2635 = 7055 for DZ101-2401.
        assertEquals(Arrays.asList("7055.00元", "5100.00元"), rows(bills, R.id.tvShouldReceiveAmount));
        assertEquals(Arrays.asList("0.00元", "5100.00元"), rows(bills, R.id.tvReceivedAmount));

        filterByState(bills, "已完成");
        assertEquals(Collections.singletonList("DZ101-2312"), rows(bills, R.id.tvSn));
    }

    @Test
    public void aCheckAccountBillListsItsSettlementsAndOneOpensItsShareProfit() throws Exception {
        CheckAccountActivity bills = AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutCheckAmount, CheckAccountActivity.class);
        tapRow(cell(bills, R.id.tvSn, "DZ101-2401"));
        CheckAccountDetailActivity bill = AppDriver.next(CheckAccountDetailActivity.class);
        assertEquals(Arrays.asList("JS101-2401", "JS101-2402"), rows(bill, R.id.tvSn));
        assertEquals(Arrays.asList("部分分润", "未分润"), rows(bill, R.id.tvStatus));
        assertEquals(Arrays.asList("5200.00元", "3100.00元"), rows(bill, R.id.tvStatementAccountAmount));
        assertEquals(Arrays.asList("210.00元", "465.00元"), rows(bill, R.id.tvUnSharedAmount));

        // layoutSn on a settlement row opens the share-profit list for that settlement alone.
        row(cell(bill, R.id.tvSn, "JS101-2402")).findViewById(R.id.layoutSn).performClick();
        AppDriver.settle();
        ShareProfitRecordActivity profit = AppDriver.next(ShareProfitRecordActivity.class);
        assertEquals(Collections.singletonList("JS101-2402"), rows(profit, R.id.tvSn));
    }

    @Test
    public void anEndDateBeforeTheStartIsRefusedByEveryFinanceFilter() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        AdjustPriceRecordActivity bills = AppDriver.open(main, R.id.layoutAdjustPriceRecord, AdjustPriceRecordActivity.class);
        // The adjust-price screen opens its filter by title text; the other three screens use
        // tvTitleRight.
        clickText(bills.getTitleBar(), "筛选");
        refusesEndBeforeStart(bills);
        // The refused dates leave each list as it was: 4, 4, 3 and 2 rows on the four screens.
        assertEquals(4, rows(bills, R.id.tvSn).size());

        ShareProfitRecordActivity profit = AppDriver.open(main, R.id.layoutShareProfit, ShareProfitRecordActivity.class);
        profit.findViewById(R.id.tvTitleRight).performClick();
        refusesEndBeforeStart(profit);
        assertEquals(4, rows(profit, R.id.tvSn).size());

        ReturnMoneyRecordActivity returns = AppDriver.open(main, R.id.layoutReturnMoney, ReturnMoneyRecordActivity.class);
        returns.findViewById(R.id.tvTitleRight).performClick();
        refusesEndBeforeStart(returns);
        assertEquals(3, rows(returns, R.id.tvSn).size());

        CheckAccountActivity checks = AppDriver.open(main, R.id.layoutCheckAmount, CheckAccountActivity.class);
        checks.findViewById(R.id.tvTitleRight).performClick();
        refusesEndBeforeStart(checks);
        assertEquals(2, rows(checks, R.id.tvSn).size());
    }

    // ---- helpers ----

    /** Picks the start as today and the end a year before it, confirms, and expects the refusal. */
    private static void refusesEndBeforeStart(Activity screen) throws Exception {
        // Toasts are cleared first, so a toast left from an earlier step cannot pass the check.
        ShadowToast.reset();
        pickDate(screen, R.id.tvStartTime, 0);
        // The start is today and the end is one year back, so the end falls before the start.
        pickDate(screen, R.id.tvEndTime, 1);
        screen.findViewById(R.id.tvBtnSure).performClick();
        AppDriver.settle();
        assertEquals(END_BEFORE_START, AppDriver.toast());
    }

    /**
     * Taps the date label, turns the picker's year column back by the years (today when 0) and
     * confirms.
     */
    private static void pickDate(Activity screen, int labelId, int yearsBack) throws Exception {
        screen.findViewById(labelId).performClick();
        AppDriver.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        if (yearsBack > 0) {
            DatePickerView year = find(picker.getWindow().getDecorView(), DatePickerView.class);
            // The year column is taken to show five rows, so one row is a fifth of its height, and
            // a drag of rowHeight * yearsBack moves back that many years. At a height of 500 px,
            // rowHeight is 100 and one year back drags from y 10 to y 110.
            float rowHeight = year.getHeight() / 5f;
            long t = SystemClock.uptimeMillis();
            // The events span 1.5 s: a down, two moves to the same point and an up there, so the
            // finger rests at the target before it lifts.
            year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 10 + rowHeight * yearsBack, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 10 + rowHeight * yearsBack, 0));
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10 + rowHeight * yearsBack, 0));
            AppDriver.settle();
        }
        // The confirm button is searched for inside the dialog's own window, not the screen's.
        clickText(picker.getWindow().getDecorView(), "确定");
        AppDriver.settle();
    }

    /** Opens the filter drawer, picks the state and confirms. */
    private static void filterByState(Activity screen, String state) throws Exception {
        screen.findViewById(R.id.tvTitleRight).performClick();
        AppDriver.settle();
        // The drawer slides in only as it is drawn, so its rows are tapped where they are laid out.
        RecyclerView states = screen.findViewById(R.id.recyclerViewStatus);
        // Every row whose state text matches is tapped; the loop does not stop at the first match.
        for (int i = 0; i < states.getChildCount(); i++) {
            if (state.equals(text(states.getChildAt(i), R.id.tvStatus))) {
                states.getChildAt(i).performClick();
            }
        }
        screen.findViewById(R.id.tvBtnSure).performClick();
        AppDriver.settle();
    }

    /** A picture file under the phone's storage, as the album hands it over. */
    private static String picture(String path) throws Exception {
        // A copy of the stub picture is written under external storage and its absolute path is
        // returned; the source path is relative, so it resolves against the directory the tests
        // run in.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are created first, because Files.write fails when the parent directory
        // does not exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Files.readAllBytes(Paths.get("stubs/backend/files/finance/voucher_1.png")));
        return file.getPath();
    }

    private static RecyclerView images(Activity voucher) {
        return voucher.findViewById(R.id.recyclerView);
    }

    /**
     * Searches depth-first, starting with the view itself, and returns null when no view of the
     * type is under it.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that clicks the first TextView whose whole text equals the given one. A
     * miss is signalled by AssertionError: each child is tried in turn, a child that throws is
     * skipped, and the first child that returns ends the search. This level throws only when every
     * child misses.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                try {
                    clickText(((ViewGroup) root).getChildAt(i), text);
                    return;
                } catch (AssertionError notHere) {
                    // look further
                }
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * The id must name a TextView under row, or the lookup or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list row (child of the RecyclerView) that holds the view. */
    private static View row(View cell) {
        View row = cell;
        // Climbs from the cell until its parent is a RecyclerView; the cell must sit inside one,
        // or the climb runs out of parents.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void tapRow(View cell) throws Exception {
        row(cell).performClick();
        AppDriver.settle();
    }

    /**
     * Searches the screen's list with id recyclerView through the form below.
     */
    private static TextView cell(Activity screen, int id, String text) {
        return cell(screen.findViewById(R.id.recyclerView), id, text);
    }

    /**
     * Returns the first shown view of the id whose text matches exactly, or throws AssertionError
     * when no laid-out row has it.
     */
    private static TextView cell(View list, int id, String text) {
        for (View cell : views(list, id)) {
            if (text.equals(((TextView) cell).getText().toString())) {
                return (TextView) cell;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The shown views of the ids in the laid-out rows of the list, in row order. */
    private static List<View> views(View list, int... ids) {
        List<View> found = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, which is why the class runs on a
        // tall screen. Within a row the ids are taken in the order given: ids (tvSn, tvName) over
        // rows [order, item] yield the order number, then the item name.
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int id : ids) {
                View cell = rows.getChildAt(i).findViewById(id);
                // A missing or hidden cell is skipped, so lists and counts hold shown values only.
                if (cell != null && cell.isShown()) {
                    found.add(cell);
                }
            }
        }
        return found;
    }

    /** The texts of the ids in the screen's list. */
    private static List<String> rows(Activity screen, int... ids) {
        List<String> texts = new ArrayList<>();
        for (View cell : views(screen.findViewById(R.id.recyclerView), ids)) {
            texts.add(((TextView) cell).getText().toString());
        }
        return texts;
    }
}
