/*
 * Shows team income statistics as tabs, one fragment per tab, chosen by the stored user's level.
 * Level 1 gets three tabs (agent, super member, ordinary member), level 2 gets the last two, and
 * any other level gets none. initView builds the titles and fragments in matching order, binds
 * them to a TabPagerAdapter, and registers this activity as each fragment's count listener. When a
 * fragment reports counts through onSelected, refreshTitles rebuilds the labels with the counts
 * appended and redraws the strip. currentPosition is kept up to date by the page listener, and
 * scrollToTop and refreshTitles both use it to act on the visible tab.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TabPagerAdapter;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.fragment.AgentIncomeFragment;
import com.brarovia.tools.fragment.GrandIncomeFragment;
import com.brarovia.tools.fragment.UserSumFragment;
import com.brarovia.tools.listener.OnStringsListener;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamListActivity extends BaseActivity implements OnStringsListener{
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab, set in onPageSelected; it indexes both fragments and titles, so
     * it must stay below their size.
     */
    private int currentPosition;
    /**
     * Tab labels; refreshTitles replaces this list, and its order must match fragments.
     */
    private List<String> titles;
    /**
     * Pages in tab order, filled once in initView and read by index in scrollToTop.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void loadData(Context context) {

    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_list;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        setTitleText("收益统计");
        titles = new ArrayList<>();
        getTitleBar().setTitleBarListener(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A missing stored user falls back to a new UserData, so the tabs follow that object's
        // level instead of failing.
        UserData userData = AppPrefs.getUserData();
        if (userData == null) {
            userData = new UserData();
        }
        int level = userData.getLevel();
        // One empty Bundle is passed to every fragment created below.
        Bundle bundle = new Bundle();
        switch (level) {
            case 0:
                break;
            case 1:
                titles.add("代理商");
                titles.add("超级会员");
                titles.add("普通会员");
                GrandIncomeFragment grandIncomeFragment = GrandIncomeFragment.newInstance(bundle);
                // Each fragment reports its counts back through onSelected, which relabels the
                // tabs.
                grandIncomeFragment.setCountListener(this);
                AgentIncomeFragment agentIncomeFragment = AgentIncomeFragment.newInstance(bundle);
                agentIncomeFragment.setCountListener(this);
                UserSumFragment userSumFragment = UserSumFragment.newInstance(bundle);
                userSumFragment.setCountListener(this);
                fragments.add(grandIncomeFragment);
                fragments.add(agentIncomeFragment);
                fragments.add(userSumFragment);
                break;
            case 2:
                titles.add("超级会员");
                titles.add("普通会员");
                AgentIncomeFragment agentIncomeFragment2 = AgentIncomeFragment.newInstance(bundle);
                agentIncomeFragment2.setCountListener(this);
                UserSumFragment userSumFragment2 = UserSumFragment.newInstance(bundle);
                userSumFragment2.setCountListener(this);
                fragments.add(agentIncomeFragment2);
                fragments.add(userSumFragment2);
                break;
            default:
                break;
        }
        // For levels without tabs, the adapter and strip are never set up, so pagerAdapter stays
        // null.
        if (CollectionUtils.isEmpty(titles)) {
            return;
        }
        // fragments and titles are passed together; entry i of one is the tab for entry i of the
        // other, and the offscreen limit below keeps every page alive.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // 设置Adapter
        viewPager.setAdapter(pagerAdapter);
        // 设置应该保存page的数量
        viewPager.setOffscreenPageLimit(titles.size());
        // 设置View和ViewPager进行关联
        tabStrip.setViewPager(viewPager);
        // The listener goes on the strip, which was just bound to the pager, and only records the
        // selected index.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // 将当前page记录下来
                currentPosition = arg0;
            }

        });
    // currentPosition is still 0 on first build, so the first tab is shown.
    viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void scrollToTop() {
        if (CollectionUtils.isEmpty(fragments)) {
            return;
        }
        Fragment fragment = fragments.get(currentPosition);
        if (fragment == null) {
            return;
        }
        // Only the two income fragments are scrolled; a UserSumFragment page is left where it is.
        if (fragment instanceof GrandIncomeFragment) {
            GrandIncomeFragment grandIncomeFragment = (GrandIncomeFragment) fragment;
            // recyclerView is null until the fragment's view exists, and then there is nothing to
            // scroll.
            if (grandIncomeFragment.recyclerView == null) {
                return;
            }
            grandIncomeFragment.recyclerView.smoothScrollToPosition(0);
        } else if (fragment instanceof AgentIncomeFragment) {
            AgentIncomeFragment agentIncomeFragment = (AgentIncomeFragment) fragment;
            if (agentIncomeFragment.recyclerView == null) {
                return;
            }
            agentIncomeFragment.recyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onSelected(String grandIncome, String agentIncome, String userSum) {
        // The fragments pass the three counts in the same order as the level-1 tabs.
        refreshTitles(grandIncome, agentIncome, userSum);
    }

    /**
     * Rebuilds the labels with the counts in full-width parentheses. For example, at level 2 with
     * agentIncome "5" and userSum "9" this gives 超级会员（5） and 普通会员（9）, and grandIncome is ignored.
     * The level is read from prefs again, so the label count matches the pages only if the level
     * is unchanged since initView.
     */
    private void refreshTitles(String grandIncome, String agentIncome, String userSum) {
        UserData userData = AppPrefs.getUserData();
        if (userData == null) {
            userData = new UserData();
        }
        int level = userData.getLevel();
        titles = new ArrayList<>();
        switch (level) {
            case 0:
                break;
            case 1:
                titles.add("代理商（" + grandIncome + "）");
                titles.add("超级会员（" + agentIncome + "）");
                titles.add("普通会员（" + userSum + "）");
                break;
            case 2:
                titles.add("超级会员（" + agentIncome + "）");
                titles.add("普通会员（" + userSum + "）");
                break;
            default:
                break;
        }
        pagerAdapter.setTitles(titles);
        // Keeps the highlight on currentPosition while the strip redraws with the new labels.
        tabStrip.setCurrentTab(currentPosition);
        tabStrip.notifyDataSetChanged();
    }
}
