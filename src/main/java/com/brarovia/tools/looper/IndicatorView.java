/*
 * Draws a row of dot images, one per page, with the current page's dot in the selected state so
 * that its drawable can look different. setCount rebuilds the dots and reapplies the stored
 * position, and setPosition moves the selection. The position survives state saving through
 * IndicatorSavedState. Touch events are dropped, so the user cannot scroll or tap the row.
 */
package com.brarovia.tools.looper;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarovia.tools.R;

public class IndicatorView extends HorizontalScrollView {

    /**
     * Reads android:src from the layout as the dot drawable, defaulting to indicator_point.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.src};
    private final LinearLayout container;

    private int dotResId;
    private int dotPadding = 3;
    private int count;

    /**
     * Index of the selected dot. It is kept even while no dots exist, until setPosition resets it.
     */
    private int position;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        dotResId = a.getResourceId(0, R.drawable.indicator_point);
        a.recycle();

        container = new LinearLayout(context);
        // A single horizontal LinearLayout holds all the dots, and the scroll view wraps it.
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false keeps every touch from reaching the scroll view or the dots.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState below; any other state type makes the
        // cast fail.
        IndicatorSavedState ss = (IndicatorSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // If no dots exist yet, setPosition resets the position to 0 instead of keeping the saved
        // index.
        setPosition(ss.selectedTabIndex);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        IndicatorSavedState ss = new IndicatorSavedState(super.onSaveInstanceState(), position);
        return ss;
    }

    public synchronized void setCount(final int count) {
        this.count = count;
        container.removeAllViews();
        // With one page the row stays empty, so no indicator appears and the position is left as
        // it was.
        if (this.count == 1) {
            return;
        }

        for (int x = 0; x < this.count; x++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(dotResId);
            // Horizontal padding comes from dotPadding; vertical padding is fixed at 3 pixels.
            dot.setPadding(dotPadding, 3, dotPadding, 3);
            container.addView(dot);
        }
        // Reselects the earlier position on the fresh dots, which all start unselected.
        setPosition(position);
    }

    public synchronized void setPosition(int positionOffset) {
        // Only indexes above count are ignored. An index equal to count passes but finds no dot,
        // so the null checks skip it while the position is still stored.
        if (positionOffset > count) {
            return;
        }
        if (container.getChildCount() == 0) {
            position = 0;
            return;
        }

        // Clears the old dot only when the selection moves, so selecting the same index again
        // leaves that dot selected.
        if (position != positionOffset) {
            ImageView oldDot = (ImageView) container.getChildAt(position);
            if (oldDot != null) {
                oldDot.setSelected(false);
            }
        }

        position = positionOffset;

        ImageView currentDot = (ImageView) container.getChildAt(position);
        if (currentDot != null) {
            currentDot.setSelected(true);
        }
    }

    public static class IndicatorSavedState extends View.BaseSavedState {

        public int selectedTabIndex;

        public IndicatorSavedState(Parcelable superState, int position) {
            super(superState);
            selectedTabIndex = position;
        }

        public IndicatorSavedState(Parcel parcel) {
            super(parcel);
            selectedTabIndex = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The parent state is written first and read first by the Parcel constructor, so the
            // two orders must match.
            super.writeToParcel(parcel, i);
            parcel.writeInt(selectedTabIndex);
        }

        /**
         * The framework uses this to rebuild the saved state from a Parcel.
         */
        public static final Parcelable.Creator<IndicatorSavedState> CREATOR = new Parcelable.Creator<IndicatorSavedState>() {
            @Override
            public IndicatorSavedState createFromParcel(Parcel in) {
                return new IndicatorSavedState(in);
            }

            @Override
            public IndicatorSavedState[] newArray(int size) {
                return new IndicatorSavedState[size];
            }
        };
    }
}
