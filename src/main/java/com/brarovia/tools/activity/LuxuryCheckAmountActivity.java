/*
 * Shows a two-tab report over a date range. Each tab is a LuxuryCheckAmountFragment built with
 * extra_type 1 or 2. The activity holds the committed start and end values and exposes them
 * through getStartTime and getEndTime. loadData sets both to today, and each date label opens a
 * shared CustomDatePicker that writes the chosen day back into that label, with selectIndex
 * recording which label is being edited. The confirm button turns the labels back into dates,
 * rejects an inverted range, commits the values and calls refresh() on every fragment.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TabPagerAdapter;
import com.brarovia.tools.fragment.LuxuryCheckAmountFragment;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.DateUtils;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;
import com.brarovia.tools.view.CustomDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LuxuryCheckAmountActivity extends BaseActivity {

    private TextView startTimeView, endTimeView, sureButton;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * The committed range, changed only by loadData and the confirm button. The labels can hold a
     * newer, uncommitted choice.
     */
    private String startTime, endTime;
    /**
     * currentPage records the selected tab. selectIndex is 0 while the start label is being edited
     * and 1 for the end label.
     */
    private int currentPage, selectIndex = 0;
    private CustomDatePicker datePicker;

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luxury_check_amount;
    }

    /**
     * Titles and fragments are paired by index, so tab i shows titles[i] over fragments[i]. The
     * two lists must be added in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this,true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.luxury_check_amount));
        startTimeView = (TextView) findView(R.id.tvStartTime);
        endTimeView = (TextView) findView(R.id.tvEndTime);
        sureButton = (TextView) findView(R.id.tvBtnSure);
        tabStrip = (PagerSlidingTabStrip) findView(R.id.pagerStrip);
        viewPager = (ViewPager) findView(R.id.pager);

        titles.add(getString(R.string.receive_amount_report));
        titles.add(getString(R.string.receive_amount_report_day));
        Bundle bundle1 = new Bundle();
        bundle1.putInt("extra_type", 1);
        fragments.add(LuxuryCheckAmountFragment.newInstance(bundle1));
        Bundle bundle2 = new Bundle();
        bundle2.putInt("extra_type", 2);
        fragments.add(LuxuryCheckAmountFragment.newInstance(bundle2));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, 2 here, keeps both fragments created, so the refresh
        // loop in widgetClick reaches each of them.
        viewPager.setOffscreenPageLimit(titles.size());
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // currentPage is still 0 on a fresh view, so this opens the first tab.
        viewPager.setCurrentItem(currentPage);
        initDatePicker();
    }

    private void initDatePicker() {
        // The picker's range runs from two years before now to two years after, both formatted
        // "yyyy-MM-dd HH:mm". The variable named now holds the lower bound.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -2);
        String now = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");

        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 2);
        String later = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");
        datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickListener() {
            @Override
            public void onDatePicked(String time) {
                // Only the date part before the first space is used. The label shows it as
                // yyyy年MM月dd日, and the committed fields stay unchanged until confirm.
                String[] strings = time.split(" ");
                Date date = DateUtils.parseDate(strings[0], "yyyy-MM-dd");
                if (selectIndex == 0) { //开始时间
                    startTimeView.setSelected(true);
                    startTimeView.setText(DateUtils.formatDateByPattern(date, "yyyy年MM月dd日"));
                } else if (selectIndex == 1) { //结束时间
                    endTimeView.setSelected(true);
                    endTimeView.setText(DateUtils.formatDateByPattern(date, "yyyy年MM月dd日"));
                }
            }
        }, now, later);
        datePicker.setMode(23);
        datePicker.setLoop(false);
        // Time selection is turned off, matching the use of only the date part above.
        datePicker.setShowTime(false);
    }

    @Override
    public void setListeners() {
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    public void loadData(Context mApp) {
        // Both committed values and both labels start at today. The labels are marked selected so
        // they render as holding a value.
        startTime = DateUtils.getToday();
        endTime = DateUtils.getToday();
        startTimeView.setText(DateUtils.formatDateByPattern(new Date(), "yyyy年MM月dd日"));
        startTimeView.setSelected(true);
        endTimeView.setText(DateUtils.formatDateByPattern(new Date(), "yyyy年MM月dd日"));
        endTimeView.setSelected(true);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvStartTime: //开始时间
                selectIndex = 0;
                // An empty label or the start_time placeholder opens the picker at
                // DateUtils.getToday(). Otherwise the displayed Chinese-format date is converted
                // back into the "yyyy-MM-dd HH:mm" form the picker is given.
                String startStr = startTimeView.getText().toString().trim();
                if (TextUtils.isEmpty(startStr) || getString(R.string.start_time).equals(startStr)) {
                    startStr = DateUtils.getToday();
                } else {
                    startStr = DateUtils.formatMillis(DateUtils.parseTimeMillis("yyyy年MM月dd日", startStr), "yyyy-MM-dd HH:mm");
                }
                datePicker.show(startStr);
                break;
            case R.id.tvEndTime: //结束时间
                selectIndex = 1;
                // Same handling as the start label, checked against the end_time placeholder.
                String endStr = endTimeView.getText().toString().trim();
                if (TextUtils.isEmpty(endStr) || getString(R.string.end_time).equals(endStr)) {
                    endStr = DateUtils.getToday();
                } else {
                    endStr = DateUtils.formatMillis(DateUtils.parseTimeMillis("yyyy年MM月dd日", endStr), "yyyy-MM-dd HH:mm");
                }
                datePicker.show(endStr);
                break;
            case R.id.tvBtnSure: //确认
                // Labels that are empty or still show their placeholder leave "" as that bound.
                // The range check below runs only when both bounds are present.
                String startStr2 = startTimeView.getText().toString().trim();
                String endStr2 = endTimeView.getText().toString().trim();
                String sTime = "";
                String eTime = "";
                if (!TextUtils.isEmpty(startStr2) && !getString(R.string.start_time).equals(startStr2)) {
                    sTime = DateUtils.formatDate(DateUtils.parseTimeMillis("yyyy年MM月dd日", startStr2));
                }
                if (!TextUtils.isEmpty(endStr2) && !getString(R.string.end_time).equals(endStr2)) {
                    eTime = DateUtils.formatDate(DateUtils.parseTimeMillis("yyyy年MM月dd日", endStr2));
                }
                // A compareDates result of -1 is treated as the end coming before the start. It
                // stops the confirm with a toast and commits nothing.
                if (!TextUtils.isEmpty(sTime) && !TextUtils.isEmpty(eTime) && DateUtils.compareDates(sTime, eTime) == -1) {
                    showToast("结束时间必须大于开始时间");
                    return;
                }
                // The fields are committed before the fragments refresh, so each refresh sees the
                // new range.
                startTime = sTime;
                endTime = eTime;
                for (Fragment fragment : fragments) {
                    if (fragment instanceof LuxuryCheckAmountFragment) {
                        ((LuxuryCheckAmountFragment)fragment).refresh();
                    }
                }
                break;
        }
    }


}
