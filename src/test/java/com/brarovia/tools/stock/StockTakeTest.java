/*
 * Covers the stock take from the home tile on. Opening the list screen runs a product sync in a
 * SyncProgressDialog, then shows the user's own sheets in the StockCheckFragment tab and other
 * users' sheets in the StockCheckListFragment tab. Helpers create a sheet from a batch, open a
 * sheet until its lines are loaded, count a product through search or scan and the quantity popup,
 * and submit. The quantity popup shows only once keyboardUp has shrunk the screen's content, so
 * the counting helpers call it before typing. The @Before clears the app's static database
 * singletons by reflection before each test.
 */
package com.brarovia.tools.stock;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.CaptureActivity;
import com.brarovia.tools.activity.LoginActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.StockBatchListActivity;
import com.brarovia.tools.activity.StockCheckListActivity;
import com.brarovia.tools.activity.StockCreateActivity;
import com.brarovia.tools.activity.StockDetailActivity;
import com.brarovia.tools.activity.StockProductActivity;
import com.brarovia.tools.activity.StockSearchActivity;
import com.brarovia.tools.dao.DatabaseHelper;
import com.brarovia.tools.dao.DatabaseManager;
import com.brarovia.tools.dialog.SyncProgressDialog;
import com.brarovia.tools.fragment.StockCheckFragment;
import com.brarovia.tools.fragment.StockCheckListFragment;
import com.brarovia.tools.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static com.brarovia.tools.AppDriver.text;
import static com.brarovia.tools.stock.StockTest.back;
import static com.brarovia.tools.stock.StockTest.find;
import static com.brarovia.tools.stock.StockTest.row;
import static com.brarovia.tools.stock.StockTest.rows;
import static com.brarovia.tools.stock.StockTest.tap;
import static com.brarovia.tools.stock.StockTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stock take: product sync, check sheets, counting and submitting, from the home tile on. */
@RunWith(RobolectricTestRunner.class)
public class StockTakeTest {

    /**
     * The app keeps its database helpers in static fields, made in whichever test came first,
     * while Robolectric gives every test a new data folder: each test starts them anew, so the
     * product sync and the searches use this test's database.
     */
    @Before
    public void newDatabase() throws Exception {
        // Each of these static fields is set to null, so the app builds its database objects again
        // on first use in this test.
        for (String name : new String[]{"instance", "daoMaster", "daoSession"}) {
            Field field = DatabaseHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field manager = DatabaseManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** The list of the tab showing fragments of this class. */
    private static View tab(StockCheckListActivity list, Class<? extends Fragment> kind) {
        // Returns the view of the first fragment of that class; a missing tab fails the test.
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + kind.getSimpleName());
    }

    private static List<String> mine(StockCheckListActivity list, int id) {
        // Reads the text of view id in each row of the tab's list, top to bottom.
        return rows(tab(list, StockCheckFragment.class), R.id.recyclerView, id);
    }

    private static List<String> others(StockCheckListActivity list, int id) {
        return rows(tab(list, StockCheckListFragment.class), R.id.recyclerView, id);
    }

    /** True once a product sync was shown and closed again. */
    private static boolean synced() {
        // Shown dialogs build up over a test, so any sync dialog still showing means the sync is
        // not done; having shown none gives false.
        boolean shown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SyncProgressDialog) {
                shown = true;
                if (dialog.isShowing()) {
                    return false;
                }
            }
        }
        return shown;
    }

    private static StockCheckListActivity stockTake(MainActivity main) throws Exception {
        StockCheckListActivity list = AppDriver.open(main, R.id.layoutStockTake, StockCheckListActivity.class);
        // The other users' list fills after the sync, so the wait needs both the closed dialog and
        // sheet PD101-002 on that tab.
        AppDriver.await(() -> synced() && others(list, R.id.tvCrNo).contains("PD101-002"));
        return list;
    }

    private static StockCheckListActivity stockTake() throws Exception {
        return stockTake(AppDriver.home(AppDriver.STORE));
    }

    /** Makes a new sheet of the batch on the list and returns its number. */
    private static String create(StockCheckListActivity list, String batch) throws Exception {
        // Create screen, then batch list: the batch is picked there and the test goes back to the
        // create screen before saving.
        StockCreateActivity create = AppDriver.open(list, R.id.tvStockCreate, StockCreateActivity.class);
        StockBatchListActivity batches = AppDriver.open(create, R.id.layoutStockBatch, StockBatchListActivity.class);
        AppDriver.await(() -> rows(batches, R.id.tvCheckNo).contains(batch));
        tapRow(batches, batch);
        back(batches, create);
        create.<EditText>findViewById(R.id.etRemark).setText("面霜柜");
        create.findViewById(R.id.tvStockInsert).performClick();
        back(create, list);
        // A new local sheet takes its batch's number plus "-1", for example PC101-02 gives
        // PC101-02-1; submitting gives it a number of the form PD101-…
        AppDriver.await(() -> mine(list, R.id.tvCrNo).contains(batch + "-1"));
        return batch + "-1";
    }

    /** Opens the sheet from my tab and waits until its lines are loaded. */
    private static StockDetailActivity open(StockCheckListActivity list, String crno) throws Exception {
        row(tab(list, StockCheckFragment.class), crno).performClick();
        StockDetailActivity detail = AppDriver.next(StockDetailActivity.class);
        // tvTotal stays empty until the sheet's lines are loaded.
        AppDriver.await(() -> !text(detail, R.id.tvTotal).isEmpty());
        return detail;
    }

    /**
     * The soft keyboard takes most of the screen, leaving this much (px of 470) to the screen's
     * content: the quantity popup shows only then.
     */
    private static void keyboardUp(Activity activity, int spaceLeft) throws Exception {
        // Setting the root's height and settling lets the screen see the smaller space, and show
        // the popup, before the caller looks for it.
        activity.findViewById(R.id.layoutParent).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spaceLeft));
        AppDriver.settle();
    }

    /** Types the quantity into the shown popup and confirms. */
    private static void count(String quantity) throws Exception {
        // Takes the latest popup of the whole application, which is the one the last search, scan
        // or edit opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        popup.getContentView().<EditText>findViewById(R.id.etRealQuantity).setText(quantity);
        popup.getContentView().findViewById(R.id.tvBtnConfirm).performClick();
        AppDriver.settle();
    }

    /** Searches the sheet's products for the text on the opened search screen. */
    private static StockSearchActivity search(StockDetailActivity detail, String text) throws Exception {
        StockSearchActivity screen = AppDriver.open(detail, R.id.ivSearch, StockSearchActivity.class);
        // The space is made small before typing, so the popup can show as soon as a product is
        // found.
        keyboardUp(screen, 160);
        EditText input = screen.findViewById(R.id.etSearch);
        input.requestFocus();
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        return screen;
    }

    /** Counts the only product the search for the text finds, and goes back to the sheet. */
    private static void countFound(StockDetailActivity detail, String text, String quantity) throws Exception {
        StockSearchActivity screen = search(detail, text);
        // The search must find exactly one product, because count types into the single popup it
        // opens.
        AppDriver.await(() -> rows(screen, R.id.tvProductName).size() == 1);
        count(quantity);
        screen.onBackPressed();
        back(screen, detail);
    }

    /** The scan screen the last scan opened. */
    private Intent capture;

    /** Scans the code on the sheet: the scan screen opens the search with it, keyboard up. */
    private StockSearchActivity scan(StockDetailActivity detail, String code) throws Exception {
        // Granting the camera first makes the scan icon start the scanner instead of asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detail.findViewById(R.id.ivScan).performClick();
        capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The scanner is not run; the search screen is started as the scanner starts it after a
        // read, with the scanner's extras plus the code.
        Intent decoded = new Intent(RuntimeEnvironment.getApplication(), StockSearchActivity.class)
                .putExtras(capture.getExtras()).putExtra("code", code);
        ActivityController<StockSearchActivity> controller = Robolectric.buildActivity(StockSearchActivity.class, decoded).create();
        // The height is set after create but before start, so the first layout already has the
        // small space and the popup can show.
        controller.get().findViewById(R.id.layoutParent).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 160));
        controller.start().resume().visible();
        AppDriver.settle();
        return controller.get();
    }

    /** Taps submit and waits for the answer's message. */
    private static void submit(StockDetailActivity detail) throws Exception {
        // The toast count is taken before tapping, so the wait ends only on a toast that this
        // submit shows.
        int shown = ShadowToast.shownToastCount();
        detail.findViewById(R.id.tvStockCommit).performClick();
        AppDriver.await(() -> ShadowToast.shownToastCount() > shown);
        AppDriver.settle();
    }

    @Test
    public void syncThenMyAndOthersSheets() throws Exception {
        StockCheckListActivity list = stockTake();
        assertTrue(mine(list, R.id.tvCrNo).contains("PD101-001"));
        assertFalse(mine(list, R.id.tvCrNo).contains("PD101-000"));
        // The total is read from the row at the same index as PD101-001 in the number list.
        assertEquals("2", mine(list, R.id.tvTotal).get(mine(list, R.id.tvCrNo).indexOf("PD101-001")));
        assertEquals(Arrays.asList("PD101-002"), others(list, R.id.tvCrNo));
        assertEquals("店员王丽", others(list, R.id.tvMakeName).get(0));
    }

    @Test
    public void createSheetFromBatch() throws Exception {
        StockCheckListActivity list = stockTake();
        assertEquals("PC101-02-1", create(list, "PC101-02"));
        // The new sheet comes first in my tab, with the batch's counting type and the remark typed
        // at creation.
        assertEquals("PC101-02-1", mine(list, R.id.tvCrNo).get(0));
        assertEquals("按商品分类盘点", mine(list, R.id.tvPDTypeName).get(0));
        assertEquals("面霜柜", mine(list, R.id.tvRemark).get(0));
    }

    @Test
    public void deleteOwnSheetIsGoneOnNextRead() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        StockCheckListActivity list = stockTake(main);
        row(tab(list, StockCheckFragment.class), "PD101-003").performLongClick();
        // A long click on one's own sheet offers options; item 0 deletes the sheet.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.await(() -> !mine(list, R.id.tvCrNo).contains("PD101-003"));
        // Opening the stock take again from the same home screen runs a new sync and reload, so
        // the deletion is checked against a fresh read.
        StockCheckListActivity again = stockTake(main);
        assertTrue(mine(again, R.id.tvCrNo).contains("PD101-001"));
        assertFalse(mine(again, R.id.tvCrNo).contains("PD101-003"));
    }

    @Test
    public void openSheetSyncsItsLines() throws Exception {
        StockDetailActivity detail = open(stockTake(), "PD101-001");
        assertEquals("2", text(detail, R.id.tvTotal));
        // Right after opening, no line has been counted on this phone yet.
        assertEquals("0", text(detail, R.id.tvLocalCount));
        assertEquals("雅漾舒护活泉水", text(detail, R.id.tvProductName));
        assertEquals("11", text(detail, R.id.tvRealQuantity));
        tap(detail.getWindow().getDecorView(), "同步");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "同步数据将覆盖本地数据，是否继续？"));
        // Syncing overwrites the local data, so it asks first; "是" confirms.
        tap(confirm.getWindow().getDecorView(), "是");
        AppDriver.await(() -> "同步成功".equals(AppDriver.toast()));
    }

    @Test
    public void aFailedSyncKeepsTheCountedLines() throws Exception {
        StockDetailActivity detail = open(stockTake(), "PD101-001");
        countFound(detail, "口红", "6");
        AppDriver.await(() -> text(detail, R.id.tvLocalCount).equals("1"));
        String url = ApiUrls.checkStockUrl;
        // The checkStockUrl field is static and shared with every later test, so it is pointed at
        // a path that makes the sync fail and restored in finally even if a wait fails.
        ApiUrls.checkStockUrl = url + ".gone";
        try {
            tap(detail.getWindow().getDecorView(), "同步");
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
            AppDriver.await(() -> "同步失败".equals(AppDriver.toast()));
            AppDriver.settle();
        } finally {
            ApiUrls.checkStockUrl = url;
        }
        // The line counted before the failed sync is still there, and the total is unchanged.
        assertEquals("1", text(detail, R.id.tvLocalCount));
        assertEquals("2", text(detail, R.id.tvTotal));
    }

    @Test
    public void countProductFoundBySearch() throws Exception {
        StockDetailActivity detail = open(stockTake(), "PD101-001");
        countFound(detail, "口红", "6");
        // Counting a product the sheet already holds raises the local count to 1 while the total
        // stays 2.
        AppDriver.await(() -> text(detail, R.id.tvLocalCount).equals("1"));
        assertEquals("2", text(detail, R.id.tvTotal));
    }

    @Test
    public void editAndClearCountedProducts() throws Exception {
        StockDetailActivity detail = open(stockTake(), "PD101-001");
        StockProductActivity products = AppDriver.open(detail, R.id.layoutProduct, StockProductActivity.class);
        assertEquals(Arrays.asList("11", "5"), rows(products, R.id.tvRealQuantity));
        row(products.getWindow().getDecorView(), "雅漾舒护活泉水").findViewById(R.id.ivEdit).performClick();
        // The product list leaves less space (60) than the search screen, which still lets the
        // popup show.
        keyboardUp(products, 60);
        count("7");
        // The edited quantity replaces 11 in place; the second line keeps 5.
        assertEquals(Arrays.asList("7", "5"), rows(products, R.id.tvRealQuantity));
        products.onBackPressed();
        back(products, detail);
        AppDriver.await(() -> text(detail, R.id.tvRealQuantity).equals("7"));
        assertEquals("1", text(detail, R.id.tvLocalCount));

        StockProductActivity again = AppDriver.open(detail, R.id.layoutProduct, StockProductActivity.class);
        tap(again.getWindow().getDecorView(), "清空");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        assertTrue(rows(again, R.id.tvProductName).isEmpty());
        again.onBackPressed();
        back(again, detail);
        // After clearing, the sheet's local count reads 2.
        AppDriver.await(() -> text(detail, R.id.tvLocalCount).equals("2"));
    }

    @Test
    public void submitNewSheetAndSeeItInTheList() throws Exception {
        StockCheckListActivity list = stockTake();
        StockDetailActivity detail = open(list, create(list, "PC101-01"));
        // The new sheet starts empty; counting one product gives it one local line before it is
        // submitted.
        countFound(detail, "活泉", "9");
        AppDriver.await(() -> text(detail, R.id.tvLocalCount).equals("1"));
        submit(detail);
        assertEquals("提交成功", AppDriver.toast());
        String crno = text(detail, R.id.tvCrNo);
        // After a successful submit the detail shows the number from the answer instead of the
        // batch-based local number.
        assertTrue(crno, crno.startsWith("PD101-"));
        detail.onBackPressed();
        back(detail, list);
        AppDriver.await(() -> mine(list, R.id.tvCrNo).contains(crno));
        // The submitted sheet shows in my tab with a total of 1, the one counted line.
        assertEquals("1", mine(list, R.id.tvTotal).get(mine(list, R.id.tvCrNo).indexOf(crno)));
    }

    @Test
    public void scanCountsByExtraBarcodeWithinTheSheetsGoodsType() throws Exception {
        StockCheckListActivity list = stockTake();
        StockDetailActivity all = open(list, "PD101-001");
        // The scanned code is an extra barcode of a product, and the search screen still finds
        // that product.
        StockSearchActivity found = scan(all, "6900000000011");
        assertEquals(Arrays.asList("雅漾舒护活泉水"), rows(found, R.id.tvProductName));
        count("13");
        // In scan mode, confirming the quantity finishes the search screen; the sheet then gets
        // RESULT_OK for the scanner request saved in capture.
        assertTrue(found.isFinishing());
        shadowOf(all).receiveResult(capture, Activity.RESULT_OK, null);
        AppDriver.await(() -> text(all, R.id.tvRealQuantity).equals("13"));

        all.onBackPressed();
        back(all, list);
        StockDetailActivity skinCare = open(list, "PD101-004");
        // PD101-004 counts by goods type, and a scanned product outside that type is refused with
        // a toast and the screen closes.
        StockSearchActivity lipstick = scan(skinCare, "3614272224490");
        assertEquals("无商品，重新输入", AppDriver.toast());
        assertTrue(lipstick.isFinishing());
        // A search that finds nothing shows the same toast, but the search screen stays open for a
        // new keyword.
        StockSearchActivity removed = search(skinCare, "卸妆");
        assertEquals("无商品，重新输入", AppDriver.toast());
        assertFalse(removed.isFinishing());
    }

    @Test
    public void sheetRules() throws Exception {
        StockCheckListActivity list = stockTake();
        // A long click on another user's sheet is refused instead of offering options.
        row(tab(list, StockCheckListFragment.class), "PD101-002").performLongClick();
        assertEquals("无法操作非本人创建的盘点单", AppDriver.toast());

        StockCreateActivity noBatch = AppDriver.open(list, R.id.tvStockCreate, StockCreateActivity.class);
        // Saving without a batch is refused, and the create screen stays open.
        noBatch.findViewById(R.id.tvStockInsert).performClick();
        assertEquals("请选择批次", AppDriver.toast());
        assertFalse(noBatch.isFinishing());

        String local = create(list, "PC101-02");
        StockDetailActivity empty = open(list, local);
        // A new sheet without counted lines cannot be submitted.
        submit(empty);
        assertEquals("盘点单无数据，请继续盘点", AppDriver.toast());
        empty.onBackPressed();
        row(tab(list, StockCheckFragment.class), local).performLongClick();
        // Item 0 deletes the local sheet, and it leaves my tab at once.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        assertFalse(mine(list, R.id.tvCrNo).contains(local));
    }

    @Test
    public void sheetLeftWithoutLinesIsSubmittedEmpty() throws Exception {
        StockDetailActivity detail = open(stockTake(), "PD101-004");
        StockProductActivity products = AppDriver.open(detail, R.id.layoutProduct, StockProductActivity.class);
        tap(products.getWindow().getDecorView(), "清空");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        products.onBackPressed();
        back(products, detail);
        // A sheet that came from the backend and was cleared can still be submitted, with a total
        // of 0.
        submit(detail);
        assertEquals("提交成功", AppDriver.toast());
        assertEquals("0", text(detail, R.id.tvTotal));
        assertEquals("PD101-004", text(detail, R.id.tvCrNo));
        // counted again and submitted again: the same sheet changes
        countFound(detail, "活泉", "12");
        submit(detail);
        assertEquals("提交成功", AppDriver.toast());
        assertEquals("PD101-004", text(detail, R.id.tvCrNo));
        assertEquals("1", text(detail, R.id.tvTotal));
    }

    @Test
    public void expiredSessionFailsTheSyncAndAsksToLogIn() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        // Both tokens are replaced before the stock take opens, so the sync runs with an expired
        // session.
        AppPrefs.setUserToken("expired");
        AppPrefs.setWsttoken("expired");
        StockCheckListActivity list = AppDriver.open(main, R.id.layoutStockTake, StockCheckListActivity.class);
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "部分商品同步失败") != null);
        // A failed session sends the user to the login screen, empties the user token and leaves
        // my tab without sheets.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPrefs.getUserToken().isEmpty());
        assertTrue(mine(list, R.id.tvCrNo).isEmpty());
    }
}
