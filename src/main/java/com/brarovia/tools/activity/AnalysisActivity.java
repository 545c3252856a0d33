/*
 * Shows day, week and month analysis for one warehouse as three swipeable tabs. readArguments
 * takes the chosen house and the house list. initView titles the screen with the house name,
 * builds the three fragments from one bundle carrying the house id, and binds them to the pager
 * and the tab strip.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TabPagerAdapter;
import com.brarovia.tools.bean.StockHouseBean;
import com.brarovia.tools.fragment.AnalysisDayFragment;
import com.brarovia.tools.fragment.MonthAnalysisFragment;
import com.brarovia.tools.fragment.WeekAnalysisFragment;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分仓分析
 */
public class AnalysisActivity extends BaseActivity {

    private List<String> tabTitles;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Index of the selected tab, updated by the strip listener. It is 0 on first creation, so the
     * day tab opens first.
     */
    private int currentPage;

    private AnalysisDayFragment dayFragment;
    private WeekAnalysisFragment weekFragment;
    private MonthAnalysisFragment monthFragment;

    private StockHouseBean house;
    private ArrayList<StockHouseBean> houseList;
    /**
     * Names copied in order from houseList; it stays empty when no list was passed.
     */
    private ArrayList<String> houseNames = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void readArguments(Bundle args) {
        if (args != null) {
            house = (StockHouseBean) args.getSerializable("extra_house");
            houseList = (ArrayList<StockHouseBean>) args.getSerializable("extra_house_list");
            if (!CollectionUtils.isEmpty(houseList)) {
                for (StockHouseBean item : houseList) {
                    houseNames.add(item.name);
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {

        if (house != null) {
            setTitleText(house.name);
        }


        tabTitles = new ArrayList<>();
        tabTitles.add("日分析");
        tabTitles.add("周分析");
        tabTitles.add("月分析");

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        viewPager = (ViewPager) findViewById(R.id.pager);

        if (CollectionUtils.isEmpty(tabTitles)) {
            return;
        }

        // One bundle serves all three fragments; without a house it stays empty and the fragments
        // get no house id.
        Bundle bundle = new Bundle();
        if (house != null) {
            bundle.putString("extra_house_id", house.id);
        }

        dayFragment = AnalysisDayFragment.newInstance(bundle);
        weekFragment = WeekAnalysisFragment.newInstance(bundle);
        monthFragment = MonthAnalysisFragment.newInstance(bundle);

        // Added in the same order as tabTitles (day, week, month), and both lists go to
        // TabPagerAdapter together.
        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);


        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit of 3 keeps the other pages alive beside the shown one, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabStrip.setViewPager(viewPager);


        // Set on the strip after setViewPager; only onPageSelected acts, and it records the page.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                currentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void loadData(Context context) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis;
    }
}
