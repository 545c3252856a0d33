/*
 * Drives the store screens under Robolectric, starting each test from the home screen opened with
 * the store account and reaching the store search through the layoutShare tile. From the search
 * results a test walks on to a store's activity list and then to one activity's detail, where it
 * checks the goods and what each share button hands to the WeChat platform of ShareSDK. setUp must
 * run before each test, because the history assertions expect only the keywords that test typed.
 * The activitiesOf and activity helpers chain those screens by tapping a row and taking the next
 * started activity, and row text is read through the static helpers of NoticeTest.
 */
package com.brarovia.tools.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.ActivitiesActivity;
import com.brarovia.tools.activity.ActivitiesListActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.SearchStoreActivity;
import com.brarovia.tools.dao.stock.SearchStoreSaveRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static com.brarovia.tools.AppDriver.text;
import static com.brarovia.tools.notice.NoticeTest.cells;
import static com.brarovia.tools.notice.NoticeTest.confirm;
import static com.brarovia.tools.notice.NoticeTest.rows;
import static com.brarovia.tools.notice.NoticeTest.search;
import static com.brarovia.tools.notice.NoticeTest.tags;
import static com.brarovia.tools.notice.NoticeTest.tapRow;
import static org.junit.Assert.assertEquals;

/** The store jobs: store search with its history, a store's activities, an activity's detail and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StoreTest {

    /**
     * The home screen every test and helper opens its screens from; setUp sets it anew for each
     * test, after the history is emptied.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The app's database outlives a test here, so the search history starts empty as on a new phone.
        new SearchStoreSaveRepository().deleteAll();
        main = AppDriver.home(AppDriver.STORE);
    }

    @Test
    public void storeSearchFindsStoresAndKeepsTheKeywordsUntilCleared() throws Exception {
        // Before any keyword is typed the empty-history tip is visible, which holds only because
        // setUp deleted every saved keyword.
        SearchStoreActivity search = AppDriver.open(main, R.id.layoutShare, SearchStoreActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvLocalEmpty).getVisibility());
        search(search, "万达");
        assertEquals(Collections.singletonList("布拉罗维亚万达店"), rows(list(search), R.id.tvName));
        assertEquals(Collections.singletonList("上海市杨浦区万达广场B1-08"), rows(list(search), R.id.tvAddress));
        // A wider keyword matches all three stores; the expected list also fixes the order in
        // which the screen shows them.
        search(search, "上海市");
        assertEquals(Arrays.asList("布拉罗维亚旗舰店", "布拉罗维亚万达店", "布拉罗维亚徐汇店"), rows(list(search), R.id.tvName));
        // The first screen is finished and a second one opened, so the history checked below must
        // come from saved keywords and not from the first screen's memory.
        search.finish();

        SearchStoreActivity again = AppDriver.open(main, R.id.layoutShare, SearchStoreActivity.class);
        List<String> history = tags(again, R.id.flowLayoutLocal);
        // The keyword searched last comes first: "上海市" was typed after "万达", so it leads the tags.
        assertEquals(Arrays.asList("上海市", "万达"), history);
        ((ViewGroup) again.findViewById(R.id.flowLayoutLocal)).getChildAt(history.indexOf("万达")).performClick();
        // The tag is picked by its index in the read list, so the click hits the right tag
        // whatever the order; settle lets the repeated search load before its rows are read.
        AppDriver.settle();
        assertEquals(Collections.singletonList("布拉罗维亚万达店"), rows(list(again), R.id.tvName));
        again.findViewById(R.id.ivClear).performClick();
        // Clearing goes through a confirmation dialog carrying this message; the tags are only
        // gone once confirm has tapped through it.
        confirm("您确定清空历史记录吗？");
        assertEquals(Collections.emptyList(), tags(again, R.id.flowLayoutLocal));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvLocalEmpty).getVisibility());
    }

    @Test
    public void emptyKeywordSearchesAllUnsavedAndNoMatchShowsTheEmptyTip() throws Exception {
        SearchStoreActivity search = AppDriver.open(main, R.id.layoutShare, SearchStoreActivity.class);
        // An empty keyword still lists every store (three here), yet it is not saved, as the empty
        // tag list in the next assertion shows.
        search(search, "");
        assertEquals(3, rows(list(search), R.id.tvName).size());
        assertEquals(Collections.emptyList(), tags(search, R.id.flowLayoutLocal));
        search(search, "北京");
        // A keyword that matches no store leaves one row holding the empty tip, so the list is
        // checked for that row rather than for no rows.
        assertEquals(Collections.singletonList("没有找到相关门店..."), rows(list(search), R.id.tvEmptyTip));
    }

    @Test
    public void storeActivitiesListLatestFirst() throws Exception {
        ActivitiesListActivity activities = activitiesOf("旗舰");
        // Activities are listed latest start date first. The dates checked below are 6 days ahead,
        // 3 days ahead and 10 days back, in that order.
        assertEquals(Arrays.asList("周末护理体验日", "春季会员日", "面膜买二送一"), rows(list(activities), R.id.tvName));
        // The expected times are built from LocalDate.now(), so the test holds on any run day as
        // long as the app counts from the same day.
        assertEquals(Arrays.asList("活动时间：" + LocalDate.now().plusDays(6), "活动时间：" + LocalDate.now().plusDays(3),
                "活动时间：" + LocalDate.now().minusDays(10)), rows(list(activities), R.id.tvTime));
    }

    @Test
    public void activityDetailShowsItsGoodsAndSharesTheActivityToWeChat() throws Exception {
        // Opens the activity through search, the store's list and the row with that title, so this
        // also checks that the chain of screens works.
        ActivitiesActivity detail = activity("旗舰", "春季会员日");
        assertEquals("报名已通过审核", text(detail, R.id.tvMessage));
        assertEquals("布拉罗维亚旗舰店", text(detail, R.id.tvSubWebName));
        assertEquals(LocalDate.now().plusDays(3).toString(), text(detail, R.id.tvTime));
        assertEquals("021-62880101", text(detail, R.id.tvMobile));
        assertEquals(Arrays.asList("团购华东仓玻尿酸补水面膜", "华南仓不锈钢保温杯500ml"), rows(list(detail), R.id.tvName));
        // Every goods row has its own share button, in addition to the title-bar icon that shares
        // the activity itself.
        assertEquals(Arrays.asList("分享", "分享"), rows(list(detail), R.id.tvBtnShare));

        // The title-bar icon opens a dialog with a grid of share targets, and the grid is read
        // from the latest shown dialog.
        shareIcon(detail).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gvShare);
        // The grid holds a single entry, so item 0 is the only target; the shared params read
        // below show that it goes to WeChat.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // ShareSDK's platform object keeps the params of its last share, so reading them after the
        // click shows what was sent.
        Map<String, Object> shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().toMap();
        assertEquals("春季会员日", shared.get("title"));
        // The mini-program path carries the activity's id, which is how a shared card leads back
        // to this activity.
        assertEquals("pages/activity/detail?id=701", shared.get("wxPath"));

        // The second goods row's share button shares that goods item. Its shared title is expected
        // to lack the leading part of the row's name text.
        cells(list(detail), R.id.tvBtnShare).get(1).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvShare)).performItemClick(null, 0, 0);
        assertEquals("不锈钢保温杯500ml", ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().toMap().get("title"));
    }

    @Test
    public void activityWithoutGoodsAndStoreWithoutActivitiesShowTheirTips() throws Exception {
        ActivitiesActivity detail = activity("旗舰", "周末护理体验日");
        // An activity with no goods shows a single row holding the empty tip instead of goods
        // rows.
        assertEquals(Collections.singletonList("门店暂无活动申请"), rows(list(detail), R.id.tvEmptyTip));

        ActivitiesListActivity none = activitiesOf("徐汇");
        // A store with no activities shows its own tip, which differs from the activity's tip
        // above.
        assertEquals(Collections.singletonList("暂无相关活动"), rows(list(none), R.id.tvEmptyTip));
    }

    // ---- helpers ----

    /** Searches the store and opens its activities. */
    private ActivitiesListActivity activitiesOf(String keyword) throws Exception {
        // Each call opens a new search screen from main, so a test can call it more than once.
        SearchStoreActivity search = AppDriver.open(main, R.id.layoutShare, SearchStoreActivity.class);
        search(search, keyword);
        // The first result row is tapped, so the keyword must match the wanted store first; a
        // keyword with no match fails here.
        tapRow(cells(list(search), R.id.tvName).get(0));
        return AppDriver.next(ActivitiesListActivity.class);
    }

    /** Opens the activity of that title from the store's activities. */
    private ActivitiesActivity activity(String store, String title) throws Exception {
        ActivitiesListActivity activities = activitiesOf(store);
        // The row is found by the title's index among the rows; if no row has that title, indexOf
        // gives -1 and get throws.
        tapRow(cells(list(activities), R.id.tvName).get(rows(list(activities), R.id.tvName).indexOf(title)));
        return AppDriver.next(ActivitiesActivity.class);
    }

    private static View list(android.app.Activity screen) {
        // Search, activity list and detail screens all keep their list under the same recyclerView
        // id, so one lookup serves every screen.
        return screen.findViewById(R.id.recyclerView);
    }

    /** The share icon of the screen's title bar. */
    private static View shareIcon(ActivitiesActivity detail) {
        // Takes the first visible ImageView child of the title bar; hidden image views are
        // skipped, and finding none fails the test.
        ViewGroup bar = detail.getTitleBar();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView && bar.getChildAt(i).getVisibility() == View.VISIBLE) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no share icon");
    }
}
