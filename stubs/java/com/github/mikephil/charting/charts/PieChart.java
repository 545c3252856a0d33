/*
 * Stand-in for MPAndroidChart's PieChart (the library is not served here). It draws one slice per
 * entry, sized by value and starting at the top, the hole, the centre text and, where the data set
 * allows it, the formatted values (as percentages of the total when percent values are on);
 * rotation and highlighting are not rebuilt.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * A pie of slices, optionally with a hole and a text in its centre.
 */
public class PieChart extends Chart<PieData> {

    /** Hole radius as a share of the pie radius. */
    private static final float HOLE_RADIUS = 0.5f;

    private boolean mUsePercentValues = false;
    private boolean mRotateEnabled = true;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private boolean mDrawHole = true;
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether values are shown as percentages of the total instead of as they are. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    /** The text drawn in the centre of the pie; null is taken as empty. */
    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    /** Whether each slice's entry label is drawn on it. */
    public void setDrawSliceText(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    /** One legend entry per slice, with the slice's colour and label. */
    @Override
    protected void collectLegendEntries(List<Integer> colors, List<String> labels) {
        IPieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        RectF c = mViewPortHandler.getContentRect();
        float radius = Math.min(c.width(), c.height()) / 2f - dp(set.getSelectionShift());
        if (radius <= 0f) {
            return;
        }
        float cx = c.centerX();
        float cy = c.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sum = mData.getYValueSum();

        if (sum > 0f) {
            float angle = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = set.getEntryForIndex(i).getY() / sum * 360f;
                canvas.drawArc(circle, angle, sweep, true, paint(set.getColor(i), Paint.Style.FILL));
                angle += sweep;
            }
        }

        if (mDrawHole) {
            canvas.drawCircle(cx, cy, radius * HOLE_RADIUS, paint(Color.WHITE, Paint.Style.FILL));
        }

        if (mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
            Paint text = paint(Color.BLACK, Paint.Style.FILL);
            text.setTextSize(dp(12f));
            text.setTextAlign(Paint.Align.CENTER);
            float middle = (text.getFontMetrics().ascent + text.getFontMetrics().descent) / 2f;
            canvas.drawText(mCenterText.toString(), cx, cy - middle, text);
        }

        if (sum > 0f) {
            drawValues(canvas, set, cx, cy, radius, sum);
        }
    }

    /** Draws each slice's value and, when enabled, its label halfway across the slice. */
    private void drawValues(Canvas canvas, IPieDataSet set, float cx, float cy, float radius, float sum) {
        float labelRadius = mDrawHole ? radius * (1f + HOLE_RADIUS) / 2f : radius * 0.64f;
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / sum * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float x = cx + labelRadius * (float) Math.cos(middle);
            float y = cy + labelRadius * (float) Math.sin(middle);
            Paint text = paint(set.getValueTextColor(), Paint.Style.FILL);
            text.setTextSize(dp(set.getValueTextSize()));
            text.setTextAlign(Paint.Align.CENTER);
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? e.getY() / sum * 100f : e.getY();
                canvas.drawText(set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler), x, y, text);
            }
            if (mDrawEntryLabels && !TextUtils.isEmpty(e.getLabel())) {
                canvas.drawText(e.getLabel(), x, y + text.getTextSize(), text);
            }
        }
    }
}
