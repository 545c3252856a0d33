/*
 * Shows a read-only list of staff efficiency entries passed in by the caller. readArguments takes
 * the list from the extras, initView builds a vertical RecyclerView inside a pull frame, and
 * loadData hands the list to the adapter. Nothing is fetched from the network.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.AnalysisEfficiencyAdapter;
import com.brarovia.tools.bean.AnalysisEfficiencyBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 员工效率报告
 */
public class AnalysisEfficiencyActivity extends BaseActivity {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    private AnalysisEfficiencyAdapter adapter;

    /**
     * Supplied whole by the caller; it is null if the extra is missing and is then passed to the
     * adapter as null.
     */
    private ArrayList<AnalysisEfficiencyBean> efficiencyList;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void readArguments(Bundle args) {
        if (args != null) {
            efficiencyList = (ArrayList<AnalysisEfficiencyBean>) args.getSerializable("extra_analysis_efficiency_list");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        setTitleText("人员效率报告");
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The result of the library check is not used. Both return paths give false, so a
                // pull never starts a refresh, and onRefreshBegin has nothing to do.
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                int firstVisPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View childAt = recyclerView.getChildAt(0);
                if (childAt != null && firstVisPos == 0 && childAt.getTop() != 0) {
                    return false;
                }

                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });

        refreshLayout.setPullToRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AnalysisEfficiencyAdapter(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
    }

    @Override
    public void loadData(Context context) {
        // Needs the adapter created in initView.
        adapter.setItems(efficiencyList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis_efficency;
    }
}
