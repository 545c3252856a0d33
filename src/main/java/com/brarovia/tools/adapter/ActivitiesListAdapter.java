/*
 * Shows a list of activities, each row with a title and the activity time after a fixed label, and
 * passes a tapped row's bean to an optional listener. Rows come from setItems, which puts the
 * caller's list in place, or from addItems, which appends; both then call the base class's
 * refreshAdapter. The list can be null until one of them runs, and getItemCount counts a null list
 * as zero rows.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.ActivitiesListBean;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesListAdapter extends BaseRecyclerAdapter<ActivitiesListAdapter.ActivityViewHolder> {

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after rows are shown
     * still gets taps; null makes taps do nothing.
     */
    private ActivityClickListener clickListener;
    /**
     * Null until the first setItems or addItems call; setItems also leaves it null if it is passed
     * null.
     */
    private List<ActivitiesListBean> items;
    public interface ActivityClickListener {
        void onItemClick(ActivitiesListBean activitiesListBean);
    }

    public ActivitiesListAdapter(Context context) {

    }

    public void setItemClickListener(ActivityClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A null argument appends nothing. The backing list is created on first use, so this works
     * before any setItems call.
     */
    public void addItems(List<ActivitiesListBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(list);
        refreshAdapter();
    }

    /**
     * Keeps the caller's list object itself, so later addItems calls add into that same list.
     */
    public void setItems(List<ActivitiesListBean> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items = list;
        refreshAdapter();
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        // For a null entry this returns before setting anything, so the recycled row keeps the
        // text and listener from its previous binding.
        final ActivitiesListBean activitiesListBean = items.get(position);
        if (activitiesListBean == null) {
            return;
        }

        holder.nameText.setText(activitiesListBean.getTitle());
        holder.timeText.setText("活动时间：" + activitiesListBean.getTime());

        //条目点击事件
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(activitiesListBean);
                }
            }
        });
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_activities, parent, false);
        ActivityViewHolder viewHolder = new ActivityViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the row's views once, at creation, so binding does not search the layout again;
     * rootView is the whole row and takes the click.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        public TextView nameText;
        public TextView timeText;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = itemView.findViewById(R.id.tvName);
            timeText = itemView.findViewById(R.id.tvTime);
        }
    }
}
