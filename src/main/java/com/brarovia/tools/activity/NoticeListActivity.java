/*
 * Shows notices in three swipeable tabs: all, sent by me, and platform announcements. Each tab is
 * a NoticeFragment created with its own notice type. The starting tab comes from the "extra_index"
 * extra, and a page listener keeps currentIndex matching the visible tab.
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
import com.brarovia.tools.fragment.NoticeFragment;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;
import com.brarovia.tools.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息列表
 */
public class NoticeListActivity extends BaseActivity {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private int currentIndex;


    private ArrayList<Fragment> fragments = new ArrayList();
    private List<String> titles;

    @Override
    public void loadData(Context context) {

    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            // Defaults to the first tab when the extra is missing. It is applied through
            // setCurrentItem only after the adapter is set, because the pager has no pages to
            // select before then.
            currentIndex = bundle.getInt("extra_index", 0);
        }
    }

    @Override
    public void setListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        setTitleText("通知");

        // The titles must stay in the same order as the fragments added below, since the adapter
        // pairs them by position.
        titles = new ArrayList();
        titles.add("全部");
        titles.add("我发出的");
        titles.add("平台公告");

        Bundle bundleAll = new Bundle();
        // Types 1, 2 and 3 are handed to the fragments in tab order, one type for each tab.
        bundleAll.putInt("extra_notice_type", 1);
        NoticeFragment noticeFragment0 = NoticeFragment.newInstance(bundleAll);

        Bundle bundleMine = new Bundle();
        bundleMine.putInt("extra_notice_type", 2);
        NoticeFragment noticeFragment1 = NoticeFragment.newInstance(bundleMine);

        Bundle bundlePlatform = new Bundle();
        bundlePlatform.putInt("extra_notice_type", 3);
        NoticeFragment noticeFragment2 = NoticeFragment.newInstance(bundlePlatform);

        fragments.add(noticeFragment0);
        fragments.add(noticeFragment1);
        fragments.add(noticeFragment2);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(titles.size());
        // 绑定
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void widgetClick(View v) {


    }


}
