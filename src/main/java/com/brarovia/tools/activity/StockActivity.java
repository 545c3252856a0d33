/*
 * A stock menu screen with a white, light-mode status bar and two entries: stock take opens
 * StockCheckListActivity and stock query opens StockHouseActivity. Clicks from both layouts go
 * through setListeners to widgetClick, and loadData does nothing because no data is fetched.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.statusbar.StatusBarUtils;

/**
 * Description: 库存
 */
public class StockActivity extends BaseActivity {

    private View takeLayout;
    private View queryLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock;
    }

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        // Together with the status bar color above, this keeps the layout below the status bar
        // instead of drawing under it.
        rootView.setFitsSystemWindows(true);

        setTitleText((CharSequence) "库存");

        takeLayout = findView(R.id.layoutStockTake); // 库存盘点
        queryLayout = findView(R.id.layoutStockQuery); // 库存查询
    }

    @Override
    public void setListeners() {
        takeLayout.setOnClickListener(this);
        queryLayout.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.layoutStockTake:
                openActivity(StockCheckListActivity.class);
                break;
            case R.id.layoutStockQuery:
                openActivity(StockHouseActivity.class);
                break;
        }
    }

    @Override
    public void loadData(Context context) {

    }
}
