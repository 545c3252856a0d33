/*
 * Non-cancelable message dialog with an optional title and up to two buttons, each given its text
 * and listener through setters. All values are stored in fields and copied into the views once, in
 * onCreate, so they must be set before the first show. The resource-id setters resolve their
 * strings right away through the constructor's context. A button is made visible only when its
 * listener is set, and pressing either one runs its listener and then dismisses.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarovia.tools.R;

public class TextDialog extends Dialog implements View.OnClickListener {
    private View divider;
    private Button leftButton, rightButton;
    private TextView contentView;
    private TextView titleView;

    private String title;
    private String content;
    private String leftText, rightText;
    private OnConfirmListener leftListener, rightListener;

    private Context context;

    public TextDialog(Context context) {
        super(context, R.style.DialogText);
        this.context = context;
        this.setCancelable(false);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDialogLeft:
                leftListener.onConfirm();
                break;
            case R.id.btnDialogRight:
                rightListener.onConfirm();
                break;
        }
        // Runs after either button's listener, so callers never need to dismiss from inside
        // onConfirm.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_text);
        contentView = (TextView) findViewById(R.id.tvDialogContent);
        titleView = (TextView) findViewById(R.id.tvDialogTitle);
        leftButton = (Button) findViewById(R.id.btnDialogLeft);
        rightButton = (Button) findViewById(R.id.btnDialogRight);
        divider = findViewById(R.id.viewVLine);

        // Title and content replace the layout's defaults only when non-empty, and the title view
        // is made visible only in that case.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        // The divider is tied to the left button, so it is made visible only when a left listener
        // exists.
        if (leftListener != null) {
            leftButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        if (rightListener != null) {
            rightButton.setVisibility(View.VISIBLE);
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Looks the string up immediately, so the id must be valid for the context given to the
     * constructor.
     */
    public void setContent(int contentResId) {
        this.content = context.getResources().getString(contentResId);
    }

    public void setLeftText(int leftTextResId) {
        this.leftText = context.getResources().getString(leftTextResId);
    }

    public void setRightText(int rightTextResId) {
        this.rightText = context.getResources().getString(rightTextResId);
    }

    public void setLeftListener(OnConfirmListener listener) {
        this.leftListener = listener;
    }

    public void setRightListener(OnConfirmListener listener) {
        this.rightListener = listener;
    }
}
