/*
 * Keeps one int count and shows it in an editable field between a minus and a plus button, all
 * built in code. Button clicks and the text watcher both end in changeCount, which stores the
 * value, rewrites the text only if it differs, refreshes the buttons and calls the callback.
 * Writes from code go through showCount, whose settingText flag makes the watcher ignore the
 * setText it triggers.
 */
package com.brarovia.tools.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovia.tools.listener.OnIntValueListener;

/**
 * Count input: a minus button, an editable number and a plus button, kept between the minimum
 * (0 unless set) and the maximum. Every change the user makes, by button or by typing, goes to the
 * callback; {@link #setEtCount(int)} does not, so a reused list row can be filled without telling
 * the listener of the row it showed before.
 */
public class CounterView extends LinearLayout {

    /**
     * Text colours for a usable button and for one at its limit, picked in updateButtons.
     */
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int DISABLED_COLOR = 0xFFCCCCCC;

    private TextView minusView;
    private EditText countEdit;
    private TextView plusView;

    private int count;
    private int minValue = 0;
    /**
     * With no maximum set, plus stays usable until the count reaches Integer.MAX_VALUE.
     */
    private int maxValue = Integer.MAX_VALUE;

    /** True while the text is set from code, so the watcher leaves it alone. */
    private boolean settingText;

    private OnIntValueListener callback;

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(28);

        minusView = createButton("−");
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the count from going below the minimum, e.g. a count of 0 with minimum 0
                // stays 0.
                if (count > minValue) {
                    changeCount(count - 1);
                }
            }
        });
        addView(minusView, new LayoutParams(size, size));

        countEdit = new EditText(context);
        // Plain digits only: without the signed flag the keyboard offers no minus sign.
        countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        countEdit.setGravity(Gravity.CENTER);
        countEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countEdit.setTextColor(TEXT_COLOR);
        countEdit.setSingleLine(true);
        countEdit.setPadding(0, 0, 0, 0);
        countEdit.setBackground(createBorder());
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is left alone so the user can clear the field and type a new number;
                // count keeps its last value meanwhile.
                if (settingText || TextUtils.isEmpty(s)) {
                    return;
                }
                int value;
                try {
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    // Too many digits for an int.
                    value = maxValue;
                }
                // Clamped into range: with maximum 10, typing 25 gives 10.
                int limited = Math.max(minValue, Math.min(maxValue, value));
                // The text is rewritten when clamped or when it is not the plain form of the
                // number, e.g. 007 becomes 7.
                if (limited != value || !String.valueOf(value).equals(s.toString())) {
                    showCount(limited);
                }
                // Only a real change reaches the callback: 007 over a count of 7 is rewritten
                // without a call.
                if (limited != count) {
                    changeCount(limited);
                }
            }
        });
        LayoutParams editParams = new LayoutParams(dp(40), size);
        editParams.leftMargin = dp(4);
        editParams.rightMargin = dp(4);
        addView(countEdit, editParams);

        plusView = createButton("+");
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also keeps count + 1 from wrapping to a negative number at Integer.MAX_VALUE.
                if (count < maxValue) {
                    changeCount(count + 1);
                }
            }
        });
        addView(plusView, new LayoutParams(size, size));

        // Puts the starting 0 in the field without the watcher acting on it.
        showCount(count);
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setBackground(createBorder());
        return button;
    }

    private GradientDrawable createBorder() {
        GradientDrawable border = new GradientDrawable();
        border.setColor(0xFFFFFFFF);
        border.setStroke(1, 0xFFDDDDDD);
        border.setCornerRadius(dp(2));
        return border;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** A change made by the user: shown and passed to the callback. */
    private void changeCount(int value) {
        count = value;
        // Typed text that already matches is not reset, so the cursor stays where the user typed.
        if (!String.valueOf(value).equals(countEdit.getText().toString())) {
            showCount(value);
        }
        updateButtons();
        if (callback != null) {
            callback.onValueChanged(count);
        }
    }

    private void showCount(int value) {
        // setText runs the watcher at once, so the flag is set before it and cleared after, or the
        // watcher would treat the code's own text as input.
        settingText = true;
        countEdit.setText(String.valueOf(value));
        countEdit.setSelection(countEdit.getText().length());
        settingText = false;
    }

    private void updateButtons() {
        minusView.setEnabled(count > minValue);
        minusView.setTextColor(count > minValue ? TEXT_COLOR : DISABLED_COLOR);
        plusView.setEnabled(count < maxValue);
        plusView.setTextColor(count < maxValue ? TEXT_COLOR : DISABLED_COLOR);
    }

    public void setMinValue(int minValue) {
        // Only the buttons follow the new limit; the count is not moved into it.
        this.minValue = minValue;
        updateButtons();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        updateButtons();
    }

    /** Shows this count without calling the callback. */
    public void setEtCount(int count) {
        // Taken as given, without holding it between minimum and maximum.
        this.count = count;
        showCount(count);
        updateButtons();
    }

    public int getCount() {
        return count;
    }

    /** Told each count the user sets. */
    public void setCallback(OnIntValueListener callback) {
        this.callback = callback;
    }
}
