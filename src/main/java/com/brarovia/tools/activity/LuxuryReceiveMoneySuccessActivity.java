/*
 * Shown after an order submission succeeds. It styles a light status bar and shows a title and a
 * back button that opens MainActivity.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.statusbar.StatusBarUtils;

public class LuxuryReceiveMoneySuccessActivity extends BaseActivity {
    private TextView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_luxury_receive_money_success;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tvBtnBack:
                // Uses openActivity to go to MainActivity and does not call finish here.
                openActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public void setListeners() {
        // backButton is assigned in initView, so this must run after it.
        backButton.setOnClickListener(this);
    }


    /**
     * 获取Bundle传递过来的数据，将取得的数据给相应的成员变量
     */
    @Override
    public void readArguments(Bundle arguments) {

    }
    /**
     * 处理UI控件的显示（例如EditText的显示文字、Button的隐藏或显示或设置背景等等）
     *
     * @param contentView        根布局
     */
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        // Lets the root view leave room for the status bar.
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.receive_money));
        backButton= (TextView) findView(R.id.tvBtnBack);
    }

    /**
     * 加载成员数据，比如从网络上获取数据啊等等
     */
    @Override
    public void loadData(Context mContext) {

    }

}
