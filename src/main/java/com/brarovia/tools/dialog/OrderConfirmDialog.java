/*
 * Asks the user to confirm that a payment has arrived, building one sentence from the discount,
 * the payment method and the received amount, with both amounts drawn in the theme color. The
 * setters only store strings. updateContent turns them into text when the dialog is created and
 * again on every show, so values changed between shows appear the next time the dialog opens. The
 * confirm button only calls the listener and leaves closing to it, while the cancel button just
 * dismisses.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.R;

/**
 * 到账确认
 */
public class OrderConfirmDialog extends Dialog {
    private TextView contentView;
    private TextView cancelButton;
    private TextView sureButton;

    private OnConfirmListener confirmListener;
    private Context context;

    private String discountAmount;
    private String receivedAmount;
    private String paymentMethod;

    public OrderConfirmDialog(Context context, boolean cancelable) {
        super(context, R.style.DialogText);
        this.context = context;
        this.setCancelable(cancelable);
    }

    public void setReceivedAmount(String amount) {
        this.receivedAmount = amount;
    }

    public void setDiscountAmount(String amount) {
        this.discountAmount = amount;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_order_confirm_tip);
        cancelButton = (TextView) findViewById(R.id.tvBtnCancel);
        sureButton = (TextView) findViewById(R.id.tvBtnSure);
        contentView = (TextView) findViewById(R.id.tvContent);
        updateContent();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        updateContent();
    }

    private void updateContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The discount clause appears only when the discount is non-empty and parses to a non-zero
        // number, so discountAmount must be numeric text. For example, "5" adds the clause, while
        // "0" or "0.00" leaves it out.
        if (!TextUtils.isEmpty(discountAmount) && Double.valueOf(discountAmount) != 0) {
            ssb.append("订单减免");
            // The span starts right after the label and covers exactly the discount characters, so
            // only the amount is colored.
            int startIndex = ssb.length();
            ssb.append(discountAmount);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme_main_color)), startIndex, startIndex + discountAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append("元，");
        }
        ssb.append("您当前使用");
        ssb.append(paymentMethod);
        ssb.append("收款");
        // receivedAmount must be set before show, because its length bounds the colored span;
        // paymentMethod is appended exactly as given.
        int startIndex = ssb.length();
        ssb.append(receivedAmount);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme_main_color)), startIndex, startIndex + receivedAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("元，请确认是否到账!");
        contentView.setText(ssb);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
