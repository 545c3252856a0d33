package com.brarovia.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for what a goods item earns its seller: the amount given (already with its RMB sign)
 * is shown after the label "赚".
 */
public class MakeMoneyTextView extends TextView {

    public MakeMoneyTextView(Context context) {
        super(context);
    }

    public MakeMoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakeMoneyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows e.g. "赚¥12.50" for "¥12.50". */
    public void setMakeMoneyText(String money) {
        setText("赚" + money);
    }
}
