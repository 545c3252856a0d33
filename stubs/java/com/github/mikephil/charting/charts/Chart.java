/*
 * Stand-in for MPAndroidChart's Chart (the library is not served here). It keeps the data and the
 * settings given to it, draws the legend and the no-data text, and leaves drawing the data to its
 * subclasses. Gestures, animation and highlighting are not rebuilt; their switches are only kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chart views: data, description, legend, x axis and the shared settings.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    /** Size in dp of the form drawn before each legend label, and its gap to the label. */
    private static final float LEGEND_FORM_SIZE = 8f;
    private static final float LEGEND_FORM_TO_TEXT = 5f;

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Kept for callers but never drawn in this stub, unlike the library, which draws the
     * description text in the chart's bottom-right corner by default.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mHighLightPerTapEnabled = true;
    private float mExtraLeftOffset = 0f;
    private float mExtraTopOffset = 0f;
    private float mExtraRightOffset = 0f;
    private float mExtraBottomOffset = 0f;
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    /** Replaces the chart's data; call invalidate() afterwards to redraw. */
    public void setData(T data) {
        // Only stores the reference in this stub, unlike the library, which also recalculates the
        // data's bounds and notifies the chart of the change.
        mData = data;
    }

    public T getData() {
        return mData;
    }

    /** Removes all data and redraws, so the no-data text shows. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** The text shown while the chart has no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        mDragDecelerationFrictionCoef = newValue;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    /** Extra space in dp around the drawn chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                Paint paint = paint(Color.rgb(247, 189, 51), Paint.Style.FILL);
                paint.setTextSize(dp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float left = dp(mExtraLeftOffset);
        float top = dp(mExtraTopOffset);
        float right = dp(mExtraRightOffset);
        float bottom = dp(mExtraBottomOffset);
        if (mLegend.isEnabled()) {
            List<Integer> colors = new ArrayList<Integer>();
            List<String> labels = new ArrayList<String>();
            collectLegendEntries(colors, labels);
            float xOffset = dp(mLegend.getXOffset());
            float yOffset = dp(mLegend.getYOffset());
            float maxWidth = getWidth() - left - right - 2 * xOffset;
            boolean vertical = mLegend.getPosition() == Legend.LegendPosition.LEFT_OF_CHART;
            PointF size = layoutLegend(null, colors, labels, 0f, 0f, maxWidth, vertical);
            switch (mLegend.getPosition()) {
                case LEFT_OF_CHART:
                    layoutLegend(canvas, colors, labels, left + xOffset, (getHeight() - size.y) / 2f, maxWidth, true);
                    left += size.x + 2 * xOffset;
                    break;
                case ABOVE_CHART_LEFT:
                    layoutLegend(canvas, colors, labels, left + xOffset, top + yOffset, maxWidth, false);
                    top += size.y + 2 * yOffset;
                    break;
                // Every position other than the two above is drawn below the chart, starting at
                // its left, in this stub, unlike the library, which for example places a
                // right-of-chart legend beside the chart on the right.
                default:
                    layoutLegend(canvas, colors, labels, left + xOffset, getHeight() - bottom - yOffset - size.y, maxWidth, false);
                    bottom += size.y + 2 * yOffset;
                    break;
            }
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        drawData(canvas);
    }

    /** Draws the data into the view port handler's content rectangle; mData is not null here. */
    protected abstract void drawData(Canvas canvas);

    /** Adds one colour and label per legend entry: one per data set. */
    protected void collectLegendEntries(List<Integer> colors, List<String> labels) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }

    /** Converts dp to pixels. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Returns the shared paint, reset to this colour and style. */
    protected Paint paint(int color, Paint.Style style) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(style);
        return mPaint;
    }

    /**
     * Lays the legend out from (x, y), in a column or in rows that wrap when word wrap is on, and
     * draws it when canvas is not null. Returns its width and height.
     */
    private PointF layoutLegend(Canvas canvas, List<Integer> colors, List<String> labels,
                               float x, float y, float maxWidth, boolean vertical) {
        // Legend text is always black in this stub, unlike the library, which takes it from the
        // legend's text colour.
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(mLegend.getTextSize()));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float formSize = dp(LEGEND_FORM_SIZE);
        float formToText = dp(LEGEND_FORM_TO_TEXT);
        float curX = 0f;
        float curY = 0f;
        float width = 0f;
        for (int i = 0; i < colors.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float entryWidth = formSize + formToText + textPaint.measureText(label);
            if (i > 0) {
                if (vertical) {
                    curY += lineHeight + dp(mLegend.getYEntrySpace());
                } else {
                    curX += dp(mLegend.getXEntrySpace());
                    if (mLegend.isWordWrapEnabled() && curX + entryWidth > maxWidth) {
                        curX = 0f;
                        curY += lineHeight + dp(mLegend.getYEntrySpace());
                    }
                }
            }
            if (canvas != null) {
                float left = x + curX;
                float centerY = y + curY + lineHeight / 2f;
                drawLegendForm(canvas, colors.get(i), left, centerY, formSize);
                canvas.drawText(label, left + formSize + formToText, y + curY - fm.ascent, textPaint);
            }
            width = Math.max(width, curX + entryWidth);
            if (!vertical) {
                curX += entryWidth;
            }
        }
        return new PointF(width, colors.isEmpty() ? 0f : curY + lineHeight);
    }

    private void drawLegendForm(Canvas canvas, int color, float left, float centerY, float formSize) {
        switch (mLegend.getForm()) {
            case CIRCLE:
                canvas.drawCircle(left + formSize / 2f, centerY, formSize / 2f, paint(color, Paint.Style.FILL));
                break;
            case LINE:
                Paint line = paint(color, Paint.Style.STROKE);
                line.setStrokeWidth(dp(3f));
                canvas.drawLine(left, centerY, left + formSize, centerY, line);
                break;
            default:
                canvas.drawRect(left, centerY - formSize / 2f, left + formSize, centerY + formSize / 2f,
                        paint(color, Paint.Style.FILL));
                break;
        }
    }
}
