/*
 * Displays a list of AnalysisEfficiencyBean items, handed in through the launch arguments, in a
 * vertical RecyclerView inside a pull-to-refresh frame that never refreshes. readArguments stores
 * the list, initView creates the adapter, and loadData hands the stored list to that adapter, so
 * loadData relies on initView having already run.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.EmployeeAnalysisAdapter;
import com.brarovia.tools.bean.AnalysisEfficiencyBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 员工分析报告
 */
public class AnalysisEmployeeActivity extends BaseActivity{
    /**
     * Shows the list the screen was opened with. Nothing in this class fetches it.
     */
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmployeeAnalysisAdapter adapter;
    private ArrayList<AnalysisEfficiencyBean> analysisList;
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        setTitleText("员工分析报告");
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // checkCanDoRefresh returns false whatever the scroll position, so the frame never starts
        // a refresh from a pull and the empty onRefreshBegin is not reached that way.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                // 判断RecyclerView是否滑动到顶部
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = mLayoutManager.findFirstVisibleItemPosition();

                final View firstChildView = recyclerView.getChildAt(0);
                if (firstChildView != null && position == 0) {
                    firstChildView.getTop();
                }
                // 下拉刷新始终关闭
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        // With pull-to-refresh off, the frame would trigger a refresh on release rather than as
        // soon as the header passes its threshold; the handler above blocks it either way.
        refreshLayout.setPullToRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EmployeeAnalysisAdapter(this);
        // The RecyclerView gets the adapter's wrapped form, while loadData sets items on the
        // adapter object itself.
        recyclerView.setAdapter(adapter.getWrappedAdapter());
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null){
            // The key must match the one the opening screen uses. Without the list, analysisList
            // stays null and loadData passes null on.
            analysisList = (ArrayList<AnalysisEfficiencyBean>) arguments.getSerializable("extra_analysis_efficiency_list");
        }
    }

    @Override
    public void loadData(Context mContext) {
        adapter.setItems(analysisList);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis_efficency;
    }
}
