package com.brarovia.tools.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the content while it loads: a spinner for {@link State#LOADING}, a tap-to-retry text for
 * {@link State#LOADING_FAILED}, and nothing (the view is gone) for {@link State#COMPLETE}. A tap
 * on the failed text shows the spinner again and asks the {@link OnErrorClickListener} to reload.
 */
public class SLoadingStateView extends FrameLayout {

    public enum State {
        LOADING, LOADING_FAILED, COMPLETE
    }

    /** Asked to load again after a failure. */
    public interface OnErrorClickListener {
        void onRefresh();
    }

    private ProgressBar progressBar;
    private TextView errorView;
    private OnErrorClickListener errorClickListener;

    public SLoadingStateView(Context context) {
        this(context, null);
    }

    public SLoadingStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SLoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new TextView(context);
        errorView.setText("加载失败，点击重试");
        errorView.setTextColor(0xFF999999);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        errorView.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setStateShown(State.LOADING);
                if (errorClickListener != null) {
                    errorClickListener.onRefresh();
                }
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setStateShown(State.LOADING);
    }

    public void setStateShown(State state) {
        progressBar.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == State.LOADING_FAILED ? VISIBLE : GONE);
        setVisibility(state == State.COMPLETE ? GONE : VISIBLE);
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        this.errorClickListener = listener;
    }
}
