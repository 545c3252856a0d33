package com.brarovia.tools.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import com.brarovia.tools.view.DatePickerView;

import java.util.ArrayList;

/**
 * A wheel of strings that does not loop: the column of {@link DatePickerView}, read back by
 * position.
 */
public class WheelView extends DatePickerView {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsLoop(false);
    }

    /** Shows the items with the one at initialIndex selected. */
    public void setItems(ArrayList<String> items, int initialIndex) {
        setData(items);
        setSelected(initialIndex);
    }

    /** The selected item, or null while there are none. */
    public String getSelectedItem() {
        return data.isEmpty() ? null : data.get(selectedIndex);
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }
}
