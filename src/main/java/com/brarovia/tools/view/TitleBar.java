package com.brarovia.tools.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of a screen: a back button that finishes its activity, the title in the middle and
 * one optional button on the right (text or icon). A tap on the bar outside the buttons goes to
 * the {@link TitleBarListener}. Builds its own children, so it works from code and from XML.
 */
public class TitleBar extends RelativeLayout {

    /** Told when the title bar is tapped. */
    public interface TitleBarListener {
        void onTitleBarClick();
    }

    private static final int TEXT_COLOR = 0xFF333333;

    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightIconView;

    /** Finished by the back button; the hosting activity unless another one is bound. */
    private Activity activity;
    private TitleBarListener titleBarListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        int height = dp(48);
        int padding = dp(16);

        TextView backView = new TextView(context);
        backView.setText("\u2039");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        backView.setTextColor(TEXT_COLOR);
        backView.setGravity(Gravity.CENTER);
        backView.setPadding(padding, 0, padding, 0);
        backView.setContentDescription("返回");
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = dp(72);
        titleParams.rightMargin = dp(72);
        addView(titleView, titleParams);

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(TEXT_COLOR);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTextView, rightTextParams);

        rightIconView = new ImageView(context);
        rightIconView.setScaleType(ImageView.ScaleType.CENTER);
        rightIconView.setVisibility(GONE);
        LayoutParams rightIconParams = new LayoutParams(height, height);
        rightIconParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightIconView, rightIconParams);

        // Taps that no button takes reach the bar itself.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null) {
                    titleBarListener.onTitleBarClick();
                }
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Sets the title and shows the bar. */
    public TitleBar setTitle(String title) {
        titleView.setText(title);
        setVisibility(VISIBLE);
        return this;
    }

    /** Shows a text button on the right, in place of any right icon. */
    public TitleBar setRightButton(String text, OnClickListener listener) {
        rightIconView.setVisibility(GONE);
        rightTextView.setText(text);
        rightTextView.setOnClickListener(listener);
        rightTextView.setVisibility(VISIBLE);
        return this;
    }

    /** Shows a text button on the right in the given text colour. */
    public TitleBar setRightButton(String text, int color, OnClickListener listener) {
        rightTextView.setTextColor(color);
        return setRightButton(text, listener);
    }

    /** Shows an icon button on the right, in place of any right text button. */
    public TitleBar setRightIcon(int resId, OnClickListener listener) {
        rightTextView.setVisibility(GONE);
        rightIconView.setImageResource(resId);
        rightIconView.setOnClickListener(listener);
        rightIconView.setVisibility(VISIBLE);
        return this;
    }

    /** Sets the activity that the back button finishes. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /** Sets who is told about taps on the bar; null for nobody. */
    public void setTitleBarListener(TitleBarListener listener) {
        this.titleBarListener = listener;
    }
}
