/*
 * Draws appointment time slots as a vertical timeline in item_appointment_timeline rows, with a
 * circle per slot joined by a top and a bottom line. A slot's status picks its style: 0 uses the
 * theme color and any other value a weakened color. Between two rows, both the lower row's top
 * line and the upper row's bottom line take the upper item's status, so the connector has one
 * color. Only slots with a nonempty, nonzero count show a booking badge and report taps through
 * OnTimeLineClickListener.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.TimeLineData;
import com.brarovia.tools.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends BaseRecyclerAdapter {

    private Context context;
    private List<TimeLineData> items = new ArrayList<TimeLineData>();
    private OnTimeLineClickListener clickListener;

    public TimeLineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_appointment_timeline, parent, false);
        return new TimeLineViewHolder(rootView);
    }

    /**
     * Null becomes an empty list, so items is never null; the list is held as given.
     */
    public void setItems(List<TimeLineData> items) {
        if (items == null) items = new ArrayList<TimeLineData>();
        this.items = items;
        refreshAdapter();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder tempHolder, int position) {
        final TimeLineData current = items.get(position);
        // A null item returns early and keeps the recycled row's earlier look and listener.
        if (current == null) return;
        TimeLineViewHolder holder = (TimeLineViewHolder) tempHolder;
        // The first row has no line above its circle; INVISIBLE keeps the space the line takes.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        }
        else {
            holder.topLine.setVisibility(View.VISIBLE);
            TimeLineData last = items.get(position - 1);
            // A null previous item leaves the top line's color from the row's last binding.
            if (last != null) {
                if (last.getStatus() == 0) {
                    holder.topLine.setBackgroundColor(context.getResources().getColor(R.color.theme_main_color));
                }
                else {
                    holder.topLine.setBackgroundColor(context.getResources().getColor(R.color.text_weaken_color));
                }
            }
        }

        // With one item, position 0 is both first and last, so both lines are hidden.
        if (position == items.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
        else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        String num = current.getNum();
        if (current.getStatus() == 0) {
            holder.circle.setBackgroundResource(R.drawable.bg_circle_theme);
            holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.theme_main_color));

            // Status 0 with count "2" reads 此时间段已有2位预约, two already booked in this slot, in white
            // on the selected badge.
            if (TextUtils.isEmpty(num) || "0".equals(num)) {
                holder.numberText.setVisibility(View.INVISIBLE);

            } else {
                holder.numberText.setVisibility(View.VISIBLE);
                holder.numberText.setText("此时间段已有" + num + "位预约");
                holder.numberText.setTextColor(context.getResources().getColor(R.color.white));
                holder.numberText.setBackgroundResource(R.mipmap.icon_appointment_select);
            }
        }
        else {
            holder.circle.setBackgroundResource(R.drawable.bg_circle_weaken);
            holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.text_weaken_color));
            // Any other status with count "2" reads 已完成2位的预约, two completed, in the weakened color
            // on the normal badge.
            if (TextUtils.isEmpty(num) || "0".equals(num)) {
                holder.numberText.setVisibility(View.INVISIBLE);
            }
            else {
                holder.numberText.setVisibility(View.VISIBLE);
                holder.numberText.setText("已完成" + num + "位的预约");
                holder.numberText.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                holder.numberText.setBackgroundResource(R.mipmap.icon_appointment_nor);
            }
        }

        String time = current.getTime();
        if (!TextUtils.isEmpty(time)) {
            // time holds whole seconds and is scaled to milliseconds, so "90" becomes 90000.
            // Non-numeric text makes Long.parseLong throw NumberFormatException.
            long stamp = Long.parseLong(time) * 1000l;
            String result = DateUtils.formatHourMinute(stamp);
            holder.timeText.setText(result);
        }
        else {
            holder.timeText.setText("");
        }

        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            // Clearing matters for recycled rows, which may still hold a listener from a slot that
            // had bookings.
            holder.itemView.setOnClickListener(null);
        }
        else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onTimeLineClick(current);
                    }
                }
            });
        }

    }

    public void setItemClickListener(OnTimeLineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnTimeLineClickListener {
        public void onTimeLineClick(TimeLineData timeLineData);
    }

    class TimeLineViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText;
        public TextView numberText;

        public View topLine;
        public View circle;
        public View bottomLine;

        public TimeLineViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);

            topLine = itemView.findViewById(R.id.viewTop);
            circle = itemView.findViewById(R.id.circleView);
            bottomLine = itemView.findViewById(R.id.viewBottom);

            numberText = (TextView) itemView.findViewById(R.id.tvNumber);
        }
    }

}
