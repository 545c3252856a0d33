/*
 * Lists FilterData options as rows of item_filter_layout, marks one as checked, and reports taps
 * through OnFilterClickListener with the filter and its position. Selection lives in each item's
 * isCheck flag: selectPosition sets it on one index and clears the rest, and setFilters clears all
 * of them. onBindViewHolder reads that flag with rowColors, simpleStyle and showDivider to pick
 * background, text color and divider, and records the bound checked row in selectedPosition. A tap
 * does not change isCheck here; only selectPosition and setFilters do.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.FilterData;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * Index 0 is the normal row background and index 1 the checked row background in simple style.
     */
    private static final int[] BACKGROUND_COLORS = new int[]{
            Color.parseColor("#dcdcdc"),Color.parseColor("#eeeeee")
    };

    /**
     * When true, unchecked rows show the divider in base_tab_bar_divider color; when false the
     * divider is INVISIBLE and still takes its space.
     */
    public boolean showDivider;

    /**
     * True gives a checked row rowColors[1] with normal text color. False keeps rowColors[0] but
     * turns the text and divider theme_main_color.
     */
    public boolean simpleStyle = true;

    private int[] rowColors = BACKGROUND_COLORS;

    private List<FilterData> filters;
    private Context context;

    private OnFilterClickListener clickListener;

    public static interface OnFilterClickListener {
        public void onFilterClick(FilterData filter, int position);
    }

    public String selectedText;
    /**
     * Written only when a checked row is bound, so after selectPosition(-1) it keeps the last
     * checked position.
     */
    public int selectedPosition;

    public FilterAdapter(Context context) {
        // Leaves filters null until setFilters is called; getItemCount returns 0 meanwhile.
        this(context, null);
    }

    /**
     * An index outside the list, such as -1, checks nothing and clears every item. With null
     * filters nothing changes and no refresh is sent.
     */
    public void selectPosition(int position) {
        if (!CollectionUtils.isEmpty(filters)) {
            for (int pos = 0; pos < filters.size(); pos++) {
                FilterData data = filters.get(pos);
                if (pos == position) {
                    data.isCheck = true;
                }
                else {
                    data.isCheck = false;
                }
            }
            notifyDataSetChanged();
        }
        else {
            if (filters != null) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The array must hold at least two colors, since binding reads indexes 0 and 1.
     */
    public void setRowColors(int[] colors) {
        this.rowColors = colors;
    }

    public void setFilters(List<FilterData> filters) {
        // Null becomes an empty list. The list is held as given, and selectPosition(-1) clears
        // every isCheck flag before the refresh.
        if (filters == null) filters = new ArrayList<FilterData>();
        this.filters = filters;
        selectPosition(-1);
    }

    public FilterAdapter(Context context, List<FilterData> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_filter_layout, viewGroup, false);
        FilterViewHolder viewHolder = new FilterViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        final FilterData filter = filters.get(position);
        // The listener captures this bind's position, so a tap reports the position the row had
        // when it was last bound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFilterClick(filter, position);
                }
            }
        });
        String text = filter.getText();
        // Empty text clears the title.
        if (!TextUtils.isEmpty(text)) {
            holder.titleText.setText(text);
        }
        else {
            holder.titleText.setText("");
        }
        if (filter.isCheck) {
            if (simpleStyle) {
                holder.rootView.setBackgroundColor(rowColors[1]);
                holder.titleText.setTextColor(context.getResources().getColor(R.color.text_color));
            } else {
                holder.rootView.setBackgroundColor(rowColors[0]);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.theme_main_color));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.theme_main_color));
            }
            selectedPosition = position;
        }
        else {
            holder.rootView.setBackgroundColor(rowColors[0]);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_color));

            if (showDivider) {
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.base_tab_bar_divider));
            }
            else {
                holder.dividerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;
        public View dividerView;


        public FilterViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            dividerView = itemView.findViewById(R.id.underLine);
        }
    }


    public void setOnFilterClickListener(OnFilterClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
