/*
 * Non-cancelable dialog with a title and one text field. The title, the initial text and the
 * length limit are stored by their setters and only applied in onCreate, so they must be set
 * before the first show. Either button closes the dialog, and only the right button reports the
 * trimmed text to the OnInputListener.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.R;

/**
 * 类描述: 输入名称的dialog
 */
public class InputDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    private String title;
    /**
     * 0 means that no length filter is installed.
     */
    private int maxLength = 0;
    private EditText inputView;
    private String initialValue;
    private OnInputListener listener;

    public InputDialog(Context context) {
        super(context, R.style.DialogText);
        setCancelable(false);
    }

    public void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // A click on any view other than the right button, including the left one, only dismisses
        // the dialog.
        switch (view.getId()) {
            case R.id.btnDialogRight:
                if (listener != null) {
                    // The text is trimmed, so input made only of spaces arrives as an empty
                    // string.
                    listener.onInput(inputView.getText().toString().trim());
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        titleView = findViewById(R.id.tvTitle);
        inputView = findViewById(R.id.etName);
        leftButton = findViewById(R.id.btnDialogLeft);
        rightButton = findViewById(R.id.btnDialogRight);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        if (maxLength != 0) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        inputView.setText(initialValue);
        titleView.setText(title);
        // Places the cursor after the prefilled text so that typing appends to it.
        if (!TextUtils.isEmpty(initialValue)) {
            inputView.setSelection(initialValue.length());
        }
    }

    /**
     * Takes effect only if called before onCreate runs.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {

        void onInput(String name);

    }
}
