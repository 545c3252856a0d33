/*
 * Drives the luxury-box write-off flow through Robolectric, starting every test at the home screen
 * through overview(). From there a test either searches or scans a member, opens that member's box
 * list with boxesOf, and writes boxes off through the counter dialog that verify() works. The row,
 * find, search, text and tapInDialog helpers come from LuxurySaleTest. AppDriver's await and
 * settle run pending work so that later lookups see the loaded lists and dialogs. Assertions cover
 * the goods figures on the overview, the times left after a write-off, and the expandable usage
 * records reached from the box list.
 */
package com.brarovia.tools.luxury;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.CaptureActivity;
import com.brarovia.tools.activity.LuxuryRecordActivity;
import com.brarovia.tools.activity.LuxuryVerificationActivity;
import com.brarovia.tools.activity.LuxuryVerificationListActivity;
import com.brarovia.tools.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.brarovia.tools.luxury.LuxurySaleTest.find;
import static com.brarovia.tools.luxury.LuxurySaleTest.row;
import static com.brarovia.tools.luxury.LuxurySaleTest.search;
import static com.brarovia.tools.luxury.LuxurySaleTest.tapInDialog;
import static com.brarovia.tools.luxury.LuxurySaleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verification overview, writing off a member's boxes and his usage records, from the
 * home tile against the backend stand-in (luxury.json: store 101's boxes; 刘婷 holds 皮具 10/7 left
 * with two write-offs, 腕表 4/4 and a custom wallet in the store, 周杰 a used-up 鞋履 box and a
 * super 皮具 box 10/10, 孙悦 a custom bag not yet in the store).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LuxuryVerificationTest {

    /**
     * Logs in as AppDriver.STORE and opens the overview from the home tile. It then polls until
     * the goods row 鞋履翻新礼盒 appears, so every caller starts from a list already filled with the
     * loaded data.
     */
    static LuxuryVerificationActivity overview() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        LuxuryVerificationActivity overview = AppDriver.open(main, R.id.layoutLuxuryVerification, LuxuryVerificationActivity.class);
        AppDriver.await(() -> row(list(overview), "鞋履翻新礼盒") != null);
        return overview;
    }

    /**
     * The overview, the box list and the records screen all put their main list under this id. An
     * expanded record row also uses the same id for its nested write-off list, so the lookup needs
     * the right root view.
     */
    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** The member's boxes to write off, found on the overview by name. */
    static LuxuryVerificationListActivity boxesOf(LuxuryVerificationActivity overview, String name) throws Exception {
        // A name search turns the overview's goods rows into member rows. The member row has to be
        // awaited before it is clicked, because the search result arrives asynchronously.
        search(overview.findViewById(R.id.etSearch), name);
        AppDriver.await(() -> row(list(overview), name) != null);
        row(list(overview), name).performClick();
        // AppDriver.next picks up the activity that the row click started.
        LuxuryVerificationListActivity boxes = AppDriver.next(LuxuryVerificationListActivity.class);
        // The box list loads after its activity starts, so the wait for at least one row must come
        // before any row lookup.
        AppDriver.await(() -> list(boxes).getChildCount() > 0);
        return boxes;
    }

    /** Taps the box's verify button and the dialog's plus button the given times. */
    static ViewGroup verify(LuxuryVerificationListActivity boxes, String box, int plus) throws Exception {
        // The box row is found by its goods name, and only its own verify button is clicked.
        row(list(boxes), box).findViewById(R.id.tvBtnVerification).performClick();
        // Settling lets the dialog show first, so getLatestDialog returns this dialog and not an
        // earlier one.
        AppDriver.settle();
        ViewGroup counter = ShadowDialog.getLatestDialog().findViewById(R.id.counterView);
        // The counter's children are addressed by position: index 2 is tapped as the plus button,
        // and elsewhere index 1 is read as the count field. With plus set to 0 the dialog keeps
        // its starting count.
        for (int i = 0; i < plus; i++) {
            counter.getChildAt(2).performClick();
        }
        return counter;
    }

    @Test
    public void overviewSumsBoxesPerGoodsAndFindsTheMember() throws Exception {
        // The shoe goods row shows a total of 6 with 0 unused. The custom bag row shows a custom
        // count of 1 and hides its not-used block entirely.
        LuxuryVerificationActivity overview = overview();
        View shoes = row(list(overview), "鞋履翻新礼盒");
        assertEquals("6", text(shoes, R.id.tvCount));
        assertEquals("0", text(shoes, R.id.tvNotUsed));
        View bag = row(list(overview), "定制手袋护理");
        assertEquals("1", text(bag, R.id.tvCustomCount));
        assertEquals(View.GONE, bag.findViewById(R.id.layoutNotUsed).getVisibility());

        // After the name search the member row shows the card number and a count of 3, which
        // matches the member's leather, watch and custom wallet boxes.
        search(overview.findViewById(R.id.etSearch), "刘婷");
        AppDriver.await(() -> row(list(overview), "刘婷") != null);
        View member = row(list(overview), "刘婷");
        assertEquals("VIP10010001", text(member, R.id.tvCardNumber));
        assertEquals("3", text(member, R.id.tvCount));
        member.performClick();
        // The box list's header carries the member's phone and level, read straight after the
        // activity starts.
        LuxuryVerificationListActivity boxes = AppDriver.next(LuxuryVerificationListActivity.class);
        assertEquals("13811110001", text(boxes, R.id.tvPhone));
        assertEquals("超级会员", text(boxes, R.id.tvLevel));
    }

    @Test
    public void memberSearchNeedsTextAndAMatchAndClearsBackToTheOverview() throws Exception {
        LuxuryVerificationActivity overview = overview();
        // A blank keyword is refused with a toast that is read at once, with no await.
        search(overview.findViewById(R.id.etSearch), " ");
        assertEquals("请输入搜索内容", AppDriver.toast());
        search(overview.findViewById(R.id.etSearch), "王五");
        // An unknown name only toasts; the goods rows stay in place.
        AppDriver.await(() -> "未找到该会员".equals(AppDriver.toast()));
        assertNotNull(row(list(overview), "鞋履翻新礼盒"));

        // Scanning starts CaptureActivity. The test hands back that activity's result directly,
        // with the card number under extra_qrcode, and the overview then shows that one member in
        // place of the goods rows.
        LuxurySaleTest.scan(overview);
        shadowOf(overview).receiveResult(new Intent(overview, CaptureActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("extra_qrcode", "VIP10010004"));
        AppDriver.await(() -> row(list(overview), "孙悦") != null);
        assertNull(row(list(overview), "鞋履翻新礼盒"));
        ((EditText) overview.findViewById(R.id.etSearch)).setText("");
        AppDriver.settle();
        assertNotNull(row(list(overview), "鞋履翻新礼盒"));
        assertNull(row(list(overview), "孙悦"));
    }

    @Test
    public void writeOffLowersTheTimesLeftAndShowsInTheUsageRecords() throws Exception {
        // This member's used-up shoe box is not listed at all, while the leather box still shows
        // 10 left.
        LuxuryVerificationListActivity boxes = boxesOf(overview(), "周杰");
        assertNull(row(list(boxes), "鞋履翻新礼盒"));
        assertEquals("10", text(row(list(boxes), "皮具奢护清洁礼盒"), R.id.tvNotUsed));
        // Two plus taps raise the count to 3, so confirming takes the times left from 10 to 7.
        verify(boxes, "皮具奢护清洁礼盒", 2);
        tapInDialog(R.id.tvBtnSure);
        AppDriver.await(() -> "核销成功".equals(AppDriver.toast()));
        assertEquals("7", text(row(list(boxes), "皮具奢护清洁礼盒"), R.id.tvNotUsed));

        // The records entry is found by its text anywhere in the window, not by id.
        find(boxes.getWindow().getDecorView(), "使用记录").performClick();
        LuxuryRecordActivity records = AppDriver.next(LuxuryRecordActivity.class);
        // Record rows are keyed by the box code, which is awaited because the records load after
        // the screen opens.
        AppDriver.await(() -> row(list(records), "LX101-0004") != null);
        View box = row(list(records), "LX101-0004");
        assertEquals("7", text(box, R.id.tvNotUsed));
        // Tapping layoutAction expands the row. The tvOpen label switching to 收起 marks the nested
        // list as filled.
        box.findViewById(R.id.layoutAction).performClick();
        AppDriver.await(() -> "收起".equals(text(row(list(records), "LX101-0004"), R.id.tvOpen)));
        RecyclerView used = row(list(records), "LX101-0004").findViewById(R.id.recyclerView);
        // There is exactly one write-off, and its count of 3 equals the taps made above.
        assertEquals(1, used.getChildCount());
        assertEquals("店长张敏", text(used.getChildAt(0), R.id.tvMaker));
        assertEquals("3", text(used.getChildAt(0), R.id.tvCount));
    }

    @Test
    public void usageRecordsOfTheMemberExpandToTheirWriteOffs() throws Exception {
        LuxuryVerificationListActivity boxes = boxesOf(overview(), "刘婷");
        find(boxes.getWindow().getDecorView(), "使用记录").performClick();
        LuxuryRecordActivity records = AppDriver.next(LuxuryRecordActivity.class);
        AppDriver.await(() -> row(list(records), "腕表保养礼盒") != null);
        assertEquals("13811110001", text(records, R.id.tvPhone));
        // Nothing of the watch box was used: no write-offs to open.
        assertEquals(View.GONE, row(list(records), "腕表保养礼盒").findViewById(R.id.layoutAction).getVisibility());
        // The leather box shows 7 left, and expanding it lists its two earlier write-offs in
        // order.
        View leather = row(list(records), "皮具奢护清洁礼盒");
        assertEquals("7", text(leather, R.id.tvNotUsed));
        leather.findViewById(R.id.layoutAction).performClick();
        AppDriver.await(() -> "收起".equals(text(row(list(records), "皮具奢护清洁礼盒"), R.id.tvOpen)));
        RecyclerView used = row(list(records), "皮具奢护清洁礼盒").findViewById(R.id.recyclerView);
        assertEquals(2, used.getChildCount());
        assertEquals("导购陈刚", text(used.getChildAt(0), R.id.tvMaker));
        // The expected time is built from today minus 15 days at 15:10, so the check follows the
        // run date rather than a fixed day.
        assertEquals(LocalDate.now().minusDays(15) + " 15:10", text(used.getChildAt(1), R.id.tvTime));
    }

    @Test
    public void customBoxesAreWrittenOffOnceInTheStoreAndBoxesByTimesOnlyUpToWhatIsLeft() throws Exception {
        LuxuryVerificationActivity overview = overview();
        LuxuryVerificationListActivity boxes = boxesOf(overview, "刘婷");
        // Nine plus taps on a box with 7 left still read 7 in the count field, so the counter is
        // capped at the times left.
        ViewGroup counter = verify(boxes, "皮具奢护清洁礼盒", 9);
        assertEquals("7", ((EditText) counter.getChildAt(1)).getText().toString());
        // Cancelling closes the dialog without any write-off, which leaves the later custom-box
        // steps unaffected.
        tapInDialog(R.id.tvBtnCancel);

        // The custom wallet has no first-use time yet. A single confirm with the count untouched
        // writes it off, sets the first time to today and sets the time limit to today plus 30
        // days.
        View wallet = row(list(boxes), "定制刻字皮夹");
        assertEquals("", text(wallet, R.id.tvFirstTime));
        verify(boxes, "定制刻字皮夹", 0);
        tapInDialog(R.id.tvBtnSure);
        AppDriver.await(() -> "核销成功".equals(AppDriver.toast()));
        assertTrue(text(row(list(boxes), "定制刻字皮夹"), R.id.tvFirstTime).startsWith(LocalDate.now().toString()));
        assertEquals(LocalDate.now().plusDays(30).toString(), text(row(list(boxes), "定制刻字皮夹"), R.id.tvTimeLimit));

        // Finishing the box list leaves the same overview instance underneath, so the next search
        // can run on it.
        boxes.finish();
        LuxuryVerificationListActivity bag = boxesOf(overview, "孙悦");
        View notInStore = row(list(bag), "定制手袋护理");
        // A custom box not yet in the store shows 未到店 on a disabled verify button.
        assertEquals("未到店", text(notInStore, R.id.tvBtnVerification));
        assertFalse(notInStore.findViewById(R.id.tvBtnVerification).isEnabled());
    }
}
