/*
 * Runs the member and invitation flows from the home screen and holds the shared steps that
 * MemberRulesTest imports. Opening a row by name and reading a text column both rest on one walk
 * of the window's view tree, which collects the laid-out children of every shown RecyclerView as
 * rows. The other steps open the member list and wait for its first tab, search through the
 * keyboard action, confirm the latest dialog, and pass a finished screen's result back to its
 * opener. Each step settles or awaits afterwards, so the next lookup sees the updated views.
 */
package com.brarovia.tools.member;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.PhoneGallery;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.CommunityOrderDetailActivity;
import com.brarovia.tools.activity.CommunityOrderListActivity;
import com.brarovia.tools.activity.InviteMemberActivity;
import com.brarovia.tools.activity.InviteQrcodeActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.MemberDetailActivity;
import com.brarovia.tools.activity.MemberListActivity;
import com.brarovia.tools.activity.MemberSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.brarovia.tools.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member and invitation jobs as the program joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MemberTest {

    @Test
    public void myMembersShowCountIncomeAndSortByIncome() throws Exception {
        MemberListActivity list = myMembers();
        // The contribution income is formatted with a yen sign and two decimals.
        assertEquals("¥1686.30", text(list, R.id.tvContributionIncome));
        assertEquals(Arrays.asList("孙丽", "小赵", "刘洋", "周杰"), column(list, R.id.tvName));
        // Tapping ivMoney re-sorts the rows; here the four names come back in exactly reverse
        // order.
        list.findViewById(R.id.ivMoney).performClick();
        AppDriver.settle();
        assertEquals(Arrays.asList("周杰", "刘洋", "小赵", "孙丽"), column(list, R.id.tvName));
    }

    @Test
    public void searchFindsMemberByMobile() throws Exception {
        MemberListActivity list = myMembers();
        list.getTitleBar().getChildAt(3).performClick();
        MemberSearchActivity search = AppDriver.next(MemberSearchActivity.class);
        // A mobile number finds the one matching member, with that member's leader tag shown
        // beside the name.
        search(search, "13700000004");
        assertEquals(Arrays.asList("周杰"), column(search, R.id.tvName));
        assertEquals(Arrays.asList("试用"), column(search, R.id.tvLeader));
    }

    @Test
    public void memberDetailShowsCommunityFiguresAndOpensTheirMembers() throws Exception {
        MemberDetailActivity detail = detail(myMembers(), "刘洋");
        // The detail shows the leader tag, the member count, the order count and the three income
        // figures, each read once loading has settled.
        assertEquals("团长", text(detail, R.id.tvLeader));
        assertEquals("2", text(detail, R.id.tvUserVipCount));
        assertEquals("39", text(detail, R.id.tvCollageOrderCount));
        assertEquals("¥75.70", text(detail, R.id.tvFinishCollageReallyIncome));
        assertEquals("¥38.80", text(detail, R.id.tvWaitCollageReallyIncome));
        assertEquals("¥17.20", text(detail, R.id.tvtoTalSelfEarnings));
        // The member's own members open in a list without the contribution income block. Its first
        // tab counts 2 plain members.
        MemberListActivity theirs = AppDriver.open(detail, R.id.layoutMembers, MemberListActivity.class);
        ViewPager pager = theirs.findViewById(R.id.pager);
        AppDriver.await(() -> pager.getAdapter().getPageTitle(0).toString().equals("普通会员（2）"));
        assertEquals(Arrays.asList("郑爽", "吴磊"), column(theirs, R.id.tvName));
        assertEquals(View.GONE, theirs.findViewById(R.id.layoutContributionIncome).getVisibility());
    }

    @Test
    public void grantAndCancelLeaderReloadTheList() throws Exception {
        MemberListActivity list = myMembers();
        MemberDetailActivity detail = detail(list, "小赵");
        // The authorize button toggles: granting switches its text to 取消授权, and cancelling
        // restores the grant text.
        detail.findViewById(R.id.tvBtnAuthorize).performClick();
        AppDriver.await(() -> "授权成功".equals(AppDriver.toast()));
        assertEquals("取消授权", text(detail, R.id.tvBtnAuthorize));
        // The list reloads only when the detail's result reaches it through returnTo. That makes
        // three leader tags after the grant and two after the cancel.
        returnTo(list, detail);
        assertEquals(Arrays.asList("团长", "团长", "试用"), column(list, R.id.tvLeader));

        detail = detail(list, "小赵");
        assertEquals("取消授权", text(detail, R.id.tvBtnAuthorize));
        detail.findViewById(R.id.tvBtnAuthorize).performClick();
        AppDriver.await(() -> "取消授权成功".equals(AppDriver.toast()));
        assertEquals("授权社区团小团长", text(detail, R.id.tvBtnAuthorize));
        returnTo(list, detail);
        assertEquals(Arrays.asList("团长", "试用"), column(list, R.id.tvLeader));
    }

    @Test
    public void communityOrdersSearchAndOpenActivityDetail() throws Exception {
        MemberDetailActivity detail = detail(myMembers(), "刘洋");
        CommunityOrderListActivity orders = AppDriver.open(detail, R.id.layoutCollageOrderCount,
                CommunityOrderListActivity.class);
        // The total of 39 orders and 114.50 covers both activities.
        assertEquals("39", text(orders, R.id.tvOrderCount));
        assertEquals("¥114.50", text(orders, R.id.tvAllIncome));
        assertEquals(Arrays.asList("母婴用品专场", "春季水果拼团"), column(orders, R.id.tvName));
        // The search narrows the list to one activity, and the order count drops from 39 to 25,
        // that activity's own count.
        search(orders, "水果");
        assertEquals(Arrays.asList("春季水果拼团"), column(orders, R.id.tvName));
        assertEquals("25", text(orders, R.id.tvOrderCount));

        // The activity detail lists each goods item with its percent, in the same order as the
        // names.
        CommunityOrderDetailActivity goods = tapRow(orders, "春季水果拼团", CommunityOrderDetailActivity.class);
        assertEquals("¥75.70", text(goods, R.id.tvAllIncome));
        assertEquals(Arrays.asList("一号仓赣南脐橙 5kg", "海南金煌芒 3kg"), column(goods, R.id.tvName));
        assertEquals(Arrays.asList("66%", "28%"), column(goods, R.id.tvPercent));
    }

    @Test
    public void inviteCardOpensItsQrcodeScreen() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        InviteMemberActivity invite = AppDriver.open(main, R.id.layoutInviteVip, InviteMemberActivity.class);
        LinearLayout cards = invite.findViewById(R.id.layoutContent);
        // The store has exactly one invite card.
        assertEquals(1, cards.getChildCount());
        cards.getChildAt(0).performClick();
        AppDriver.settle();
        InviteQrcodeActivity qrcode = AppDriver.next(InviteQrcodeActivity.class);
        assertEquals("扫一扫成为会员", text(qrcode, R.id.tvScanDes));
        // Opened from the home tile, the QR screen hides the finish button that the member-picker
        // path shows.
        assertEquals(View.GONE, qrcode.findViewById(R.id.tvBtnFinished).getVisibility());
    }

    @Test
    public void longPressSavesTheQrcodeToTheCameraFolder() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        InviteMemberActivity invite = AppDriver.open(main, R.id.layoutInviteVip, InviteMemberActivity.class);
        ((LinearLayout) invite.findViewById(R.id.layoutContent)).getChildAt(0).performClick();
        AppDriver.settle();
        InviteQrcodeActivity qrcode = AppDriver.next(InviteQrcodeActivity.class);
        // Permission, mounted storage and PhoneGallery all have to be in place before the long
        // press, so that the save runs to completion.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneGallery gallery = PhoneGallery.install();
        qrcode.findViewById(R.id.ivQrcode).performLongClick();
        confirmDialog("是否要保存图片？");
        AppDriver.await(() -> "图片保存成功".equals(AppDriver.toast()));
        // The saved file lands in DCIM/Camera on external storage. Its length equals that of the
        // backend QR image, and the gallery reports exactly that one path.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertEquals(new File("stubs/backend/files/member/qrcode_member.png").length(), saved[0].length());
        assertEquals(Collections.singletonList(saved[0].getPath()), gallery.paths());
    }

    // ---- shared steps ----

    /** Home, then the "my members" tile, its first tab loaded. */
    static MemberListActivity myMembers() throws Exception {
        // The wait on the first tab title carrying the count 4 means the list data has arrived
        // before callers read any rows.
        MainActivity main = AppDriver.home(AppDriver.STORE);
        MemberListActivity list = AppDriver.open(main, R.id.layoutVip, MemberListActivity.class);
        ViewPager pager = list.findViewById(R.id.pager);
        AppDriver.await(() -> pager.getAdapter().getPageTitle(0).toString().equals("普通会员（4）"));
        return list;
    }

    static MemberDetailActivity detail(Activity list, String name) throws Exception {
        // Works from any screen that holds a list of named rows.
        return tapRow(list, name, MemberDetailActivity.class);
    }

    /** Taps the list row showing the name and returns the screen it opens. */
    static <T extends Activity> T tapRow(Activity activity, String name, Class<T> opens) throws Exception {
        // Rows are tried in view-tree order, and the first whose tvName ends with the given text
        // is clicked. endsWith lets the cell carry text in front of the name.
        List<View> rows = new ArrayList<>();
        rows(activity.getWindow().getDecorView(), rows);
        for (View row : rows) {
            TextView nameView = row.findViewById(R.id.tvName);
            if (nameView != null && nameView.getText().toString().endsWith(name)) {
                row.performClick();
                AppDriver.settle();
                // The screen opened by the click is taken as the next started activity of the
                // expected class.
                return AppDriver.next(opens);
            }
        }
        // With no matching row, the test fails and the name appears in the message.
        throw new AssertionError("no row " + name);
    }

    /** Finishes the opened screen and hands its result to the screen that opened it. */
    static void returnTo(Activity from, Activity opened) throws Exception {
        // Finishing first fixes the result code and intent that the opened screen set. The
        // opener's started intent is then paired with that result and delivered to the opener's
        // result callback.
        opened.finish();
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        AppDriver.settle();
    }

    /** Types the text into the screen's search field and presses the keyboard's search key. */
    static void search(Activity activity, String text) throws Exception {
        // Focus is requested before the editor action, and IME_ACTION_SEARCH is delivered to the
        // field's action listener the way a keyboard search key press would be.
        EditText edit = activity.findViewById(R.id.etSearch);
        edit.setText(text);
        edit.requestFocus();
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
    }

    /** Checks the open dialog's text and taps its right (confirm) button. */
    static void confirmDialog(String content) throws Exception {
        // Only the latest dialog is checked, so this must run right after the action that shows
        // it. btnDialogRight is the confirm button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString());
        dialog.findViewById(R.id.btnDialogRight).performClick();
        AppDriver.settle();
    }

    /** The texts of a view id in every laid-out row of the screen's lists. */
    static List<String> column(Activity activity, int id) {
        // Only visible TextView cells count, so rows without the id and hidden cells add nothing.
        // The result keeps the order in which rows() met the rows.
        List<View> rows = new ArrayList<>();
        rows(activity.getWindow().getDecorView(), rows);
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            View cell = row.findViewById(id);
            if (cell instanceof TextView && cell.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) cell).getText().toString());
            }
        }
        return texts;
    }

    private static void rows(View view, List<View> rows) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }
}
