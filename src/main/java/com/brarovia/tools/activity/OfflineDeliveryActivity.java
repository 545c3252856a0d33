/*
 * Lists offline delivery orders in two tabs, pick-up and refunded goods, each a
 * DeliveryOrderFragment with its own type. A right-hand drawer holds filters for date range,
 * status and order type, and it can only be opened on the pick-up tab. Dates are picked in a
 * shared picker whose result goes to the start or end label according to pickerTarget. Confirming
 * validates the range, stores it in startTime and endTime, closes the drawer and refreshes the
 * pick-up fragment. The filter values are then available from the public getters.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TabPagerAdapter;
import com.brarovia.tools.dialog.ListDialog;
import com.brarovia.tools.fragment.DeliveryOrderFragment;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.DateUtils;
import com.brarovia.tools.view.CustomDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 线下发货
 */
public class OfflineDeliveryActivity extends BaseActivity {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Index of the visible tab. Position 0 is the pick-up tab, the only one whose filter drawer
     * can open.
     */
    private int currentPage;

    /**
     * Titles and fragments are paired by position in the adapter, so both lists must be filled in
     * the same order.
     */
    private List<String> tabTitles = new ArrayList();
    private ArrayList<Fragment> fragments = new ArrayList();
    private ImageView backButton;
    private TextView rightTitleView;
    private DrawerLayout drawerLayout;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView statusView;
    private TextView typeView;
    private TextView resetButton;
    private TextView sureButton;

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_delivery;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        drawerLayout = (DrawerLayout) findView(R.id.drawerLayout);
        backButton = (ImageView) findView(R.id.ivBack);
        rightTitleView = (TextView) findView(R.id.tvTitleRight);
        tabStrip = (PagerSlidingTabStrip) findView(R.id.pagerStrip);
        viewPager = (ViewPager) findView(R.id.viewPager);

        startTimeView = (TextView) findView(R.id.tvStartTime);
        endTimeView = (TextView) findView(R.id.tvEndTime);
        statusView = (TextView) findView(R.id.tvStatus);
        typeView = (TextView) findView(R.id.tvType);
        resetButton = (TextView) findView(R.id.tvBtnReset);
        sureButton = (TextView) findView(R.id.tvBtnSure);


        tabTitles.add(getString(R.string.pick_up));
        tabTitles.add(getString(R.string.refund_goods));

        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", 1);
        DeliveryOrderFragment fragment1 = DeliveryOrderFragment.newInstance(bundle);
        fragments.add(fragment1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("extra_type", 2);
        DeliveryOrderFragment fragment2 = DeliveryOrderFragment.newInstance(bundle2);
        fragments.add(fragment2);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(tabTitles.size());
        // 绑定
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Leaving the first tab hides the filter button and locks the drawer closed, so
                // the filters cannot be opened for the refund tab.
                if (position == 0) {
                    rightTitleView.setVisibility(View.VISIBLE);

                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else {
                    rightTitleView.setVisibility(View.GONE);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        viewPager.setCurrentItem(currentPage);

        initDatePicker();
    }

    /**
     * Chooses which label the shared picker writes to: 0 for start, 1 for end. It is set just
     * before each show call.
     */
    private int pickerTarget = 0;
    private CustomDatePicker datePicker;

    private void initDatePicker() {
        // The picker range spans two years before and two years after now, both formatted as
        // "yyyy-MM-dd HH:mm" for the picker.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -2);

        String beginTime = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");

        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 2);
        String endTime = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");

        datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickListener() {
            @Override
            public void onDatePicked(String time) {
                // The picker returns a date followed by a time. Only the date part before the
                // first space is kept and shown as "yyyy年MM月dd日".
                String date = time.split(" ")[0];
                Date mDate = DateUtils.parseDate(date, "yyyy-MM-dd");

                if (pickerTarget == 0) {
                    startTimeView.setSelected(true);
                    startTimeView.setText(DateUtils.formatDateByPattern(mDate, "yyyy年MM月dd日"));
                } else if (pickerTarget == 1) {
                    endTimeView.setSelected(true);
                    endTimeView.setText(DateUtils.formatDateByPattern(mDate, "yyyy年MM月dd日"));
                }
            }
        }, beginTime, endTime);
        // Time selection is hidden and the picker cannot be dismissed by cancelling.
        datePicker.setMode(23);
        datePicker.setShowTime(false);
        datePicker.setCancelable(false);
    }

    /**
     * The order of these labels must match the codes returned by getStatusFilter and
     * getTypeFilter, because those methods map the shown text back to a number.
     */
    private List<Object> statusOptions = new ArrayList();
    private List<Object> typeOptions = new ArrayList();

    @Override
    public void loadData(Context context) {
        statusOptions.add(getString(R.string.all));
        statusOptions.add(getString(R.string.will_pick_up));
        statusOptions.add(getString(R.string.have_pick_up));


        typeOptions.add(getString(R.string.all));
        typeOptions.add(getString(R.string.type_online_store_pick_up));
        typeOptions.add(getString(R.string.type_group));
        typeOptions.add(getString(R.string.type_active));
        typeOptions.add(getString(R.string.type_vip));
        typeOptions.add(getString(R.string.type_one));
        typeOptions.add(getString(R.string.type_vip_gift));
    }

    /**
     * Reads the label text at call time, so a status picked but not yet confirmed is already
     * returned. Any text that matches no option maps to 0, the same as "all".
     */
    public int getStatusFilter() {
        String selected = statusView.getText().toString().trim();
        if (getString(R.string.all).equals(selected)) {
            return 0;
        } else if (getString(R.string.will_pick_up).equals(selected)) {
            return 1;
        } else if (getString(R.string.have_pick_up).equals(selected)) {
            return 2;
        }

        return 0;
    }

    /**
     * Codes 0 to 6 follow the order of typeOptions, and unknown text falls back to 0.
     */
    public int getTypeFilter() {
        String selected = typeView.getText().toString().trim();
        if (getString(R.string.all).equals(selected)) {
            return 0;
        } else if (getString(R.string.type_online_store_pick_up).equals(selected)) {
            return 1;
        } else if (getString(R.string.type_group).equals(selected)) {
            return 2;
        } else if (getString(R.string.type_active).equals(selected)) {
            return 3;
        } else if (getString(R.string.type_vip).equals(selected)) {
            return 4;
        } else if (getString(R.string.type_one).equals(selected)) {
            return 5;
        } else if (getString(R.string.type_vip_gift).equals(selected)) {
            return 6;
        }
        return 0;
    }

    /**
     * Both values are null until reset or confirm runs. After that they hold "yyyy-MM-dd" or ""
     * when no date was picked.
     */
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvTitleRight:
                //打开抽屉
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tvStartTime:
                pickerTarget = 0;

                String start = startTimeView.getText().toString().trim();
                // When the label still shows the placeholder, the picker opens on today. Otherwise
                // the shown date is converted back to the picker's "yyyy-MM-dd HH:mm" format so it
                // opens on that date.
                if (!TextUtils.isEmpty(start) && !getString(R.string.start_time).equals(start)) {
                    start = DateUtils.formatDateByPattern(DateUtils.parseDate(start, "yyyy年MM月dd日"), "yyyy-MM-dd HH:mm");
                } else {
                    start = DateUtils.getToday();
                }

                datePicker.show(start);
                break;
            case R.id.tvEndTime:
                pickerTarget = 1;

                String end = endTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(end) && !getString(R.string.end_time).equals(end)) {
                    end = DateUtils.formatDateByPattern(DateUtils.parseDate(end, "yyyy年MM月dd日"), "yyyy-MM-dd HH:mm");
                } else {
                    end = DateUtils.getToday();
                }

                datePicker.show(end);
                break;
            case R.id.tvStatus:
                ListDialog listDialog1 = new ListDialog(this);
                listDialog1.setItems(statusOptions);
                listDialog1.setTitle(getString(R.string.status));
                listDialog1.setItemSelectListener(new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(Object object) {
                        // The option lists only hold Strings, and the type check keeps any other
                        // selection from changing the label.
                        if (object instanceof String) {
                            statusView.setText((String) object);
                        }
                    }
                });
                listDialog1.show();
                break;
            case R.id.tvType:
                ListDialog listDialog2 = new ListDialog(this);
                listDialog2.setItems(typeOptions);
                listDialog2.setTitle(getString(R.string.order_type));
                listDialog2.setItemSelectListener(new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(Object object) {
                        if (object instanceof String) {
                            typeView.setText((String) object);
                        }
                    }
                });
                listDialog2.show();
                break;
            case R.id.tvBtnReset:
                startTimeView.setText(getString(R.string.start_time));
                startTimeView.setSelected(false);
                endTimeView.setText(getString(R.string.end_time));
                endTimeView.setSelected(false);
                // Clearing the stored times makes the getters return "" at once, but no fragment
                // refresh happens until confirm is pressed.
                startTime = "";
                endTime = "";

                statusView.setText(getString(R.string.all));
                typeView.setText(getString(R.string.all));
                break;
            case R.id.tvBtnSure:
                // Labels still showing their placeholder become "", which means no bound on that
                // side of the range.
                String startTemp = startTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(startTemp) && !getString(R.string.start_time).equals(startTemp)) {
                    startTemp = DateUtils.formatDateByPattern(DateUtils.parseDate(startTemp, "yyyy年MM月dd日"), "yyyy-MM-dd");
                } else {
                    startTemp = "";
                }

                String endTemp = endTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(endTemp) && !getString(R.string.end_time).equals(endTemp)) {
                    endTemp = DateUtils.formatDateByPattern(DateUtils.parseDate(endTemp, "yyyy年MM月dd日"), "yyyy-MM-dd");
                } else {
                    endTemp = "";
                }

                // The range is only checked when both ends are set. A result of -1 shows the toast
                // and returns before anything is stored, leaving the drawer open and the previous
                // times in place.
                if (!TextUtils.isEmpty(startTemp) && !TextUtils.isEmpty(endTemp)) {
                    int compair = DateUtils.compareDates(startTemp, endTemp);
                    if (compair == -1) {
                        showToast("结束时间必须大于开始时间");
                        return;
                    }
                }

                startTime = startTemp;
                endTime = endTemp;

                drawerLayout.closeDrawer(Gravity.RIGHT);

                // Only the pick-up fragment at position 0 is refreshed, because it is the only tab
                // where the drawer can be opened.
                Fragment fragment = pagerAdapter.getItem(0);
                if (fragment instanceof DeliveryOrderFragment) {
                    DeliveryOrderFragment orderFragment = (DeliveryOrderFragment) fragment;
                    orderFragment.refresh();
                }
                break;
        }
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        statusView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }


}
