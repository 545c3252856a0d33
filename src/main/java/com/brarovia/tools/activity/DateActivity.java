/*
 * Lets the user pick a date and a date-time from two CustomDatePicker dialogs, each opened by
 * tapping its own row. Each picker writes its result back into its label. Both pickers are built
 * in initDatePickers from the creation time formatted as yyyy-MM-dd HH:mm, which is the upper end
 * of both ranges; the date label keeps only the part before the space.
 */
package com.brarovia.tools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.view.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择
 */
public class DateActivity extends Activity implements View.OnClickListener {

    private RelativeLayout selectTimeLayout, selectDateLayout;

    private TextView currentDateView, currentTimeView;

    private CustomDatePicker datePicker, timePicker;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The label's current text is passed as the starting value, so each dialog opens on
            // the value shown.
            case R.id.selectTime:
                // 日期格式为yyyy-MM-dd HH:mm
                timePicker.show(currentTimeView.getText().toString());
                break;
            case R.id.selectDate:
                datePicker.show(currentDateView.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);

        selectTimeLayout = (RelativeLayout) findViewById(R.id.selectTime);
        selectTimeLayout.setOnClickListener(this);

        selectDateLayout = (RelativeLayout) findViewById(R.id.selectDate);
        selectDateLayout.setOnClickListener(this);

        currentDateView = (TextView) findViewById(R.id.currentDate);
        currentTimeView = (TextView) findViewById(R.id.currentTime);

        initDatePickers();
    }

    private void initDatePickers() {
        // Formatted once at creation. Splitting on the space gives the date part for the date
        // label, while the time label keeps the whole string.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        currentDateView.setText(today.split(" ")[0]);
        currentTimeView.setText(today);

        // Its range ends at the creation moment. Only the date part of the picked string is shown.
        datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickListener() {
            @Override
            public void onDatePicked(String dateTime) {
                currentDateView.setText(dateTime.split(" ")[0]);
            }
        }, "2016-01-01 00:00", today);

        // The date picker's wheels don't loop and don't animate; the time picker below uses the
        // opposite settings.
        datePicker.setLoop(false);
        datePicker.setAnimEnabled(false);

        // Same end of range but an earlier start; the full picked string is written to the time
        // label.
        timePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickListener() {
            @Override
            public void onDatePicked(String date) {
                currentTimeView.setText(date);
            }
        }, "2010-01-01 00:00", today);

        timePicker.setLoop(true);   //是否循环滚动
        timePicker.setAnimEnabled(true);
    }
}
