/*
 * Lists price-adjustment records, showing each record's sn, its time string and its SKU count with
 * a unit suffix, and passes a tapped record to an optional listener. A record whose time parses to
 * within the last 72 hours gets an icon drawn to the right of its time text. setItems puts a list
 * in place, with null becoming empty, and addItems appends; both then call the base class's
 * refreshAdapter.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.AdjustPriceData;
import com.brarovia.tools.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AdjustPriceAdapter extends BaseRecyclerAdapter {

    private Context context;
    //调价数据
    private List<AdjustPriceData> items = new ArrayList<>();

    public AdjustPriceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself rather than a copy. If addItems is called afterwards, that
     * list must accept additions, and it is the one that grows.
     */
    public void setItems(List<AdjustPriceData> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        refreshAdapter();
    }

    public void addItems(List<AdjustPriceData> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_adjust_price_record, viewGroup, false);
        AdjustPriceViewHolder viewHolder = new AdjustPriceViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AdjustPriceViewHolder) {
            AdjustPriceViewHolder priceHolder = (AdjustPriceViewHolder) viewHolder;
            final AdjustPriceData priceData = items.get(i);
            if (priceData == null) {
                return;
            }

            priceHolder.snText.setText(priceData.getSn());
            priceHolder.timeText.setText(priceData.getTime());
            // Each path sets the compound drawables, clearing them where no icon is due, because a
            // recycled row may still carry the icon from an earlier record.
            if (!TextUtils.isEmpty(priceData.getTime())) {
                long time = DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm:ss", priceData.getTime());
                // The window is 72*60*60*1000 = 259,200,000 ms, which fits in an int. A record 48
                // hours old gives 172,800,000, within the limit, so the icon shows; at 73 hours it
                // gives 262,800,000 and the icon is cleared. A time in the future gives a negative
                // difference and also shows the icon.
                if (System.currentTimeMillis() - time <= 72 * 60 * 60 * 1000) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_new);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    priceHolder.timeText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    priceHolder.timeText.setCompoundDrawables(null, null, null, null);
                }
            } else {
                priceHolder.timeText.setCompoundDrawables(null, null, null, null);
            }
            // Joining the count with the suffix string produces a String, so even a numeric count
            // is shown as digits.
            priceHolder.skuNumberText.setText(priceData.getSkuNumber() + context.getString(R.string.number));
            priceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(priceData);
                    }
                }
            });
        }
    }

    class AdjustPriceViewHolder extends RecyclerView.ViewHolder {
        public TextView snText;
        public TextView timeText;
        public TextView skuNumberText;

        public AdjustPriceViewHolder(View itemView) {
            super(itemView);
            snText = itemView.findViewById(R.id.tvSn);
            timeText = itemView.findViewById(R.id.tvTime);
            skuNumberText = itemView.findViewById(R.id.tvSkuNumber);
        }
    }

    /**
     * Read when a row is tapped, so it can be set or replaced at any time; while it is null, taps
     * do nothing.
     */
    private AdjustPriceClickListener clickListener;

    public void setClickListener(AdjustPriceClickListener listener) {
        this.clickListener = listener;
    }

    public interface AdjustPriceClickListener {
        void onItemClick(AdjustPriceData data);
    }


}
