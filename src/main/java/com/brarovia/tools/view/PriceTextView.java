package com.brarovia.tools.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brarovia.tools.R;

import java.text.DecimalFormat;

/**
 * TextView for amounts of money: the price from a bean is shown after the RMB sign with two
 * decimals ("12.5" shows as "¥12.50"). Text that is not a number is shown as it is, an empty price
 * as 0.00.
 */
public class PriceTextView extends TextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the price, e.g. "¥12.50". */
    public void setPrice(String price) {
        setStrikeThrough(false);
        setText(getContext().getString(R.string.RMB_one) + formatPrice(price));
    }

    /** Shows the label in the given colour followed by the price in the view's own colour. */
    public void setPrice(String label, int color, String price) {
        setStrikeThrough(false);
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(getContext().getString(R.string.RMB_one)).append(formatPrice(price));
        setText(builder);
    }

    /** Shows the price as a headline figure: the RMB sign at a smaller size than the amount. */
    public void setPrice2(String price) {
        setStrikeThrough(false);
        SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getString(R.string.RMB_one));
        builder.setSpan(new RelativeSizeSpan(0.6f), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(formatPrice(price));
        setText(builder);
    }

    /** Shows the former (market) price struck through. */
    public void setMarketPrice(String price) {
        setStrikeThrough(true);
        setText(getContext().getString(R.string.RMB_one) + formatPrice(price));
    }

    /** Shows the label followed by the price, e.g. "社区拼团价：¥9.90". */
    public void setLabeledPrice(String label, String price) {
        setStrikeThrough(false);
        setText(label + getContext().getString(R.string.RMB_one) + formatPrice(price));
    }

    private void setStrikeThrough(boolean strike) {
        if (strike) {
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            setPaintFlags(getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
