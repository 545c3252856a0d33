/*
 * Lets the user pick a calendar week and shows either a sales or a product analysis for that week
 * and a house id, switching between two child fragments with a radio group. The selected week
 * exists only as dateText's text, "start\nend", and getStartDate reads the first line back
 * whenever a query is built. initData sets the default to the previous week. lazyLoad creates both
 * children once, with the house id and the year-week of that date, and shows the sales child. The
 * date picker and the previous/next buttons rewrite the text and push the new week to both
 * children through refreshHouse.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.util.DateUtils;
import com.brarovia.tools.view.CustomDatePicker;

public class WeekAnalysisFragment extends BaseFragment{
    private AnalysisWeekSaleFragment saleFragment;
    private AnalysisWeekProductFragment productFragment;
    private String houseId;
    private Fragment currentFragment;

    private TextView dateText;
    private TextView beforeButton;
    private TextView afterButton;
    private CustomDatePicker datePicker;
    private RadioGroup weekGroup;

    /**
     * Ensures the child fragments are built on the first lazyLoad only.
     */
    private boolean needLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_analysis_week;
    }

    private void initDatePicker(){
        String now = DateUtils.getNowDateTime();
        // Takes the date part before the space. The default week is the one containing the day
        // seven days ago, and the picker allows dates from the start of 2016 up to that day.
        String today = now.split(" ")[0];
        String lastWeek = DateUtils.minusDays(today, 7);
        String beginDate = DateUtils.getWeekStart(lastWeek);
        String endDate = DateUtils.getWeekEnd(lastWeek);
        dateText.setText(beginDate + "\n" + endDate);

        datePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.DatePickListener() {

            @Override
            public void onDatePicked(String time) {
                // The picked value is cut at its first space, and its date part is widened to the
                // whole week.
                String beginDate = DateUtils.getWeekStart(time.split(" ")[0]);
                String endDate = DateUtils.getWeekEnd(time.split(" ")[0]);
                dateText.setText(beginDate + "\n" + endDate);
                // refreshHouse passes the new week to both children, which lazyLoad creates.
                refreshHouse(houseId);
            }
        }, "2016-01-01 00:00", lastWeek + " 00:00");

        datePicker.setShowTime(false);
        datePicker.setLoop(false);
    }

    @Override
    public void initView(View view) {
        dateText = findViewById(R.id.tvBtnDate);
        beforeButton = findViewById(R.id.tvBtnBefore);
        afterButton = findViewById(R.id.tvBtnAfter);
        beforeButton.setText("前一周");
        afterButton.setText("后一周");
        dateText.setOnClickListener(this);
        beforeButton.setOnClickListener(this);
        afterButton.setOnClickListener(this);

        weekGroup = findViewById(R.id.rgWeek);
        weekGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rbSale:
                        if(saleFragment != null){
                            // Before switching, the child's public field gets the year-week of the
                            // displayed start date, so it matches the week shown.
                            saleFragment.time = DateUtils.getYearWeek(getStartDate());
                        }

                        switchFragment(saleFragment);
                        break;
                    case R.id.rbProduct:
                        if(productFragment != null){
                            productFragment.startDate = DateUtils.getYearWeek(getStartDate());
                        }

                        switchFragment(productFragment);
                        break;
                }
            }
        });
    }

    @Override
    public void initData(Context context) {
        initDatePicker();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        if(needLoad){
            needLoad = false;

            Bundle arguments = getArguments();
            if (arguments != null) {
                houseId = arguments.getString("extra_house_id");
            } else {
                // Without arguments a new Bundle is used, so the children still receive
                // "extra_time" while houseId stays null.
                arguments = new Bundle();
            }

            arguments.putString("extra_time", DateUtils.getYearWeek(getStartDate()));
            // Both children get the same Bundle, holding the house id and the week.
            saleFragment = AnalysisWeekSaleFragment.newInstance(arguments);
            productFragment = AnalysisWeekProductFragment.newInstance(arguments);
            switchFragment(saleFragment);
        }
    }

    // 取日期栏第一行（本周起始日期）
    private String getStartDate() {
        String date = dateText.getText().toString();
        String[] split = date.split("\n");
        return split[0];
    }

    public static WeekAnalysisFragment newInstance(Bundle bundle) {
        WeekAnalysisFragment fragment = new WeekAnalysisFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tvBtnDate:
                datePicker.show(getStartDate());
                break;
            case R.id.tvBtnBefore:
                // Steps back seven days from the displayed start and refuses when that day would
                // fall before the first day of 2016, the same lower bound the picker uses.
                String lastWeek = DateUtils.minusDays(getStartDate(), 7);
                long timeBefore = DateUtils.parseTimeMillis("yy-MM-dd", lastWeek);
                long earliest_date = DateUtils.parseTimeMillis("yy-MM-dd", "2016-01-01");
                if(timeBefore < earliest_date){
                    showToast("无法再往前查询");
                    return;
                }

                String beginDate = DateUtils.getWeekStart(lastWeek);
                String endDate = DateUtils.getWeekEnd(lastWeek);
                dateText.setText(beginDate + "\n" + endDate);

                refreshHouse(houseId);
                break;
            case R.id.tvBtnAfter:
                String today = DateUtils.getToday();
                String recent_date = DateUtils.minusDays(today, 7);
                // Steps forward seven days and refuses when that start would be later than the
                // date seven days before today, the picker's upper bound, so the current
                // unfinished week is never reached.
                String nextWeek = DateUtils.plusDays(getStartDate(), 7);
                long timeNext = DateUtils.parseTimeMillis("yy-MM-dd", nextWeek);
                long recent_data = DateUtils.parseTimeMillis("yy-MM-dd", recent_date);
                if(timeNext > recent_data){
                    showToast("无法再往后查询");
                    return;
                }

                String beginDate2 = DateUtils.getWeekStart(nextWeek);
                String endDate2 = DateUtils.getWeekEnd(nextWeek);
                dateText.setText(beginDate2 + "\n" + endDate2);

                refreshHouse(houseId);
                break;
        }
    }

    /**
     * Stores the house id and sends it, with the displayed week, to both children, so the hidden
     * one is also up to date when it is shown.
     */
    public void refreshHouse(String houseId){
        this.houseId = houseId;
        saleFragment.updateQuery(houseId, DateUtils.getYearWeek(getStartDate()));
        productFragment.setQueryParams(houseId, DateUtils.getYearWeek(getStartDate()));
    }

    private void switchFragment(Fragment showFragment) {
        // The first call only adds the fragment. Later calls hide the current one and either add
        // or show the target, so both children stay added and keep their state. Asking for the
        // fragment already shown does nothing.
        if(currentFragment == null){
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.fragmentContainer, showFragment);
            ft.commit();
            currentFragment = showFragment;
        }else if (currentFragment != showFragment) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (!showFragment.isAdded()) {
                ft.hide(currentFragment);
                ft.add(R.id.fragmentContainer, showFragment);
                ft.commitAllowingStateLoss();
            } else {
                ft.hide(currentFragment).show(showFragment);
                ft.commitAllowingStateLoss();
            }
            currentFragment = showFragment;
        }
    }


}
