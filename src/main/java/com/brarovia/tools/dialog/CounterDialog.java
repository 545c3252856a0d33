/*
 * Bottom-anchored dialog that lets the user pick a count from 1 up to a configurable maximum
 * through a CounterView, then passes the chosen number to an OnCountConfirmListener. The maximum
 * is kept in a field and applied in onCreate, and setMaxValue also pushes it straight to the view
 * once the view exists, so it can be called before or after the first show. Every show resets the
 * count to 1.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.view.CounterView;

/**
 * 类描述：修改产品的数量
 */
public class CounterDialog extends Dialog {
    private CounterView counterView;
    private TextView cancelView;
    private TextView sureView;
    /**
     * Defaults to Integer.MAX_VALUE, so without a call to setMaxValue the count has no practical
     * upper bound.
     */
    private int maxValue = Integer.MAX_VALUE;
    private OnCountConfirmListener listener;

    public CounterDialog(Context context, boolean cancelAble) {
        super(context, R.style.photo_dialog);
        setCancelable(cancelAble);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_luxury_verification);
        Window mWindow = getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window as tall as its
        // content.
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setAttributes(params);
        mWindow.setWindowAnimations(R.style.DialogBottomStyle);

        cancelView = findViewById(R.id.tvBtnCancel);
        sureView = findViewById(R.id.tvBtnSure);
        counterView = findViewById(R.id.counterView);
        counterView.setMinValue(1);
        counterView.setMaxValue(maxValue);
        counterView.setEtCount(1);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Confirming does not dismiss the dialog; closing it is left to the listener.
                    listener.onConfirm(counterView.getCount());
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), which triggers onCreate on the first show, so counterView
        // is already set here.
        counterView.setEtCount(1);
    }

    public void setMaxValue(int value) {
        this.maxValue = value;
        if (counterView != null) {
            counterView.setMaxValue(value);
        }
    }

    public void setListener(OnCountConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnCountConfirmListener {

        void onConfirm(int value);
    }
}
