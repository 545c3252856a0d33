/*
 * Shows a list of BoxBean items passed in the extras in a RecyclerView capped at half the screen
 * height, with a confirm button that closes the screen through finishWithAnimation(false).
 * readArguments keeps the list, initView builds the views, and loadData hands the list to
 * BoxAdapter, so it needs both of the others to have run first.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.BoxAdapter;
import com.brarovia.tools.bean.BoxBean;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.MaxHeightRecyclerView;

import java.util.List;

public class AppointmentTimeLineDetailActivity extends BaseActivity {

    private TextView confirmView;
    private MaxHeightRecyclerView recyclerView;

    private BoxAdapter adapter;

    private List<BoxBean> boxList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_timeline_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        confirmView = (TextView) findView(R.id.tvBtnSure);
        recyclerView = (MaxHeightRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The cap is applied only for a positive screen height; e.g. 1920 gives a maximum of 960,
        // while 0 leaves the view without a cap from this code.
        int maxHeight = UiUtils.getScreenHeight();
        if(maxHeight > 0){
            recyclerView.setMaxHeight(maxHeight / 2);
        }

        adapter = new BoxAdapter(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
    }

    @Override
    public void readArguments(Bundle arguments) {
        if(arguments != null){
            // The cast is unchecked; with no bundle or no such entry boxList stays null, and that
            // null is what setBoxes receives.
            boxList = (List<BoxBean>) arguments.getSerializable("extra_boxdata_list");
        }
    }

    @Override
    public void loadData(Context context) {
        adapter.setBoxes(boxList);
    }

    @Override
    public void setListeners() {
        confirmView.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if(v == confirmView){
            finish();
        }
    }

    @Override
    public void finish() {
        super.finishWithAnimation(false);
    }


}
