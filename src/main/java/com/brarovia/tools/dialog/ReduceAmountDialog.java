/*
 * Lets the user enter a discount on a receivable amount and shows the remaining amount live while
 * they type. setReceivableAmount must run before the first show, since onCreate writes it into
 * both the order label and the received label. A text watcher cleans the input and then recomputes
 * the remainder with BigDecimal: it removes leading zeros, keeps at most two decimals and caps the
 * value at the receivable. The confirm button passes the trimmed raw text to the listener without
 * dismissing.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.R;

import java.math.BigDecimal;

/**
 * 折扣输入框
 */
public class ReduceAmountDialog extends Dialog {
    private TextView orderAccountView;
    private TextView receivedAmountView;
    private TextView cancelButton;
    private TextView sureButton;
    private EditText amountInput;

    private OnAmountConfirmListener confirmListener;
    private String receivableAmount;

    public ReduceAmountDialog(Context context, boolean cancelable) {
        super(context, R.style.DialogText);
        this.setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reduce_amount);
        final Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        orderAccountView = (TextView) findViewById(R.id.tvOrderAccount);
        receivedAmountView = (TextView) findViewById(R.id.tvReceivedAmount);
        amountInput = (EditText) findViewById(R.id.etReduceAmount);
        cancelButton = (TextView) findViewById(R.id.tvBtnCancel);
        sureButton = (TextView) findViewById(R.id.tvBtnSure);

        orderAccountView.setText(receivableAmount);
        receivedAmountView.setText(receivableAmount);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountInput.getText().toString().trim();
                if (confirmListener != null) {
                    confirmListener.onAmountConfirm(amount);
                }
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString().trim();
                // Empty input, a lone point or any value equal to zero resets the remainder to the
                // full receivable, so nothing is subtracted.
                if (TextUtils.isEmpty(value) || ".".equals(value) || Double.valueOf(value) == 0) {
                    receivedAmountView.setText(receivableAmount);
                    return;
                }
                // A leading zero not followed by a point is collapsed to a single "0". Typing "05"
                // deletes from index 1 and leaves "0", while "0.5" is kept because its point is at
                // index 1. Changing the text makes this watcher run again with the new value.
                if (value.startsWith("0") && editable.length() >= 2 && value.indexOf(".") != 1) {
                    editable.delete(1, editable.length());
                    return;
                }

                int indexPoint = value.indexOf(".");
                // When more than two digits follow the point, the third one is removed. For
                // "1.234" there are three decimals, so the character at index 4 goes and the field
                // becomes "1.23".
                if (indexPoint > 0 && value.length() - indexPoint - 1 > 2) {
                    editable.delete(indexPoint + 3, indexPoint + 4);
                }
                if (TextUtils.isEmpty(receivableAmount))
                    return;

                // An amount above the receivable is replaced with the receivable itself and the
                // cursor is moved to its end. With receivable "50" and input "60", the field
                // becomes "50" and the remainder "0".
                double receivable = Double.valueOf(receivableAmount);
                if (Double.valueOf(value) > receivable) {
                    amountInput.setText(receivableAmount);
                    amountInput.setSelection(receivableAmount.length());
                }
                updateRemaining();
            }
        });
    }

    public void setReceivableAmount(String amount) {
        this.receivableAmount = amount;
    }

    /**
     * Reads the field again rather than the watcher's local value, so it sees the text after any
     * trimming or capping above. BigDecimal keeps the subtraction exact: 50 minus 12.5 shows 37.5.
     */
    private void updateRemaining() {
        String amount = amountInput.getText().toString().trim();
        if (!TextUtils.isEmpty(receivableAmount)) {
            BigDecimal sum = new BigDecimal(receivableAmount);
            BigDecimal remaining = sum.subtract(new BigDecimal(amount));
            receivedAmountView.setText(remaining.toString());
        }
    }

    public void setConfirmListener(OnAmountConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnAmountConfirmListener {
        void onAmountConfirm(String amount);
    }
}
