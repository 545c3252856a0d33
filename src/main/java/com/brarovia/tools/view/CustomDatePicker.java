package com.brarovia.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker shown as a dialog at the bottom of the screen: five {@link DatePickerView}
 * columns (year, month, day, hour, minute) limited to the range between the start and end dates
 * given to the constructor, all as "yyyy-MM-dd HH:mm". Confirming hands the picked date in that
 * format to the {@link DatePickListener}. A start or end that does not parse, or a start after the
 * end, leaves the picker unusable: {@link #show(String)} then does nothing.
 */
public class CustomDatePicker {

    /** Told the picked date as "yyyy-MM-dd HH:mm". */
    public interface DatePickListener {
        void onDatePicked(String time);
    }

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private Context context;
    private DatePickListener listener;
    private Dialog dialog;

    private Calendar startCalendar, endCalendar;
    private boolean canAccess;

    /** Picked year, month (1-12), day, hour and minute. */
    private int[] selected = new int[5];

    private DatePickerView[] columns = new DatePickerView[5];
    private TextView[] unitViews = new TextView[5];

    private int minuteStep = 1;
    private int endHour = 23;

    public CustomDatePicker(Context context, DatePickListener listener, String startDate, String endDate) {
        this.context = context;
        this.listener = listener;
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);
        canAccess = startCalendar != null && endCalendar != null && !startCalendar.after(endCalendar);
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = createButton("取消", 0xFF999999);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, dp(48), 1));
        TextView confirmView = createButton("确定", 0xFF333333);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDatePicked(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                            selected[YEAR], selected[MONTH], selected[DAY], selected[HOUR], selected[MINUTE]));
                }
                dialog.dismiss();
            }
        });
        bar.addView(confirmView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columnLayout = new LinearLayout(context);
        columnLayout.setOrientation(LinearLayout.HORIZONTAL);
        columnLayout.setPadding(dp(8), 0, dp(8), 0);
        for (int unit = YEAR; unit <= MINUTE; unit++) {
            final int current = unit;
            columns[unit] = new DatePickerView(context);
            columns[unit].setOnSelectListener(new DatePickerView.DatePickerSelectListener() {
                @Override
                public void onSelect(String text) {
                    selected[current] = Integer.parseInt(text);
                    // The ranges of the smaller units depend on this one.
                    refreshColumns(current + 1);
                }
            });
            columnLayout.addView(columns[unit], new LinearLayout.LayoutParams(0, dp(200), unit == YEAR ? 1.4f : 1f));
            unitViews[unit] = new TextView(context);
            unitViews[unit].setText(UNITS[unit]);
            unitViews[unit].setTextColor(0xFF333333);
            unitViews[unit].setGravity(Gravity.CENTER);
            columnLayout.addView(unitViews[unit], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(200)));
        }
        root.addView(columnLayout);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setAnimEnabled(true);
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null if neither fits. */
    private static Calendar parse(String date) {
        if (date == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(date.trim()));
                return calendar;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private static int[] toValues(Calendar calendar) {
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)};
    }

    /** The start moved up to the next whole minute step. */
    private int[] getStartValues() {
        Calendar start = (Calendar) startCalendar.clone();
        int rest = start.get(Calendar.MINUTE) % minuteStep;
        if (rest != 0) {
            start.add(Calendar.MINUTE, minuteStep - rest);
        }
        return toValues(start);
    }

    /**
     * Rebuilds the columns from unit from on, keeping each picked value where its new range
     * allows and moving it to the nearest end of the range otherwise.
     */
    private void refreshColumns(int from) {
        int[] start = getStartValues();
        int[] end = toValues(endCalendar);
        for (int unit = from; unit <= MINUTE; unit++) {
            boolean atStart = true, atEnd = true;
            for (int higher = YEAR; higher < unit; higher++) {
                atStart &= selected[higher] == start[higher];
                atEnd &= selected[higher] == end[higher];
            }
            int min = atStart ? start[unit] : (unit == MONTH || unit == DAY ? 1 : 0);
            int max = atEnd ? end[unit] : getLargest(unit);
            if (unit == HOUR) {
                max = Math.min(max, endHour);
            }
            if (unit == MINUTE) {
                max -= max % minuteStep;
            }
            if (max < min) {
                max = min;
            }
            int step = unit == MINUTE ? minuteStep : 1;
            int value = Math.max(min, Math.min(max, selected[unit]));
            if (unit == MINUTE && value % step != 0) {
                value = Math.min(max, value + step - value % step);
            }
            selected[unit] = value;

            ArrayList<String> texts = new ArrayList<>();
            for (int v = min; v <= max; v += step) {
                texts.add(format(unit, v));
            }
            columns[unit].setData(texts);
            columns[unit].setSelected(format(unit, value));
        }
    }

    /** Largest value of the unit in the picked month and day, without range limits. */
    private int getLargest(int unit) {
        switch (unit) {
            case MONTH:
                return 12;
            case DAY:
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(selected[YEAR], selected[MONTH] - 1, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case HOUR:
                return 23;
            case MINUTE:
                return 59;
            default:
                return selected[YEAR];
        }
    }

    private static String format(int unit, int value) {
        return unit == YEAR ? String.valueOf(value) : String.format(Locale.CHINA, "%02d", value);
    }

    /**
     * Opens the picker at the given date ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), moved into the
     * range; a date that does not parse opens it at the start.
     */
    public void show(String date) {
        if (!canAccess) {
            return;
        }
        Calendar calendar = parse(date);
        if (calendar == null || calendar.before(startCalendar)) {
            calendar = startCalendar;
        } else if (calendar.after(endCalendar)) {
            calendar = endCalendar;
        }
        selected = toValues(calendar);
        refreshColumns(YEAR);
        dialog.show();
    }

    /** Shows or hides the hour and minute columns. */
    public void setShowTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        for (int unit = HOUR; unit <= MINUTE; unit++) {
            columns[unit].setVisibility(visibility);
            unitViews[unit].setVisibility(visibility);
        }
    }

    /** With true only the hour and minute columns are shown, with false the date columns too. */
    public void setTimeOnlyMode(boolean timeOnly) {
        int visibility = timeOnly ? View.GONE : View.VISIBLE;
        for (int unit = YEAR; unit <= DAY; unit++) {
            columns[unit].setVisibility(visibility);
            unitViews[unit].setVisibility(visibility);
        }
    }

    /** Whether the columns come round from their last value to their first. */
    public void setLoop(boolean loop) {
        for (DatePickerView column : columns) {
            column.setIsLoop(loop);
        }
    }

    /**
     * Sets which time units can be scrolled, as bits: 1 year, 2 month, 4 day, 8 hour, 16 minute.
     * The other columns keep the value the picker opens with.
     */
    public void setMode(int units) {
        for (int unit = YEAR; unit <= MINUTE; unit++) {
            columns[unit].setCanScroll((units & (1 << unit)) != 0);
        }
    }

    /** Whether a tap outside the picker or the back key closes it. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /** Whether the picker slides in from the bottom and out again. */
    public void setAnimEnabled(boolean enabled) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(enabled ? android.R.style.Animation_InputMethod : android.R.style.Animation);
        }
    }

    /** Text size of the picked values in sp. */
    public void setTextSize(int size) {
        for (DatePickerView column : columns) {
            column.setTextSize(size);
        }
    }

    /** Offers the minutes in steps of this many, e.g. 5 gives 00, 05, 10 ... */
    public void setMinuteStep(int step) {
        this.minuteStep = Math.max(1, step);
    }

    /** The last hour offered on any day. */
    public void setEndHour(int hour) {
        this.endHour = hour;
    }
}
