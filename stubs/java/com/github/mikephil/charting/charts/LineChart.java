/*
 * Stand-in for MPAndroidChart's LineChart (the library is not served here). The axis, grid and
 * gesture settings that the real library keeps in BarLineChartBase are kept here. It draws the
 * axes, grid, a line through each data set's entries with circles on the points and, where a set
 * allows it, the formatted values; zooming and dragging are not rebuilt.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A chart of lines over an x axis and a left and right y axis.
 */
public class LineChart extends Chart<LineData> {

    private static final int AXIS_COLOR = Color.GRAY;

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders = false;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoomEnabled = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerDragEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Whether the area behind the data is filled with the grid background colour. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return mDrawGridBackground;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public int getGridBackgroundColor() {
        return mGridBackgroundColor;
    }

    /** Whether a border is drawn round the area behind the data. */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return mDrawBorders;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** Switches scaling on both axes. */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (mData.getEntryCount() == 0) {
            return;
        }
        XAxis xAxis = getXAxis();
        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : mData.getXMin();
        // No custom x maximum is read in this stub, unlike the library, which honours an axis
        // maximum as it does the minimum.
        float xMax = Math.max(mData.getXMax(), xMin);
        if (xMax == xMin) {
            xMax = xMin + 1f;
        }
        // 10% space above and below the data, as the library leaves by default.
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float space = (yMax - yMin) * 0.1f;
        if (space == 0f) {
            space = Math.abs(yMax) > 0f ? Math.abs(yMax) * 0.1f : 1f;
        }
        yMin -= space;
        yMax += space;

        float[] xLabels = xLabelValues(xAxis, xMin, xMax);
        // Both y axes share one range built from all data sets in this stub, unlike the library,
        // which scales each axis from the sets bound to it and honours its custom minimum and
        // maximum.
        float[] leftLabels = yLabelValues(mAxisLeft, yMin, yMax);
        float[] rightLabels = yLabelValues(mAxisRight, yMin, yMax);

        // Room for the axis labels around the content area.
        RectF c = new RectF(mViewPortHandler.getContentRect());
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (showsLabels(mAxisLeft)) {
            text.setTextSize(dp(mAxisLeft.getTextSize()));
            c.left += maxLabelWidth(text, mAxisLeft, leftLabels) + dp(mAxisLeft.getXOffset());
        }
        if (showsLabels(mAxisRight)) {
            text.setTextSize(dp(mAxisRight.getTextSize()));
            c.right -= maxLabelWidth(text, mAxisRight, rightLabels) + dp(mAxisRight.getXOffset());
        }
        text.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = text.getFontMetrics().descent - text.getFontMetrics().ascent;
        if (showsLabels(xAxis)) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                c.bottom -= xLabelHeight + dp(xAxis.getYOffset());
            } else {
                c.top += xLabelHeight + dp(xAxis.getYOffset());
            }
        }
        if (c.width() <= 0f || c.height() <= 0f) {
            return;
        }

        if (mDrawGridBackground) {
            canvas.drawRect(c, paint(mGridBackgroundColor, Paint.Style.FILL));
        }

        drawXAxis(canvas, c, xAxis, xLabels, xMin, xMax, xLabelHeight);
        drawYAxis(canvas, c, mAxisLeft, leftLabels, yMin, yMax, true);
        drawYAxis(canvas, c, mAxisRight, rightLabels, yMin, yMax, false);

        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, c, mData.getDataSetByIndex(i), i, xMin, xMax, yMin, yMax);
        }

        if (mDrawBorders) {
            canvas.drawRect(c, paint(Color.BLACK, Paint.Style.STROKE));
        }
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /** Label positions: every interval (at least 1) from xMin, or labelCount even steps if forced. */
    private float[] xLabelValues(XAxis axis, float xMin, float xMax) {
        if (axis.isForceLabelsEnabled()) {
            return evenSteps(axis.getLabelCount(), xMin, xMax);
        }
        float interval = Math.max(1f, (float) Math.ceil((xMax - xMin) / axis.getLabelCount()));
        int count = (int) Math.floor((xMax - xMin) / interval) + 1;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = xMin + i * interval;
        }
        return values;
    }

    private float[] yLabelValues(YAxis axis, float yMin, float yMax) {
        return evenSteps(axis.getLabelCount(), yMin, yMax);
    }

    private float[] evenSteps(int count, float min, float max) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = min + (max - min) * i / (count - 1);
        }
        return values;
    }

    private float maxLabelWidth(Paint text, AxisBase axis, float[] values) {
        float width = 0f;
        for (float value : values) {
            width = Math.max(width, text.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return width;
    }

    private float toPixelX(RectF c, float x, float xMin, float xMax) {
        return c.left + (x - xMin) / (xMax - xMin) * c.width();
    }

    private float toPixelY(RectF c, float y, float yMin, float yMax) {
        return c.bottom - (y - yMin) / (yMax - yMin) * c.height();
    }

    private void drawXAxis(Canvas canvas, RectF c, XAxis axis, float[] labels, float xMin, float xMax,
                           float labelHeight) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean bottom = axis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (axis.isDrawGridLinesEnabled()) {
            // Grid, axis line and label colours are fixed in this stub, unlike the library, which
            // takes them from the axis's own grid, line and text colour settings.
            Paint grid = paint(Color.LTGRAY, Paint.Style.STROKE);
            grid.setPathEffect(axis.getGridDashPathEffect());
            for (float x : labels) {
                float px = toPixelX(c, x, xMin, xMax);
                canvas.drawLine(px, c.top, px, c.bottom, grid);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            float py = bottom ? c.bottom : c.top;
            canvas.drawLine(c.left, py, c.right, py, paint(AXIS_COLOR, Paint.Style.STROKE));
        }
        if (axis.isDrawLabelsEnabled()) {
            Paint text = paint(Color.BLACK, Paint.Style.FILL);
            text.setTextSize(dp(axis.getTextSize()));
            text.setTextAlign(Paint.Align.CENTER);
            float baseline = bottom
                    ? c.bottom + dp(axis.getYOffset()) - text.getFontMetrics().ascent
                    : c.top - dp(axis.getYOffset()) - labelHeight - text.getFontMetrics().ascent;
            for (float x : labels) {
                String label = axis.getValueFormatter().getFormattedValue(x, axis);
                float px = toPixelX(c, x, xMin, xMax);
                if (axis.isAvoidFirstLastClippingEnabled()) {
                    float half = text.measureText(label) / 2f;
                    px = Math.max(half, Math.min(getWidth() - half, px));
                }
                canvas.drawText(label, px, baseline, text);
            }
        }
    }

    private void drawYAxis(Canvas canvas, RectF c, YAxis axis, float[] labels, float yMin, float yMax,
                           boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            Paint grid = paint(Color.LTGRAY, Paint.Style.STROKE);
            grid.setPathEffect(axis.getGridDashPathEffect());
            for (float y : labels) {
                float py = toPixelY(c, y, yMin, yMax);
                canvas.drawLine(c.left, py, c.right, py, grid);
            }
        }
        if (axis.isDrawZeroLineEnabled() && yMin <= 0f && yMax >= 0f) {
            float py = toPixelY(c, 0f, yMin, yMax);
            canvas.drawLine(c.left, py, c.right, py, paint(Color.GRAY, Paint.Style.STROKE));
        }
        if (axis.isDrawAxisLineEnabled()) {
            float px = left ? c.left : c.right;
            canvas.drawLine(px, c.top, px, c.bottom, paint(AXIS_COLOR, Paint.Style.STROKE));
        }
        if (axis.isDrawLabelsEnabled()) {
            Paint text = paint(Color.BLACK, Paint.Style.FILL);
            text.setTextSize(dp(axis.getTextSize()));
            text.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float px = left ? c.left - dp(axis.getXOffset()) : c.right + dp(axis.getXOffset());
            float middle = (text.getFontMetrics().ascent + text.getFontMetrics().descent) / 2f;
            for (float y : labels) {
                canvas.drawText(axis.getValueFormatter().getFormattedValue(y, axis), px,
                        toPixelY(c, y, yMin, yMax) - middle, text);
            }
        }
    }

    private void drawDataSet(Canvas canvas, RectF c, ILineDataSet set, int index,
                             float xMin, float xMax, float yMin, float yMax) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        // Points are always joined by straight segments and no area is filled in this stub, unlike
        // the library, which also draws cubic and stepped lines and filled areas when the set asks
        // for them.
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPixelX(c, e.getX(), xMin, xMax);
            float py = toPixelY(c, e.getY(), yMin, yMax);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        Paint line = paint(set.getColor(), Paint.Style.STROKE);
        line.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, line);

        float radius = dp(set.getCircleRadius());
        // Circles are drawn for every entry and their holes are white in this stub, unlike the
        // library, which draws circles only when the set enables them and fills holes with the
        // set's hole colour.
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPixelX(c, e.getX(), xMin, xMax);
            float py = toPixelY(c, e.getY(), yMin, yMax);
            canvas.drawCircle(px, py, radius, paint(set.getCircleColor(i), Paint.Style.FILL));
            if (set.isDrawCircleHoleEnabled()) {
                canvas.drawCircle(px, py, radius / 2f, paint(Color.WHITE, Paint.Style.FILL));
            }
            if (set.isDrawValuesEnabled()) {
                Paint text = paint(set.getValueTextColor(), Paint.Style.FILL);
                text.setTextSize(dp(set.getValueTextSize()));
                text.setTextAlign(Paint.Align.CENTER);
                String label = set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler);
                canvas.drawText(label, px, py - radius - dp(2f), text);
            }
        }
    }
}
