/*
 * Drives a luxury sale end to end from the home tiles: a member is found by name search or by a
 * scanned card code, goods are added with counters on the sale screen's pager tabs, and the order
 * screen checks the guide, the payment type, the authorized reduction and the DIY customer name. A
 * second part opens the collection report for a date range and reads its per-guide and per-day
 * tabs and a guide's bill detail. The package-level static helpers are shared with
 * LuxuryVerificationTest; they find rows and views by the exact text they show. Because they only
 * see rows a RecyclerView has attached as children, they depend on the tall screen set in @Config.
 */
package com.brarovia.tools.luxury;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.CaptureActivity;
import com.brarovia.tools.activity.LuxuryCheckAmountActivity;
import com.brarovia.tools.activity.LuxuryCheckAmountDetailActivity;
import com.brarovia.tools.activity.LuxuryOrderConfirmActivity;
import com.brarovia.tools.activity.LuxuryReceiveMoneySuccessActivity;
import com.brarovia.tools.activity.LuxurySellActivity;
import com.brarovia.tools.activity.LuxuryVerificationActivity;
import com.brarovia.tools.activity.LuxuryVerificationListActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A luxury sale (member, goods, order and payment) and the collection report,
 * from the home tiles against the backend stand-in (luxury.json: store 101's members 刘婷 level 3,
 * 周杰, 刘洋, 孙悦, 何静 level 0; its bills of today-9 by 导购王丽 1350 Alipay and 导购陈刚 360 cash).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LuxurySaleTest {

    // ---- shared helpers (also used by LuxuryVerificationTest) ----

    /** The row of the list that shows the text somewhere, or null. */
    static View row(RecyclerView list, String text) {
        // Searches only the children the RecyclerView has attached; a row not yet bound or laid
        // out gives null, which is why callers first wait with AppDriver.await.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text view under the view that shows the text, or null. */
    static View find(View view, String text) {
        // The whole text must be equal, not merely contain the string: "¥800.00" matches only a
        // view showing exactly that. The search is depth-first and returns the first match in
        // child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for a leaf view, so no
        // cast is ever made on a non-group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        // Throws if the id is missing under the parent or is not a TextView, so a test fails at
        // the lookup instead of comparing against a wrong value.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return AppDriver.text(screen, id);
    }

    /** Types the text in the box and presses the keyboard's search key. */
    static void search(EditText box, String text) throws Exception {
        box.setText(text);
        box.requestFocus();
        // Focus is requested first, then the search action is sent as if from the keyboard; settle
        // lets the screen run the query it starts.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
    }

    /** Taps the scan icon with the camera allowed: the screen waits for CaptureActivity's result. */
    static void scan(Activity screen) throws Exception {
        // Both permissions are granted beforehand so the tap goes straight to CaptureActivity; the
        // assertion also consumes that started-for-result intent, so the test can feed a result
        // back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ivScan).performClick();
        AppDriver.settle();
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Taps the view of the latest dialog. */
    static void tapInDialog(int id) throws Exception {
        // Only the most recently shown dialog is searched, so this must run right after the dialog
        // under test appears.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppDriver.settle();
    }

    /** Taps the row with the text in the latest list dialog. */
    static void pick(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no row in the dialog's list shows the text, row returns null and the click throws.
        row(dialog.findViewById(R.id.recyclerView), text).performClick();
        AppDriver.settle();
    }

    // ---- the sale ----

    /** The member screen from the home tile with the store account. */
    static UserInfoActivity memberScreen() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        return AppDriver.open(main, R.id.layoutLuxurySell, UserInfoActivity.class);
    }

    /** Finds the member by name, selects him and confirms: the sale screen. */
    static LuxurySellActivity sellTo(String name) throws Exception {
        UserInfoActivity users = memberScreen();
        search(users.findViewById(R.id.etSearch), name);
        RecyclerView list = users.findViewById(R.id.recyclerView);
        // The result rows load after the search, so the wait must come before the row is tapped.
        AppDriver.await(() -> row(list, name) != null);
        row(list, name).performClick();
        return AppDriver.open(users, R.id.tvBtnSure, LuxurySellActivity.class);
    }

    /** The goods list of the sale tab (0 sell, 1 DIY). */
    static RecyclerView goods(LuxurySellActivity sell, int tab) {
        ViewPager pager = sell.findViewById(R.id.pager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** Taps the counter's plus button of the goods row. */
    static void plus(RecyclerView list, String goods) throws Exception {
        ViewGroup counter = row(list, goods).findViewById(R.id.counterView);
        // Child 2 of the counter is the plus button; child 0, used in the cart below, takes one
        // away.
        counter.getChildAt(2).performClick();
        AppDriver.settle();
    }

    @Test
    public void memberFoundByNameOrScanOpensTheSaleForHim() throws Exception {
        UserInfoActivity users = memberScreen();
        RecyclerView list = users.findViewById(R.id.recyclerView);
        search(users.findViewById(R.id.etSearch), "刘");
        // Searching the shared first character of two member names yields exactly two rows; the
        // level 3 member's row shows her level label.
        AppDriver.await(() -> list.getChildCount() == 2);
        assertNotNull(row(list, "刘婷"));
        assertEquals("超级会员", text(row(list, "刘婷"), R.id.tvLevel));
        assertNotNull(row(list, "刘洋"));

        // The scanner hands back the member card's code.
        scan(users);
        // The scanner's result carries the code under extra_qrcode; the screen puts it in the
        // search box and the list narrows to that one member.
        Intent scanned = new Intent().putExtra("extra_qrcode", "VIP10010002");
        shadowOf(users).receiveResult(new Intent(users, CaptureActivity.class),
                Activity.RESULT_OK, scanned);
        AppDriver.await(() -> list.getChildCount() == 1 && row(list, "周杰") != null);
        assertEquals("VIP10010002", text(users, R.id.etSearch));

        row(list, "周杰").performClick();
        LuxurySellActivity sell = AppDriver.open(users, R.id.tvBtnSure, LuxurySellActivity.class);
        assertEquals("13811110002", text(sell, R.id.tvPhone));
        assertEquals("服务商", text(sell, R.id.tvLevel));
    }

    @Test
    public void chosenGoodsAreSummedAtTheMembersPricesIntoTheOrder() throws Exception {
        LuxurySellActivity sell = sellTo("刘婷");
        RecyclerView list = goods(sell, 0);
        AppDriver.await(() -> row(list, "腕表保养礼盒") != null);
        // The cleaning box costs ¥800.00 for this member, and the engraved DIY item is not on the
        // sell tab.
        assertEquals("¥800.00", text(row(list, "皮具奢护清洁礼盒"), R.id.tvRealPrice));
        assertNull(row(list, "定制刻字皮夹"));
        plus(list, "皮具奢护清洁礼盒");
        plus(list, "皮具奢护清洁礼盒");
        plus(list, "腕表保养礼盒");
        // Two cleaning boxes at 800 plus one watch box give 2080, so the watch box costs 2080 −
        // 1600 = 480 at this member's prices.
        assertEquals("共3件", text(sell, R.id.tvCount));
        assertEquals("¥2080.00", text(sell, R.id.tvSumMoney));

        // The cart: taking the watch box out again.
        sell.findViewById(R.id.tvSumMoney).performClick();
        AppDriver.settle();
        View cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView cartList = cart.findViewById(R.id.recyclerView);
        AppDriver.await(() -> row(cartList, "腕表保养礼盒") != null);
        ((ViewGroup) row(cartList, "腕表保养礼盒").findViewById(R.id.counterView)).getChildAt(0).performClick();
        AppDriver.settle();
        assertEquals("共2件", text(sell, R.id.tvCount));
        // Taking the watch box out leaves 2 × 800 = 1600 and a count of 2.
        assertEquals("¥1600.00", text(sell, R.id.tvSumMoney));

        LuxuryOrderConfirmActivity order = AppDriver.open(sell, R.id.tvCommit, LuxuryOrderConfirmActivity.class);
        assertEquals("共2件", text(order.findViewById(R.id.layoutBottom), R.id.tvCount));
        RecyclerView orderList = order.findViewById(R.id.recyclerView);
        AppDriver.await(() -> row(orderList, "皮具奢护清洁礼盒") != null);
        // The order screen writes its amount with a 元 suffix and no ¥ sign, unlike the sale
        // screen's totals.
        assertEquals("1600.00元", text(order, R.id.tvOrderAmount));
        assertEquals("x2", text(row(orderList, "皮具奢护清洁礼盒"), R.id.tvCount));
    }

    /** The order screen for the member with the goods tapped up once per name on the tab (0 sell, 1 DIY). */
    static LuxuryOrderConfirmActivity orderFor(String member, int tab, String... goodsNames) throws Exception {
        LuxurySellActivity sell = sellTo(member);
        // The tab is switched before any goods are tapped, because a switch drops what was chosen
        // on the other tab (see memberAndGoodsMustBeChosen).
        if (tab == 1) {
            ((ViewPager) sell.findViewById(R.id.pager)).setCurrentItem(1);
            AppDriver.settle();
        }
        RecyclerView list = goods(sell, tab);
        // Waits only for the first name's row; the other names must be in the same loaded list. A
        // name given twice is tapped up twice.
        AppDriver.await(() -> row(list, goodsNames[0]) != null);
        for (String name : goodsNames) {
            plus(list, name);
        }
        LuxuryOrderConfirmActivity order = AppDriver.open(sell, R.id.tvCommit, LuxuryOrderConfirmActivity.class);
        // Returns only once the amount has loaded and ends with 元, so callers can compare it at
        // once.
        AppDriver.await(() -> text(order, R.id.tvOrderAmount).endsWith("元"));
        return order;
    }

    @Test
    public void orderPaidWithAnAuthorizedReductionGivesTheMemberHisBoxes() throws Exception {
        LuxuryOrderConfirmActivity order = orderFor("何静", 0, "皮具奢护清洁礼盒", "皮具奢护清洁礼盒", "腕表保养礼盒");
        // The same three goods cost 2760 for this level 0 member against 2080 for the level 3
        // member above, so the prices follow the member's level.
        assertEquals("2760.00元", text(order, R.id.tvOrderAmount));

        // Store 101 may not reduce without an authorization.
        order.findViewById(R.id.tvBtnReduce).performClick();
        AppDriver.settle();
        Dialog authorization = ShadowDialog.getLatestDialog();
        ((EditText) authorization.findViewById(R.id.etAccount)).setText("manager01");
        ((EditText) authorization.findViewById(R.id.etPassword)).setText("888888");
        tapInDialog(R.id.tvBtnSure);
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != authorization);
        Dialog reduce = ShadowDialog.getLatestDialog();
        ((EditText) reduce.findViewById(R.id.etReduceAmount)).setText(".");
        assertEquals("2760.00", text(reduce.getWindow().getDecorView(), R.id.tvReceivedAmount));
        ((EditText) reduce.findViewById(R.id.etReduceAmount)).setText("60");
        assertEquals("2700.00", text(reduce.getWindow().getDecorView(), R.id.tvReceivedAmount));
        tapInDialog(R.id.tvBtnSure);
        assertEquals("已减免60元", text(order, R.id.tvReduceAmount));
        assertEquals("¥2700.00", text(order, R.id.tvSumMoney));

        order.findViewById(R.id.layoutShoppingGuider).performClick();
        AppDriver.settle();
        pick("导购陈刚");
        order.findViewById(R.id.layoutReceiveMoneyType).performClick();
        AppDriver.settle();
        pick("现金");
        order.findViewById(R.id.tvCommit).performClick();
        AppDriver.settle();
        // The confirmation text repeats the reduction, the chosen payment type and the amount to
        // receive, and the sale completes only after it is confirmed.
        assertEquals("订单减免60元，您当前使用现金收款2700.00元，请确认是否到账!",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvContent));
        tapInDialog(R.id.tvBtnSure);
        // The order screen finishes with RESULT_OK, and the success screen it started leads back
        // home.
        AppDriver.await(() -> order.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        LuxuryReceiveMoneySuccessActivity success = AppDriver.next(LuxuryReceiveMoneySuccessActivity.class);
        MainActivity main = AppDriver.open(success, R.id.tvBtnBack, MainActivity.class);

        // The next read: the member's boxes to write off.
        LuxuryVerificationActivity overview = AppDriver.open(main, R.id.layoutLuxuryVerification, LuxuryVerificationActivity.class);
        search(overview.findViewById(R.id.etSearch), "何静");
        RecyclerView users = overview.findViewById(R.id.recyclerView);
        AppDriver.await(() -> row(users, "何静") != null);
        assertEquals("2", text(row(users, "何静"), R.id.tvCount));
        row(users, "何静").performClick();
        LuxuryVerificationListActivity boxes = AppDriver.next(LuxuryVerificationListActivity.class);
        RecyclerView boxList = boxes.findViewById(R.id.recyclerView);
        AppDriver.await(() -> row(boxList, "皮具奢护清洁礼盒") != null);
        assertEquals("20", text(row(boxList, "皮具奢护清洁礼盒"), R.id.tvNotUsed));
        assertEquals("4", text(row(boxList, "腕表保养礼盒"), R.id.tvNotUsed));
    }

    @Test
    public void memberAndGoodsMustBeChosen() throws Exception {
        UserInfoActivity users = memberScreen();
        // A search of spaces only is rejected with a toast, so the text is trimmed before the
        // empty check.
        search(users.findViewById(R.id.etSearch), "  ");
        assertEquals("请输入搜索内容", AppDriver.toast());
        search(users.findViewById(R.id.etSearch), "刘");
        // Confirming with results listed but no row selected gives the choose-member toast.
        users.findViewById(R.id.tvBtnSure).performClick();
        assertEquals("请选择会员", AppDriver.toast());

        // Switching to the DIY tab drops what was chosen on the sell tab.
        RecyclerView list = users.findViewById(R.id.recyclerView);
        row(list, "刘洋").performClick();
        LuxurySellActivity sell = AppDriver.open(users, R.id.tvBtnSure, LuxurySellActivity.class);
        RecyclerView goods = goods(sell, 0);
        AppDriver.await(() -> row(goods, "皮具奢护清洁礼盒") != null);
        plus(goods, "皮具奢护清洁礼盒");
        assertEquals("共1件", text(sell, R.id.tvCount));
        ((ViewPager) sell.findViewById(R.id.pager)).setCurrentItem(1);
        AppDriver.settle();
        assertEquals("未选择商品", text(sell, R.id.tvSumMoney));
        assertEquals(View.GONE, sell.findViewById(R.id.tvCount).getVisibility());
    }

    @Test
    public void orderNeedsGuidePayTypeAuthorizationAndTheDiyCustomersName() throws Exception {
        // On the DIY tab the customer name field is filled with the member's name, and the single
        // engraved item costs 1400.
        LuxuryOrderConfirmActivity order = orderFor("孙悦", 1, "定制刻字皮夹");
        assertEquals("1400.00元", text(order, R.id.tvOrderAmount));
        assertEquals("孙悦", text(order, R.id.etDiyCustomer));
        // Commit checks in this order: guide, then payment type, then DIY customer name; each
        // toast shows the first thing missing.
        order.findViewById(R.id.tvCommit).performClick();
        assertEquals("请选择导购", AppDriver.toast());
        order.findViewById(R.id.layoutShoppingGuider).performClick();
        AppDriver.settle();
        pick("导购王丽");
        order.findViewById(R.id.tvCommit).performClick();
        assertEquals("请选择收款方式", AppDriver.toast());
        order.findViewById(R.id.layoutReceiveMoneyType).performClick();
        AppDriver.settle();
        pick("微信");
        ((EditText) order.findViewById(R.id.etDiyCustomer)).setText(" ");
        order.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入自定义客户姓名", AppDriver.toast());

        order.findViewById(R.id.tvBtnReduce).performClick();
        AppDriver.settle();
        // Confirming the authorization dialog empty asks for the account; a wrong password keeps
        // the dialog open and no reduction is shown.
        tapInDialog(R.id.tvBtnSure);
        assertEquals("请输入授权账号", AppDriver.toast());
        Dialog authorization = ShadowDialog.getLatestDialog();
        ((EditText) authorization.findViewById(R.id.etAccount)).setText("manager01");
        ((EditText) authorization.findViewById(R.id.etPassword)).setText("123456");
        tapInDialog(R.id.tvBtnSure);
        AppDriver.await(() -> "授权账号或密码错误".equals(AppDriver.toast()));
        assertTrue(authorization.isShowing());
        assertEquals(View.GONE, order.findViewById(R.id.tvReduceAmount).getVisibility());
    }

    // ---- the collection report ----

    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    /** The report from the home tile, re-queried for the days (as the date picker writes them). */
    static LuxuryCheckAmountActivity report(int fromDaysAgo, int toDaysAgo) throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        LuxuryCheckAmountActivity report = AppDriver.open(main, R.id.layoutLuxuryCheckAmount, LuxuryCheckAmountActivity.class);
        ((TextView) report.findViewById(R.id.tvStartTime)).setText(LocalDate.now().minusDays(fromDaysAgo).format(LABEL));
        ((TextView) report.findViewById(R.id.tvEndTime)).setText(LocalDate.now().minusDays(toDaysAgo).format(LABEL));
        report.findViewById(R.id.tvBtnSure).performClick();
        AppDriver.settle();
        return report;
    }

    static RecyclerView reportList(LuxuryCheckAmountActivity report, int tab) {
        ViewPager pager = report.findViewById(R.id.pager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void reportOfTheChosenDaysSumsTakingsPerGuideAndPerDay() throws Exception {
        // A single day, nine days ago, holds one bill for each guide: 1350 by Alipay and 360 in
        // cash, which sum to the 1710.00 total row.
        LuxuryCheckAmountActivity report = report(9, 9);
        RecyclerView byGuide = reportList(report, 0);
        AppDriver.await(() -> row(byGuide, "导购陈刚") != null);
        assertEquals("1350.00元", text(row(byGuide, "导购王丽"), R.id.tvAllCount));
        assertEquals("1350.00元", text(row(byGuide, "导购王丽"), R.id.tvAliAmount));
        assertEquals("360.00元", text(row(byGuide, "导购陈刚"), R.id.tvCashAmount));
        assertNotNull(row(byGuide, "1710.00元"));

        RecyclerView byDay = reportList(report, 1);
        AppDriver.await(() -> row(byDay, "导购陈刚") != null);
        // The per-day tab labels a row with its ISO date, not with the picker's label format.
        assertEquals(LocalDate.now().minusDays(9).toString(), text(row(byDay, "导购陈刚"), R.id.tvTime));
    }

    @Test
    public void detailOfAGuideListsHisBillsWithTheirGoods() throws Exception {
        // From twenty to nine days ago the first guide's takings reach 2630, so his detail lists
        // more than the one bill of the single day.
        LuxuryCheckAmountActivity report = report(20, 9);
        RecyclerView byGuide = reportList(report, 0);
        AppDriver.await(() -> row(byGuide, "导购王丽") != null);
        assertEquals("2630.00元", text(row(byGuide, "导购王丽"), R.id.tvAllCount));
        row(byGuide, "导购王丽").performClick();
        LuxuryCheckAmountDetailActivity detail = AppDriver.next(LuxuryCheckAmountDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        AppDriver.await(() -> row(list, "LX101-0001") != null);
        // Five child rows: the bills and the goods lines under them; a watch box line shows its
        // price and its count of 4 uses.
        assertEquals(5, list.getChildCount());
        assertEquals("自定义", text(row(list, "LX101-0002"), R.id.tvType));
        assertEquals("480.00元", text(row(list, "腕表保养礼盒"), R.id.tvRealAmount));
        assertEquals("4次", text(row(list, "腕表保养礼盒"), R.id.tvFrequency));
    }

    @Test
    public void reportRejectsAnEndBeforeTheStart() throws Exception {
        // An end three days ago falls before a start two days ago, so a toast is shown and
        // getStartTime still returns today rather than the chosen start.
        LuxuryCheckAmountActivity report = report(2, 3);
        assertEquals("结束时间必须大于开始时间", AppDriver.toast());
        assertEquals(LocalDate.now().toString(), report.getStartTime());
    }
}
