/*
 * Robolectric tests of the face-recognition screens, each opened through TeamTest.openFromPush
 * after the store login. The qualifiers make the screen 360dp wide and 3000dp tall, giving lists
 * and pages height for their rows. Expected times are built from today's date, so they follow the
 * day the tests run. Helpers read row texts from RecyclerViews and tag chips from flowLayout, and
 * drive the input and choice dialogs through Robolectric's latest-dialog shadows. The tests cover
 * message order, profile edits surviving a reopen, the analysis pages, and the five-tag limit.
 */
package com.brarovia.tools.teamface;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.FaceDetailActivity;
import com.brarovia.tools.activity.FaceMessageListActivity;
import com.brarovia.tools.activity.GalleryUrlActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brarovia.tools.teamface.TeamTest.openFromPush;
import static com.brarovia.tools.teamface.TeamTest.page;
import static com.brarovia.tools.teamface.TeamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face-recognition messages, a face customer's profile and its analysis, opened by a
 * tapped push that names the screen, against the backend stand-in (store 101: 张女士 F1001, a
 * nameless man F1002, 李先生 F1003 with five tags).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class FaceTest {

    /**
     * LocalDate.toString gives the ISO year-month-day form, to which the tests append " HH:mm:ss"
     * to match tvCreateTime.
     */
    private static final String TODAY = LocalDate.now().toString();

    private static String day(int back) {
        // day(0) equals TODAY and day(1) is yesterday; the value is computed on each call.
        return LocalDate.now().minusDays(back).toString();
    }

    /** The store's face messages, opened from a push after the store login. */
    static FaceMessageListActivity messages() throws Exception {
        AppDriver.home(AppDriver.STORE);
        // An empty JSON object is passed as the push extras; the list is returned once at least
        // one row shows a time.
        FaceMessageListActivity list = openFromPush(FaceMessageListActivity.class, "{}");
        AppDriver.await(() -> rows(list, R.id.tvCreateTime).size() > 0);
        return list;
    }

    /** One text of each row of the screen's list, top to bottom. */
    static List<String> rows(Activity screen, int id) {
        return rows((RecyclerView) screen.findViewById(R.id.recyclerView), id);
    }

    static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Unlike StockTest.rows, this does not lay the list out first, so it reads only the rows
        // already bound as children.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                texts.add(text(list.getChildAt(i), id));
            }
        }
        return texts;
    }

    /** Taps the message recognised at the time and returns the customer's profile. */
    static FaceDetailActivity open(FaceMessageListActivity list, String time) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The time must be listed, since indexOf gives -1 otherwise. The index counts only rows
        // that have tvCreateTime, so it matches the child index only while every row has that
        // view.
        rows.getChildAt(rows(list, R.id.tvCreateTime).indexOf(time)).performClick();
        AppDriver.settle();
        FaceDetailActivity face = AppDriver.next(FaceDetailActivity.class);
        // A filled tvAge is used as the sign that the profile has loaded.
        AppDriver.await(() -> !text(face, R.id.tvAge).isEmpty());
        return face;
    }

    /** The tag chips as shown; the add chip (no text) as "+". */
    static List<String> chips(Activity face) {
        ViewGroup tags = face.findViewById(R.id.flowLayout);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            String tag = ((TextView) tags.getChildAt(i)).getText().toString();
            // The add chip has no text, so it is mapped to "+" so that tests can find it by text.
            chips.add(tag.isEmpty() ? "+" : tag);
        }
        return chips;
    }

    static void tapChip(Activity face, String chip) throws Exception {
        ((ViewGroup) face.findViewById(R.id.flowLayout)).getChildAt(chips(face).indexOf(chip)).performClick();
        AppDriver.settle();
    }

    /** Types the text into the open input dialog and confirms it. */
    static void input(String text) throws Exception {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogRight).performClick();
        AppDriver.settle();
    }

    /** Picks the entry at position of the open choice dialog. */
    static void choose(int position) throws Exception {
        // clickOnItem selects list entry position of the latest AlertDialog, the same as a tap on
        // that entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        AppDriver.settle();
    }

    /** The rows the layout holds as texts. */
    static List<String> lines(View header, int layoutId) {
        ViewGroup layout = header.findViewById(layoutId);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child of the layout is cast to TextView, so the layout must hold only text
            // views.
            lines.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    @Test
    public void faceMessagesListTheStoresVisitsNewestFirst() throws Exception {
        FaceMessageListActivity list = messages();
        // Seven visits over nine days, newest first; the first three names show one customer
        // appearing twice.
        assertEquals(Arrays.asList(TODAY + " 10:12:00", TODAY + " 09:40:00", day(1) + " 15:30:00", day(2) + " 11:05:00",
                day(3) + " 16:20:00", day(6) + " 14:00:00", day(8) + " 19:00:00"), rows(list, R.id.tvCreateTime));
        assertEquals(Arrays.asList("张女士", "李先生", "张女士"), rows(list, R.id.tvName).subList(0, 3));
    }

    @Test
    public void profileEditsAreSavedAndSeenOnTheNextRead() throws Exception {
        FaceMessageListActivity list = messages();
        // Two days back at 11:05 is the nameless man's visit (F1002).
        FaceDetailActivity face = open(list, day(2) + " 11:05:00");
        // no name yet: shown as 用户; sex "0" is 男
        assertEquals("用户", text(face, R.id.tvName));
        assertEquals("男", text(face, R.id.tvSex));
        assertEquals("45岁", text(face, R.id.tvAge));
        assertEquals(Arrays.asList("+"), chips(face));

        face.findViewById(R.id.ivHead).performClick();
        GalleryUrlActivity gallery = AppDriver.next(GalleryUrlActivity.class);
        // The gallery receives exactly one photo path through the "extra_pics" extra, and its
        // pager shows one page.
        List<String> photos = gallery.getIntent().getStringArrayListExtra("extra_pics");
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).endsWith("files/teamface/face_1002.png"));
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.viewer)).getAdapter().getCount());

        face.findViewById(R.id.tvName).performClick();
        input("刘女士");
        face.findViewById(R.id.tvSex).performClick();
        // Entry 1 of the sex dialog sets 女, and entry 1 of the tag dialog below adds "VIP", as the
        // reopened profile shows.
        choose(1);
        face.findViewById(R.id.tvAge).performClick();
        // The age dialog opens pre-filled with the current age without the 岁 suffix.
        assertEquals("45", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).getText().toString());
        input("46");
        tapChip(face, "+");
        choose(1);
        assertEquals(Arrays.asList("刘女士", "女", "46岁"), Arrays.asList(text(face, R.id.tvName),
                text(face, R.id.tvSex), text(face, R.id.tvAge)));

        // Opening the same message again creates a new profile screen, so these values come from
        // the saved data rather than the edited screen.
        FaceDetailActivity again = open(list, day(2) + " 11:05:00");
        assertEquals("刘女士", text(again, R.id.tvName));
        assertEquals("女", text(again, R.id.tvSex));
        assertEquals("46岁", text(again, R.id.tvAge));
        assertEquals(Arrays.asList("VIP", "+"), chips(again));
    }

    @Test
    public void analysisAndPurchaseHistoryOfTheCustomer() throws Exception {
        FaceDetailActivity face = open(messages(), TODAY + " 10:12:00");
        assertEquals("张女士", text(face, R.id.tvName));
        assertEquals(Arrays.asList("VIP", "爱买面膜", "+"), chips(face));

        View chart = page(face, 0).getView();
        // Page 0's view may not yet contain tvDealRate, so the condition checks that it exists
        // before reading its text.
        AppDriver.await(() -> chart.findViewById(R.id.tvDealRate) != null && !text(chart, R.id.tvDealRate).isEmpty());
        assertEquals(Arrays.asList("50", "30", "196", "3"), Arrays.asList(text(chart, R.id.tvDealRate),
                text(chart, R.id.tvAvgStay), text(chart, R.id.tvAvgPrice), text(chart, R.id.tvAvgQuantity)));
        // Lines read "label：amount" with a full-width colon; the pie chart's first entry matches
        // the first pay line, 475.
        assertEquals(Arrays.asList("微信：475.00", "支付宝：195.00"), lines(chart, R.id.layoutPay));
        assertEquals(Arrays.asList("润百颜：3", "御泥坊：1", "海飞丝：1", "膳魔师：1"), lines(chart, R.id.layoutBrand));
        assertEquals(Arrays.asList("面膜：4", "护肤：1", "洗护：1", "杯具：1"), lines(chart, R.id.layoutType));
        IPieDataSet pay = ((PieChart) chart.findViewById(R.id.pieChartPay)).getData().getDataSet();
        assertEquals(2, pay.getEntryCount());
        PieEntry wechat = pay.getEntryForIndex(0);
        assertEquals("微信", wechat.getLabel());
        assertEquals(475f, wechat.getValue(), 0.001f);
        RecyclerView goods = chart.findViewById(R.id.recyclerView);
        // Section title rows lack tvName and name rows lack tvTitle, so each list holds only its
        // own kind; the face mask appears twice, once under each Top10 section.
        assertEquals(Arrays.asList("门店商品购买次数Top10", "线上商品购买次数Top10"), rows(goods, R.id.tvTitle));
        assertEquals(Arrays.asList("玻尿酸补水面膜", "护手霜套装", "不锈钢保温杯500ml", "清爽去屑洗发水", "蚕丝面膜礼盒",
                "玻尿酸补水面膜"), rows(goods, R.id.tvName));
        // Index 1 is the second row that has a price, the hand-cream set.
        assertEquals("¥68.00", rows(goods, R.id.tvPrice).get(1));

        Fragment store = page(face, 1);
        RecyclerView storeRows = store.getView().findViewById(R.id.recyclerView);
        AppDriver.await(() -> rows(storeRows, R.id.tvName).size() > 0);
        assertEquals(Arrays.asList("玻尿酸补水面膜", "不锈钢保温杯500ml", "护手霜套装"), rows(storeRows, R.id.tvName));
        // tvFrequency and tvCount differ per row (for example 2 and 3 for the first product), so
        // both are checked separately.
        assertEquals(Arrays.asList("2", "1", "1"), rows(storeRows, R.id.tvFrequency));
        assertEquals(Arrays.asList("3", "1", "2"), rows(storeRows, R.id.tvCount));
        assertEquals(Arrays.asList(TODAY + " 10:30:00", TODAY + " 10:30:00", day(3) + " 16:40:00"),
                rows(storeRows, R.id.tvCreateTime));

        RecyclerView onlineRows = page(face, 2).getView().findViewById(R.id.recyclerView);
        AppDriver.await(() -> rows(onlineRows, R.id.tvName).size() > 0);
        assertEquals(Arrays.asList("蚕丝面膜礼盒", "玻尿酸补水面膜", "清爽去屑洗发水"), rows(onlineRows, R.id.tvName));
        // Online purchases are listed newest first, and two items share one order time five days
        // back.
        assertEquals(Arrays.asList(day(1) + " 21:00:00", day(5) + " 20:10:00", day(5) + " 20:10:00"),
                rows(onlineRows, R.id.tvCreateTime));
    }

    /**
     * A customer keeps at most five tags: with five there is no add chip; deleting one (after the
     * confirmation) brings it back; a custom tag is cut to five characters; the saved tags are
     * read again.
     */
    @Test
    public void tagsStopAtFiveAndEditsAreSaved() throws Exception {
        AppDriver.home(AppDriver.STORE);
        // The push extras name customer F1003, so the profile opens directly, without the message
        // list.
        FaceDetailActivity face = openFromPush(FaceDetailActivity.class, "{\"extra_id\":\"F1003\"}");
        AppDriver.await(() -> !chips(face).isEmpty());
        // With five tags the list ends without an add chip.
        assertEquals(Arrays.asList("学生", "价格敏感", "常客", "周末", "新客"), chips(face));

        tapChip(face, "周末");
        assertEquals("确定删除标签？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent)).getText().toString());
        // The deletion happens only after btnDialogRight confirms the 确定删除标签？ dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogRight).performClick();
        AppDriver.settle();
        assertEquals(Arrays.asList("学生", "价格敏感", "常客", "新客", "+"), chips(face));

        tapChip(face, "+");
        assertEquals("自定义", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        // Entry 0 of the tag dialog, 自定义, opens the text input dialog.
        choose(0);
        input("喜欢打折的人");
        // The six-character input "喜欢打折的人" is kept as its first five characters, and the tag count
        // is back at five, so no add chip is shown.
        assertEquals(Arrays.asList("学生", "价格敏感", "常客", "新客", "喜欢打折的"), chips(face));

        FaceDetailActivity again = openFromPush(FaceDetailActivity.class, "{\"extra_id\":\"F1003\"}");
        AppDriver.await(() -> !chips(again).isEmpty());
        assertEquals(Arrays.asList("学生", "价格敏感", "常客", "新客", "喜欢打折的"), chips(again));
        // The reopened screen reads five saved tags, so again no add chip appears.
        assertFalse(chips(again).contains("+"));
    }
}
