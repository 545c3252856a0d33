/*
 * Shows appointments in two tabs, each an AppointmentListFragment built with its own
 * extra_appointment_status value (0 for the first tab, 1 for the second), held in a ViewPager with
 * a tab strip on top. All setup happens in initView: status bar styling, the title, a right
 * title-bar button that opens AppointmentRecordActivity, then the titles and fragments lists
 * handed together to TabPagerAdapter. The remaining lifecycle hooks are left empty.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TabPagerAdapter;
import com.brarovia.tools.fragment.AppointmentListFragment;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListActivity extends com.brarovia.tools.BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Tab titles, matched by index with fragments; its size also sets the pager's off-screen page
     * limit.
     */
    private List<String> titles = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getResources().getString(R.string.appointment_manage));
        getTitleBar().setRightButton(getResources().getString(R.string.appointment_record), getResources().getColor(R.color.text_main_color), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(AppointmentRecordActivity.class);
            }
        });
        tabStrip = (PagerSlidingTabStrip) findView(R.id.pagerStrip);
        viewPager = (ViewPager) findView(R.id.pager);

        titles.add(getResources().getString(R.string.apply_list));
        titles.add(getResources().getString(R.string.appointmented_list));

        // Status 0 belongs to the first title added above, so titles and fragments must be filled
        // in the same order or tabs and lists would not match.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("extra_appointment_status", 0);
        AppointmentListFragment fragment1 = AppointmentListFragment.newInstance(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("extra_appointment_status", 1);
        AppointmentListFragment fragment2 = AppointmentListFragment.newInstance(bundle2);

        fragments.add(fragment1);
        fragments.add(fragment2);

        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With two titles the limit is 2, which covers the only other page, so both fragments are
        // kept when the user switches tabs.
        viewPager.setOffscreenPageLimit(titles.size());
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void readArguments(Bundle arguments) {
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void loadData(Context context) {
    }
}
