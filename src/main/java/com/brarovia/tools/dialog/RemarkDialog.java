/*
 * Dialog for editing a remark. The text field shows its length against 100, and Save reports the
 * trimmed text to an OnRemarkListener only when it differs from the remark the dialog was given.
 * The remark can be set before or after onCreate, and in either case the field is filled with the
 * cursor at the end. Both buttons dismiss the dialog.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.R;

public class RemarkDialog extends Dialog {
    private TextView cancelView;
    private TextView saveView;
    private EditText contentEdit;
    private TextView countView;
    private String remark;
    private OnRemarkListener listener;

    public RemarkDialog(Context context) {
        super(context, R.style.DialogText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appointment_business_remark);
        cancelView = findViewById(R.id.tvCancel);
        saveView = findViewById(R.id.tvSave);
        contentEdit = findViewById(R.id.etContent);
        countView = findViewById(R.id.tvInputCount);

        // The watcher is attached before the initial setText, so the counter already shows the
        // starting length.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String con = contentEdit.getText().toString();
                // The count is the current untrimmed length against a fixed 100; for example, 12
                // characters show as 12/100.
                countView.setText(con.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        contentEdit.setText(remark);
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            contentEdit.setSelection(contentEdit.getText().toString().length());
        }

        contentEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the touch gesture while the finger is on the
                // field, and releases it on ACTION_UP. Returning false lets the EditText still
                // handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentEdit.getText().toString().trim();
                // Example: with remark "abc" and unchanged text, no callback runs; with an empty
                // remark and an empty field, none runs either. Any other difference is reported,
                // including clearing an existing remark to "". The remark is compared untrimmed,
                // so "abc " against "abc" also counts as a change.
                boolean canSave = false;
                if (!TextUtils.isEmpty(remark)) {
                    if (!remark.equals(content)) {
                        canSave = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        canSave = true;
                    }
                }
                if (canSave) {
                    if (listener != null) {
                        listener.onConfirm(content);
                    }
                }
                // Dismisses the dialog whether or not anything was reported.
                dismiss();
            }
        });
    }

    /**
     * Before onCreate only the field value is stored, and onCreate applies it later; afterwards
     * the text and cursor are updated at once. The Save comparison uses the latest remark set
     * here.
     */
    public void setRemark(String remark) {
        this.remark = remark;
        if (contentEdit != null) {
            contentEdit.setText(remark);
            if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                contentEdit.setSelection(contentEdit.getText().toString().length());
            }
        }
    }


    public void setOnRemarkListener(OnRemarkListener listener) {
        this.listener = listener;
    }

    public interface OnRemarkListener {

        void onConfirm(String content);
    }
}
