/*
 * Shows a dialog with four non-looping pickers for a start time and an end time in half-hour
 * steps, with hours 0–23 and minutes 00 or 30. Picker listeners copy each choice into string
 * fields. The confirm click joins those fields into "H:mm" strings, checks them with DateUtils and
 * passes them to the listener. setSelectedTimes may be called before or after the dialog is shown:
 * it always updates the fields, and it moves the pickers only once onCreate has built them.
 * onCreate then selects from those fields.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovia.tools.R;
import com.brarovia.tools.util.DateUtils;
import com.brarovia.tools.view.DatePickerView;

import java.util.ArrayList;

public class TimeChooseDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView titleView, cancelView, sureView;
    private DatePickerView startHourPicker, startMinutePicker, endHourPicker, endMinutePicker;

    /**
     * The current selection as picker text, defaulting to 8:00 to 22:00. The picker listeners and
     * setSelectedTimes rewrite these fields, and the confirm click reads them.
     */
    private String startHour = "8";
    private String startMinute = "00";
    private String endHour = "22";
    private String endMinute = "00";

    /**
     * Picker item lists built in initData. Hour items are unpadded, so the text "8" sits at index
     * 8.
     */
    private ArrayList<String> startHours;
    private ArrayList<String> startMinutes;
    private ArrayList<String> endHours;
    private ArrayList<String> endMinutes;

    private OnTimeSelectListener listener;

    public TimeChooseDialog(Context context) {
        super(context, R.style.DialogText);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvSure:
                // Hours are unpadded, so hour 8 with minute 00 yields "8:00".
                String startTime = startHour + ":" + startMinute;
                String endTime = endHour + ":" + endMinute;
                // A badly formed time closes the dialog without notifying the listener.
                if (!DateUtils.isValidDate(startTime, "HH:mm") || !DateUtils.isValidDate(endTime, "HH:mm")) {
                    Toast.makeText(context, "日期格式不合法", Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
                // Only a positive comparison result reaches the listener. A negative result or
                // zero shows a toast and leaves the dialog open for another choice.
                int i = DateUtils.compareDatesWithPattern(startTime, endTime, "HH:mm");
                if (i < 0) {
                    Toast.makeText(context, "开始时间不能在结束之间之后", Toast.LENGTH_SHORT).show();
                    return;
                } else if (i == 0) {
                    Toast.makeText(context, "开始时间不能和结束之间相同", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Without a listener the click ends here and the dialog stays open.
                if (listener != null) {
                    listener.onTimeSelected(startTime, endTime);
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_choose);
        titleView = findViewById(R.id.tvTitle);
        startHourPicker = findViewById(R.id.pvStartHour);
        startMinutePicker = findViewById(R.id.pvStartMinute);
        endHourPicker = findViewById(R.id.pvEndHour);
        endMinutePicker = findViewById(R.id.pvEndMinute);
        cancelView = findViewById(R.id.tvCancel);
        sureView = findViewById(R.id.tvSure);

        startHourPicker.setIsLoop(false);
        startMinutePicker.setIsLoop(false);
        endHourPicker.setIsLoop(false);
        endMinutePicker.setIsLoop(false);

        titleView.setText("设置营业时间");
        // Data is set before setSelected so that the selected text can be found among the picker
        // items.
        initData();
        initListeners();
        // Selects by text from the fields, which hold either the defaults or the values passed
        // earlier to setSelectedTimes.
        startHourPicker.setSelected(startHour);
        startMinutePicker.setSelected(startMinute);
        endHourPicker.setSelected(endHour);
        endMinutePicker.setSelected(endMinute);

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    private void initListeners() {
        startHourPicker.setOnSelectListener(new DatePickerView.DatePickerSelectListener() {
            @Override
            public void onSelect(String text) {
                startHour = text;
            }
        });
        startMinutePicker.setOnSelectListener(new DatePickerView.DatePickerSelectListener() {
            @Override
            public void onSelect(String text) {
                startMinute = text;
            }
        });
        endHourPicker.setOnSelectListener(new DatePickerView.DatePickerSelectListener() {
            @Override
            public void onSelect(String text) {
                endHour = text;
            }
        });
        endMinutePicker.setOnSelectListener(new DatePickerView.DatePickerSelectListener() {
            @Override
            public void onSelect(String text) {
                endMinute = text;
            }
        });
    }

    private void initData() {
        if (startHours == null) startHours = new ArrayList<>();
        if (startMinutes == null) startMinutes = new ArrayList<>();
        if (endHours == null) endHours = new ArrayList<>();
        if (endMinutes == null) endMinutes = new ArrayList<>();

        // Twenty-four hour items, 0 to 23, unpadded to match the hour fields.
        for (int i = 0; i < 24; i++) {
            startHours.add(String.valueOf(i));
            endHours.add(String.valueOf(i));
        }

        // Only whole and half hours can be chosen.
        startMinutes.add("00");
        startMinutes.add("30");
        endMinutes.add("00");
        endMinutes.add("30");

        startHourPicker.setData(startHours);
        startMinutePicker.setData(startMinutes);
        endHourPicker.setData(endHours);
        endMinutePicker.setData(endMinutes);


    }

    /**
     * Parses "HH:mm" strings into the fields and, once created, the pickers. If either string is
     * invalid, nothing changes. Example: "08:30" gives startHour "8", startMinute "30", hour index
     * 8 and minute index 1. A minute such as 15 falls back to "00".
     */
    public void setSelectedTimes(String start, String end) {
        if (!DateUtils.isValidDate(start, "HH:mm") || !DateUtils.isValidDate(end, "HH:mm")) return;
        String[] temps = start.split(":");
        if (temps.length >= 2) {
            if ("00".equals(temps[0]) || "0".equals(temps[0])) {
                startHour = "0";
            } else if (temps[0].startsWith("0")) {
                // Removes every '0'. For a valid two-digit hour starting with 0 that leaves only
                // the second digit, for example "05" becomes "5".
                temps[0] = temps[0].replace("0", "");
                startHour = temps[0];
            } else {
                startHour = temps[0];
            }

            if ("00".equals(temps[1]) || "30".equals(temps[1])) {
                startMinute = temps[1];
            } else {
                startMinute = "00";
            }

            int hourIndex = Integer.parseInt(startHour);
            // Out-of-range hours fall back to index 0. Otherwise the index equals the hour,
            // because the items run 0 to 23 in order.
            if (hourIndex < 0 || hourIndex > 24) hourIndex = 0;

            int minuteIndex = "30".equals(startMinute) ? 1 : 0;

            // The pickers are null before onCreate; in that case the fields carry the selection
            // into onCreate instead.
            if (startHourPicker != null) startHourPicker.setSelected(hourIndex);
            if (startMinutePicker != null) startMinutePicker.setSelected(minuteIndex);
        }

        // The end time goes through the same steps as the start time.
        temps = end.split(":");
        if (temps.length >= 2) {
            if ("00".equals(temps[0]) || "0".equals(temps[0])) {
                endHour = "0";
            } else if (temps[0].startsWith("0")) {
                temps[0] = temps[0].replace("0", "");
                endHour = temps[0];
            } else {
                endHour = temps[0];
            }

            if ("00".equals(temps[1]) || "30".equals(temps[1])) {
                endMinute = temps[1];
            } else {
                endMinute = "00";
            }

            int hourIndex = Integer.parseInt(endHour);
            if (hourIndex < 0 || hourIndex > 24) hourIndex = 0;

            int minuteIndex = "30".equals(endMinute) ? 1 : 0;

            if (endHourPicker != null) endHourPicker.setSelected(hourIndex);
            if (endMinutePicker != null) endMinutePicker.setSelected(minuteIndex);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the start and end as "H:mm" strings with unpadded hours, and only after the
     * ordering check has passed.
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(String start, String end);
    }
}
