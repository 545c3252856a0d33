/*
 * Runs a monthly analysis screen with a month label, previous/next buttons, a date picker and a
 * radio group that swaps a client child fragment and an employee child fragment in one container.
 * initData fills the label with the month before the current one. lazyLoad then creates both
 * children once, passing the house id and that month. Every later month change calls refreshData,
 * which pushes the house id and the label text to both children. The "yyyy-MM" label text is the
 * shared state that every handler reads and writes.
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

public class MonthAnalysisFragment extends BaseFragment {

    private TextView dateButton, beforeButton, afterButton;
    private RadioGroup modeGroup;
    /**
     * Starts true so initFragments builds the children only on its first call; later lazyLoad
     * calls keep the existing children and their state.
     */
    private boolean initialized = true;

    private ClientMonthFragment clientFragment;
    private MonthEmployeeFragment employeeFragment;
    private Fragment currentFragment;

    private String houseId;

    private CustomDatePicker datePicker;

    private void initDatePicker() {
        // Cuts the current date-time to "yyyy-MM" and steps back one month, so the default month
        // is also the newest month that can be selected.
        String date = DateUtils.getNowDateTime();
        date = date.split(" ")[0];
        String today = DateUtils.previousMonth(date.split("-")[0] + "-" + date.split("-")[1]);
        dateButton.setText(today);
        // The picker range runs from the first day of 2016-01 to the first day of the default
        // month. A pick keeps only the "yyyy-MM" part of the chosen time and reloads both
        // children.
        datePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.DatePickListener() {
            //选中某个时间后的回调
            @Override
            public void onDatePicked(String time) {
                time = time.split(" ")[0];
                dateButton.setText(time.split("-")[0] + "-" + time.split("-")[1]);
                refreshData(houseId);
            }
        }, "2016-01-01 00:00", today + "-01 00:00"); // 创建日期时间选择器
        datePicker.setCancelable(false);
        datePicker.setShowTime(false);
        datePicker.setLoop(false);
    }

    /**
     * Reads the label text, so the label must already hold the month that initDatePicker writes
     * when this first runs.
     */
    private void initFragments() {
        if (initialized) {
            initialized = false;
            Bundle bundle = getArguments();
            if (bundle != null) {
                houseId = bundle.getString("extra_house_id");
            } else {
                bundle = new Bundle();
            }
            // When arguments exist, the month is written into that same Bundle, and both children
            // are given this one Bundle as their arguments.
            bundle.putString("extra_time", dateButton.getText().toString());
            clientFragment = ClientMonthFragment.newInstance(bundle);
            employeeFragment = MonthEmployeeFragment.newInstance(bundle);
            // The client child is the first one added to the container.
            switchFragment(clientFragment);
        }
    }

    /**
     * Expects initFragments to have created both children. The client child takes the values
     * through setQueryParams and the employee child through updateMonth.
     */
    public void refreshData(String houseId) {
        this.houseId = houseId;
        clientFragment.setQueryParams(houseId, dateButton.getText().toString());
        employeeFragment.updateMonth(houseId, dateButton.getText().toString());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initFragments();
    }

    public static MonthAnalysisFragment newInstance(Bundle bundle){
        MonthAnalysisFragment fragment = new MonthAnalysisFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        dateButton = (TextView) findViewById(R.id.tvBtnDate);
        beforeButton = (TextView) findViewById(R.id.tvBtnBefore);
        afterButton = (TextView) findViewById(R.id.tvBtnAfter);

        beforeButton.setText("前一月");
        afterButton.setText("后一月");

        dateButton.setOnClickListener(this);
        beforeButton.setOnClickListener(this);
        afterButton.setOnClickListener(this);

        modeGroup = (RadioGroup) findViewById(R.id.rgMonth);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode only copies the label into the chosen child's public month field
                // before showing it; it does not call refreshData.
                switch (checkedId){
                    case R.id.rbClient:
                        Fragment fragment;
                        if (clientFragment != null){
                            clientFragment.time = dateButton.getText().toString();
                        }
                        fragment = clientFragment;
                        switchFragment(fragment);
                        break;
                    case R.id.rbEmployee:
                        if (employeeFragment != null){
                            employeeFragment.month = dateButton.getText().toString();
                        }
                        fragment = employeeFragment;
                        switchFragment(fragment);
                        break;
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tvBtnDate:
                // Appends "-01" because the picker opens on a full date while the label keeps only
                // year and month.
                datePicker.show(dateButton.getText().toString() + "-01");
                break;
            case R.id.tvBtnBefore:
                String before = dateButton.getText().toString();
                before = DateUtils.previousMonth(before);
                // Refuses a month earlier than 2016-01 with a toast, the same lower bound the
                // picker uses.
                if (DateUtils.parseTimeMillis("yy-MM", before) < DateUtils.parseTimeMillis("yy-MM", "2016-01")) {
                    showToast("无法再往前查询");
                    return;
                }
                dateButton.setText(before);
                refreshData(houseId);
                break;
            case R.id.tvBtnAfter:
                // The upper bound is the month before the current one. If the label already holds
                // that month, nextMonth goes past it, so the toast is shown and nothing reloads.
                String date = DateUtils.getToday();
                String[] dateArr = date.split("-");
                String today = dateArr[0] + "-" + dateArr[1];
                today = DateUtils.previousMonth(today);
                String after = dateButton.getText().toString();
                after = DateUtils.nextMonth(after);
                if (DateUtils.parseTimeMillis("yy-MM", after) > DateUtils.parseTimeMillis("yy-MM", today)) {
                    showToast("无法再往后查询");
                    return;
                }
                dateButton.setText(after);
                refreshData(houseId);
                break;
        }
    }

    /**
     * The first call only adds the target. Later calls hide the current child and then either add
     * the target, if it was never added, or show it, so each child is added once and keeps its
     * views between switches. A call with the child that is already current does nothing.
     */
    private void switchFragment(Fragment targetFragment) {
        if (currentFragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentContainer, targetFragment);
            transaction.commit();
            currentFragment = targetFragment;
        } else if (currentFragment != targetFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.fragmentContainer, targetFragment);
                transaction.commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment);
                transaction.show(targetFragment);
                transaction.commitAllowingStateLoss();
            }
            currentFragment = targetFragment;
        }
    }

    @Override
    public void initData(Context context) {
        initDatePicker();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_analysis_month;
    }
}
