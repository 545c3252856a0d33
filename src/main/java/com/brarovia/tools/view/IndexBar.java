package com.brarovia.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Side index of letters. Touching a letter shows it in the select TextView and scrolls the list to
 * the first item whose {@link SuspensionItem#getSuspensionTag()} is that letter; the TextView is
 * hidden again on release. The letters are A to Z and #, or with {@link #setUseRealIndex(boolean)}
 * only the tags found in the source data, in their order.
 */
public class IndexBar extends View {

    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int PRESSED_BG_COLOR = 0x22000000;

    private List<String> indexes = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private List<? extends SuspensionItem> sourceData;
    private boolean useRealIndex;

    private TextView selectTextView;
    private LinearLayoutManager layoutManager;

    private Paint paint;

    /** True while a finger is on the bar; the bar is then shaded. */
    private boolean pressed;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(TEXT_COLOR);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /** The TextView that shows the touched letter. */
    public IndexBar setSelectTextView(TextView selectTextView) {
        this.selectTextView = selectTextView;
        return this;
    }

    /** With true the letters are the tags of the source data, with false A to Z and #. */
    public IndexBar setUseRealIndex(boolean useRealIndex) {
        this.useRealIndex = useRealIndex;
        updateIndexes();
        return this;
    }

    /** The layout manager of the list that a touched letter scrolls. */
    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** The items of the list, in list order. */
    public IndexBar setSourceData(List<? extends SuspensionItem> sourceData) {
        this.sourceData = sourceData;
        updateIndexes();
        return this;
    }

    private void updateIndexes() {
        if (!useRealIndex) {
            indexes = new ArrayList<>(Arrays.asList(INDEX_STRING));
        } else {
            indexes = new ArrayList<>();
            if (sourceData != null) {
                for (SuspensionItem item : sourceData) {
                    String tag = item.getSuspensionTag();
                    if (tag != null && !indexes.contains(tag)) {
                        indexes.add(tag);
                    }
                }
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String index : indexes) {
            textWidth = Math.max(textWidth, paint.measureText(index));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float rowHeight = metrics.descent - metrics.ascent;
        int width = (int) (textWidth + rowHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) (rowHeight * indexes.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float getRowHeight() {
        return indexes.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pressed) {
            canvas.drawColor(PRESSED_BG_COLOR);
        }
        float rowHeight = getRowHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            // Baseline that centres the letter in its row.
            float y = getPaddingTop() + rowHeight * i + rowHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(indexes.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                // fall through: the touched letter is selected at once
            case MotionEvent.ACTION_MOVE:
                float rowHeight = getRowHeight();
                if (rowHeight > 0) {
                    int i = (int) ((event.getY() - getPaddingTop()) / rowHeight);
                    i = Math.max(0, Math.min(indexes.size() - 1, i));
                    onIndexTouched(indexes.get(i));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                if (selectTextView != null) {
                    selectTextView.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onIndexTouched(String index) {
        if (selectTextView != null) {
            selectTextView.setVisibility(VISIBLE);
            selectTextView.setText(index);
        }
        if (layoutManager == null || sourceData == null) {
            return;
        }
        for (int position = 0; position < sourceData.size(); position++) {
            if (index.equals(sourceData.get(position).getSuspensionTag())) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                return;
            }
        }
    }
}
