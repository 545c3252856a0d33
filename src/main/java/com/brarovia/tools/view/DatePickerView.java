package com.brarovia.tools.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * One scrolling column of strings. Five rows are visible; the middle row is the selected one and
 * is drawn largest and darkest. A drag or fling moves the column, and on release it settles on the
 * nearest row and tells the {@link DatePickerSelectListener}. Loops round by default.
 */
public class DatePickerView extends View {

    /** Told the text of the row the column settled on. */
    public interface DatePickerSelectListener {
        void onSelect(String text);
    }

    private static final int VISIBLE_ROWS = 5;

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;

    /** Texts of the rows. */
    protected List<String> data = new ArrayList<>();

    /** Index of the row the column last settled on. */
    protected int selectedIndex;

    /**
     * Scroll position in rows: equals selectedIndex at rest, and runs past the ends of data while a
     * looping column is moved.
     */
    private float position;

    private boolean loop = true;
    private boolean canScroll = true;

    private float maxTextSize;
    private Paint paint;

    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    private DatePickerSelectListener selectListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    /** Replaces the rows and selects the first one. */
    public void setData(List<String> data) {
        stopSettling();
        this.data = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        selectedIndex = 0;
        position = 0;
        requestLayout();
        invalidate();
    }

    /** Selects the row with this text; unknown text changes nothing. */
    public void setSelected(String text) {
        int index = data.indexOf(text);
        if (index >= 0) {
            setSelected(index);
        }
    }

    /** Selects the row at this index; an index outside the rows changes nothing. */
    public void setSelected(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        stopSettling();
        selectedIndex = index;
        position = index;
        invalidate();
    }

    /** Whether scrolling past the last row comes round to the first. */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnSelectListener(DatePickerSelectListener listener) {
        this.selectListener = listener;
    }

    /** Whether the column follows the finger; a fixed column keeps its row. */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** Text size of the selected row in sp; the outer rows get smaller. */
    public void setTextSize(float sp) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    private boolean isLooping() {
        return loop && data.size() > 1;
    }

    private float getRowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(maxTextSize);
        float textWidth = 0;
        for (String text : data) {
            textWidth = Math.max(textWidth, paint.measureText(text));
        }
        int width = (int) (textWidth + maxTextSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (maxTextSize * 2 * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = data.size();
        if (count == 0) {
            return;
        }
        float rowHeight = getRowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int half = VISIBLE_ROWS / 2;
        int base = Math.round(position);
        float fraction = position - base;
        for (int k = -half - 1; k <= half + 1; k++) {
            int index = base + k;
            if (isLooping()) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float distance = Math.abs(k - fraction);
            // 1 in the middle, 0 just beyond the outermost visible row.
            float scale = Math.max(0f, 1f - distance / (half + 1));
            paint.setTextSize(maxTextSize * (0.6f + 0.4f * scale));
            paint.setColor(distance < 0.5f ? SELECTED_COLOR : NORMAL_COLOR);
            paint.setAlpha((int) (255 * (0.2f + 0.8f * scale)));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float y = centerY + (k - fraction) * rowHeight - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(data.get(index), centerX, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling carries on for about a quarter of a second's travel.
                settleAt(Math.round(position - velocity * 0.25f / getRowHeight()));
                break;
        }
        return true;
    }

    /** Moves the rows by dy pixels; a non-looping column stops at its first and last row. */
    private void moveBy(float dy) {
        float rowHeight = getRowHeight();
        if (rowHeight <= 0) {
            return;
        }
        position -= dy / rowHeight;
        if (!isLooping()) {
            position = Math.max(0, Math.min(data.size() - 1, position));
        }
        invalidate();
    }

    /** Glides to the row at target, then selects it and tells the listener. */
    private void settleAt(int target) {
        if (!isLooping()) {
            target = Math.max(0, Math.min(data.size() - 1, target));
        }
        final int end = target;
        long duration = Math.min(800, 150 + (long) (Math.abs(end - position) * 40));
        settleAnimator = ValueAnimator.ofFloat(position, end);
        settleAnimator.setDuration(duration);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                settleAnimator = null;
                int count = data.size();
                selectedIndex = ((end % count) + count) % count;
                position = selectedIndex;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(data.get(selectedIndex));
                }
            }
        });
        settleAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSettling();
        super.onDetachedFromWindow();
    }
}
