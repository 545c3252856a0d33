package com.brarovia.tools.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two panels stacked vertically, each as tall as the layout: the first child (the goods info) is
 * shown, the second (the details) waits below it. Pulling up once the first panel is scrolled to
 * its end slides both up and opens the details; pulling down once the details are scrolled to
 * their top slides back and closes them. A drag shorter than a fifth of the height springs back.
 */
public class SlideDetailsLayout extends ViewGroup {

    /** Whether the details panel is shown. */
    public enum Status {
        OPEN,
        CLOSE
    }

    /** Told each time the layout has settled in the other state. */
    public interface OnSlideDetailsListener {
        void onStatusChanged(SlideDetailsLayout.Status status);
    }

    /** Part of the height a drag must cover to switch the state. */
    private static final float SLIDE_PERCENT = 0.2f;
    private static final long DURATION = 300;

    private final int touchSlop;

    private View frontView;
    private View behindView;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;

    /** Vertical shift of both panels: 0 when closed, minus the height when open. */
    private float offset;
    /** y where the current drag started (or the last ACTION_DOWN before one starts). */
    private float startY;
    private boolean dragging;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    /** Shows the details panel, sliding when smooth is true. */
    public void smoothOpen(boolean smooth) {
        if (status != Status.OPEN) {
            slideTo(-getHeight(), Status.OPEN, smooth);
        }
    }

    /** Shows the first panel again, sliding when smooth is true. */
    public void smoothClose(boolean smooth) {
        if (status != Status.CLOSE) {
            slideTo(0, Status.CLOSE, smooth);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        frontView = getChildAt(0);
        behindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        frontView.layout(0, 0, width, height);
        behindView.layout(0, height, width, height * 2);
        if (!dragging && (animator == null || !animator.isRunning())) {
            setOffset(status == Status.OPEN ? -height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                } else {
                    float moved = Math.max(-getHeight(), Math.min(0, restOffset() + ev.getY() - startY));
                    setOffset(moved);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    finishDrag();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag when the finger has moved past the touch slop towards the other panel and the
     * shown panel cannot scroll further that way.
     */
    private void startDragIfPulled(float y) {
        float dy = y - startY;
        if (Math.abs(dy) < touchSlop) {
            return;
        }
        if (status == Status.CLOSE) {
            dragging = dy < 0 && !canScrollVertically(frontView, 1);
        } else {
            dragging = dy > 0 && !canScrollVertically(behindView, -1);
        }
        if (dragging) {
            if (animator != null) {
                animator.cancel();
            }
            // Continues from where a cut-short slide left the panels.
            startY = y - (offset - restOffset());
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Switches the state when the drag went far enough, otherwise slides back. */
    private void finishDrag() {
        float moved = Math.abs(offset - restOffset());
        if (moved > getHeight() * SLIDE_PERCENT) {
            if (status == Status.CLOSE) {
                slideTo(-getHeight(), Status.OPEN, true);
            } else {
                slideTo(0, Status.CLOSE, true);
            }
        } else {
            slideTo(restOffset(), status, true);
        }
    }

    /** Offset of the current state when nothing is dragged. */
    private float restOffset() {
        return status == Status.OPEN ? -getHeight() : 0;
    }

    private void slideTo(float target, final Status newStatus, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        if (!smooth) {
            setOffset(target);
            changeStatus(newStatus);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A slide cut short by a new drag or slide leaves the state to that one.
                if (!canceled) {
                    changeStatus(newStatus);
                }
            }
        });
        animator.start();
    }

    private void changeStatus(Status newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    private void setOffset(float value) {
        offset = value;
        frontView.setTranslationY(value);
        behindView.setTranslationY(value);
    }

    /**
     * Whether the view, or a shown view inside it (the WebView of the details fragment sits in a
     * FrameLayout), can still scroll in the direction (negative: up, positive: down).
     */
    private static boolean canScrollVertically(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScrollVertically(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
