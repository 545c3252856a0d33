package com.brarovia.tools.teamface;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.LoginActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.TeamContributionActivity;
import com.brarovia.tools.activity.TeamListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Team income and a member's contribution, opened by a tapped push that names the team
 * screen, against the backend stand-in (王芳 13900000001, level 1, leads agents 赵磊 and 孙丽,
 * super members 周杰, 吴倩 and 郑浩, members 冯雪 and 陈宇).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TeamTest {

    /** Logs in on the login screen with a phone account and returns the home screen. */
    static MainActivity phoneHome(String phone, String password) throws Exception {
        LoginActivity login = AppDriver.loginScreen();
        login.findViewById(R.id.tvBtnNormal).performClick();
        ((EditText) login.findViewById(R.id.cetNo)).setText(phone);
        ((EditText) login.findViewById(R.id.cetPassword)).setText(password);
        login.findViewById(R.id.tvBtnLogin).performClick();
        AppDriver.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return AppDriver.next(MainActivity.class);
    }

    /**
     * Taps a push notification without an action while the app is in front; its extras name the
     * screen to open ({"target", "params"}). Returns the screen it opens.
     */
    static <T extends Activity> T openFromPush(Class<T> target, String params) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's process is the one in front, so the receiver hands the push to the home screen
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        Intent push = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        push.putExtra(MessageReceiver.EXTRA_OPEN_TYPE, MessageReceiver.OPEN_TYPE_NO_ACTION);
        push.putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"target\":\"" + target.getName() + "\",\"params\":" + params + "}");
        app.sendBroadcast(push);
        AppDriver.settle();
        return AppDriver.next(target);
    }

    /** The titles of the screen's tabs, as the tab strip shows them. */
    static List<String> tabs(Activity screen) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.pagerStrip)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Shows the tab at position, as a swipe does, and returns its page. */
    static Fragment page(Activity screen, int position) throws Exception {
        ViewPager pager = screen.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        AppDriver.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The rows of a page's list as "name income". */
    static List<String> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tvDes) != null) {
                rows.add(text(row, R.id.tvName) + " " + text(row, R.id.tvDes));
            }
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return AppDriver.text(screen, id);
    }

    @Test
    public void teamIncomeShowsEachKindWithItsCountsAndSums() throws Exception {
        phoneHome("13900000001", "pass001");
        TeamListActivity team = openFromPush(TeamListActivity.class, "{}");
        AppDriver.await(() -> tabs(team).get(0).contains("（"));
        assertEquals(Arrays.asList("代理商（2）", "超级会员（3）", "普通会员（2）"), tabs(team));
        Fragment agents = page(team, 0);
        assertEquals("累计贡献收益：¥259.90", text(agents.getView(), R.id.tvSum));
        assertEquals(Arrays.asList("赵磊 ¥150.00", "孙丽 ¥109.90"), rows(agents));
        Fragment superMembers = page(team, 1);
        assertEquals("累计贡献收益：¥94.90", text(superMembers.getView(), R.id.tvSum));
        assertEquals(Arrays.asList("周杰 ¥40.00", "郑浩 ¥29.90", "吴倩 ¥25.00"), rows(superMembers));
        Fragment members = page(team, 2);
        assertEquals("累计消费金额：¥558.00", text(members.getView(), R.id.tvSum));
        assertEquals(Arrays.asList("冯雪 ¥408.00", "陈宇 ¥150.00"), rows(members));
    }

    @Test
    public void agentRowOpensWhatTheAgentBrought() throws Exception {
        phoneHome("13900000001", "pass001");
        TeamListActivity team = openFromPush(TeamListActivity.class, "{}");
        RecyclerView agents = page(team, 0).getView().findViewById(R.id.recyclerView);
        AppDriver.await(() -> agents.getChildCount() > 1);
        agents.getChildAt(1).performClick();
        AppDriver.settle();
        TeamContributionActivity member = AppDriver.next(TeamContributionActivity.class);
        AppDriver.await(() -> !text(member, R.id.tvName).isEmpty());
        assertEquals("孙丽", text(member, R.id.tvName));
        assertEquals("13700000802", text(member, R.id.tvPhone));
        assertEquals("¥109.90", text(member, R.id.tvTotalYishou));
        assertEquals("¥80.00", text(member, R.id.tvGoodsYishou));
        assertEquals("¥29.90", text(member, R.id.tvHyYishou));
        assertEquals("¥49.90", text(member, R.id.tvTotalDaishou));
        assertEquals("¥30.00", text(member, R.id.tvGoodsDaishou));
    }

    /** Level 2 sees super and plain members only; a team without members shows its empty note. */
    @Test
    public void levelTwoSeesTwoTabsAndAnEmptyTeam() throws Exception {
        phoneHome("13900000002", "pass002");
        TeamListActivity team = openFromPush(TeamListActivity.class, "{}");
        assertEquals(Arrays.asList("超级会员", "普通会员"), tabs(team));
        RecyclerView list = page(team, 0).getView().findViewById(R.id.recyclerView);
        AppDriver.await(() -> list.findViewById(R.id.tvEmptyTip) != null && list.findViewById(R.id.tvEmptyTip).isShown());
        assertEquals("您还没有收益", text(list, R.id.tvEmptyTip));
        assertEquals(Collections.emptyList(), rows(page(team, 0)));
    }

    /** A level other than 1 or 2 (the store account is level 3) gets no tabs at all. */
    @Test
    public void otherLevelsGetNoTabs() throws Exception {
        AppDriver.home(AppDriver.STORE);
        TeamListActivity team = openFromPush(TeamListActivity.class, "{}");
        assertEquals(Collections.emptyList(), tabs(team));
        assertNull(((ViewPager) team.findViewById(R.id.pager)).getAdapter());
    }
}
