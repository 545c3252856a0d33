package com.brarovia.tools.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brarovia.tools.adapter.FilterAdapter;
import com.brarovia.tools.bean.FilterData;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;

/**
 * Chooser over a {@link FilterData} tree in up to three linked columns side by side: choosing an
 * entry with children opens them in the next column. Each choice goes to the
 * {@link OnItemDataSelectListener}; {@link #getCurrent()} is the deepest entry chosen.
 */
public class FilterView extends LinearLayout {

    /**
     * Told after each choice: values holds the ids chosen in the three columns ("" where none is
     * chosen), texts their texts joined by "/".
     */
    public interface OnItemDataSelectListener {
        void onDataSelected(String[] values, String texts);
    }

    private static final int LEVELS = 3;

    /**
     * Row colours of each column (normal, checked): a checked row takes the colour of the column
     * it opens.
     */
    private static final int[][] ROW_COLORS = {
            {Color.parseColor("#dcdcdc"), Color.parseColor("#eeeeee")},
            {Color.parseColor("#eeeeee"), Color.WHITE},
            {Color.WHITE, Color.WHITE}
    };

    private RecyclerView[] columns = new RecyclerView[LEVELS];
    private FilterAdapter[] adapters = new FilterAdapter[LEVELS];
    private FilterData[] chosen = new FilterData[LEVELS];

    private OnItemDataSelectListener itemDataSelectListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int level = 0; level < LEVELS; level++) {
            final int current = level;
            adapters[level] = new FilterAdapter(context);
            adapters[level].setRowColors(ROW_COLORS[level]);
            // The last column marks the checked row in the theme colour with a divider line.
            adapters[level].simpleStyle = level < LEVELS - 1;
            adapters[level].setOnFilterClickListener(new FilterAdapter.OnFilterClickListener() {
                @Override
                public void onFilterClick(FilterData filter, int position) {
                    choose(current, filter, position);
                }
            });
            columns[level] = new RecyclerView(context);
            columns[level].setLayoutManager(new LinearLayoutManager(context));
            columns[level].setAdapter(adapters[level]);
            columns[level].setBackgroundColor(ROW_COLORS[level][0]);
            columns[level].setVisibility(level == 0 ? VISIBLE : GONE);
            addView(columns[level], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Shows the top level of the tree in the first column; nothing is chosen. */
    public void setData(ArrayList<FilterData> data) {
        adapters[0].setFilters(data);
        clearFrom(0);
    }

    /** The deepest entry chosen, or null if none is. */
    public FilterData getCurrent() {
        for (int level = LEVELS - 1; level >= 0; level--) {
            if (chosen[level] != null) {
                return chosen[level];
            }
        }
        return null;
    }

    public void setOnItemDataSelect(OnItemDataSelectListener listener) {
        this.itemDataSelectListener = listener;
    }

    /** Forgets the choices from level on and hides the columns after it. */
    private void clearFrom(int level) {
        for (int i = level; i < LEVELS; i++) {
            chosen[i] = null;
            if (i > level) {
                columns[i].setVisibility(GONE);
            }
        }
    }

    private void choose(int level, FilterData filter, int position) {
        adapters[level].selectPosition(position);
        clearFrom(level);
        chosen[level] = filter;
        if (level + 1 < LEVELS && !CollectionUtils.isEmpty(filter.getChildren())) {
            adapters[level + 1].setFilters(filter.getChildren());
            columns[level + 1].scrollToPosition(0);
            columns[level + 1].setVisibility(VISIBLE);
        }
        if (itemDataSelectListener != null) {
            String[] values = new String[LEVELS];
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < LEVELS; i++) {
                values[i] = chosen[i] == null ? "" : chosen[i].getId();
                if (chosen[i] != null) {
                    if (texts.length() > 0) {
                        texts.append("/");
                    }
                    texts.append(chosen[i].getText());
                }
            }
            itemDataSelectListener.onDataSelected(values, texts.toString());
        }
    }
}
