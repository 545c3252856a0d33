/*
 * Shows one appointment remark passed in the extras and closes when the close icon is tapped, with
 * every finish going through finishWithAnimation(false).
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.R;

public class AppointmentRemarkActivity extends com.brarovia.tools.BaseActivity {

    private ImageView closeView;
    private TextView remarkView;

    private String remark;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_remark;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        closeView = (ImageView) findView(R.id.ivClose);
        remarkView = (TextView) findView(R.id.tvRemark);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // The remark is read only from the extras under "extra_appointment_remark". When
        // there is no bundle, remark stays null.
        if(arguments != null){
            // If the bundle has no such key, the result is an empty string rather than null.
            remark = arguments.getString("extra_appointment_remark", "");
        }
    }

    @Override
    public void loadData(Context context) {
        // Relies on initView having already found remarkView; a null remark is shown as empty
        // text.
        remarkView.setText(remark);
    }

    @Override
    public void setListeners() {
        closeView.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if(v == closeView){
            finish();
        }
    }

    /**
     * Overriding finish sends every close of this screen, the close icon included, through
     * finishWithAnimation(false).
     */
    @Override
    public void finish() {
        finishWithAnimation(false);
    }
}
