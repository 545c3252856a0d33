/*
 * Shows cart lines with a name, a price and a CounterView for the quantity. Each counter writes
 * its value back into the item as it changes. When a count reaches 0, that item is removed from
 * the adapter's list and the list is refreshed. Then OnCountChangeListener.onCountChanged is
 * called, so the listener can recompute from getItems, which already reflects the change. mode
 * sets the counter's upper limit.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.LuxuryGoodsData;
import com.brarovia.tools.listener.OnIntValueListener;
import com.brarovia.tools.view.CounterView;
import com.brarovia.tools.view.PriceTextView;

import java.util.ArrayList;
import java.util.List;

public class LuxuryCartAdapter extends BaseRecyclerAdapter {
    private List<LuxuryGoodsData> items = new ArrayList();
    private OnCountChangeListener listener;
    /**
     * A mode of 0 caps each counter at the item's stock quantity. Any other value caps it at 1.
     * The default is 0, and changing it does not refresh on its own.
     */
    private int mode;
    private Context context;

    class CartViewHolder extends RecyclerView.ViewHolder {
        private CounterView counter;
        private TextView name;
        private PriceTextView realPrice;

        public CartViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.tvName);
            this.realPrice = (PriceTextView) view.findViewById(R.id.tvRealPrice);
            this.counter = (CounterView) view.findViewById(R.id.counterView);
        }
    }

    public interface OnCountChangeListener {
        void onCountChanged();
    }

    public LuxuryCartAdapter(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the live list, not a copy. It includes the count changes and removals made through
     * the counters.
     */
    public List<LuxuryGoodsData> getItems() {
        return this.items;
    }

    public void setItems(List<LuxuryGoodsData> list) {
        // Null becomes an empty list. Any other list is stored without copying, so removals made
        // by the counters also change the caller's list.
        this.items = list == null ? new ArrayList<>() : list;
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CartViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_luxury_cart, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CartViewHolder) {
            CartViewHolder cartViewHolder = (CartViewHolder) viewHolder;
            final LuxuryGoodsData luxuryGoodsData = this.items.get(position);
            if (luxuryGoodsData == null) {
                return;
            }
            cartViewHolder.name.setText(luxuryGoodsData.getName());
            cartViewHolder.realPrice.setPrice(luxuryGoodsData.getRealPrice());
            cartViewHolder.counter.setEtCount(luxuryGoodsData.getCount());
            if (this.mode == 0) {
                // The quantity is a string parsed as a decimal int. A non-numeric or null value
                // throws a NumberFormatException during binding.
                cartViewHolder.counter.setMaxValue(Integer.parseInt(luxuryGoodsData.getQuantity()));
            } else {
                cartViewHolder.counter.setMaxValue(1);
            }
            cartViewHolder.counter.setCallback(new OnIntValueListener() {
                @Override
                public void onValueChanged(int count) {
                    // The count is written into the item before anything else, so the listener
                    // sees the new value. For example, a change from 2 to 1 leaves the item in the
                    // list with count 1.
                    luxuryGoodsData.setCount(count);
                    if (count == 0) {
                        // List.remove(Object) drops the first element that equals this item. The
                        // refresh then redraws the shortened list before the listener is told
                        // about the change.
                        LuxuryCartAdapter.this.items.remove(luxuryGoodsData);
                        LuxuryCartAdapter.this.refreshAdapter();
                    }
                    if (LuxuryCartAdapter.this.listener != null) {
                        LuxuryCartAdapter.this.listener.onCountChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(OnCountChangeListener onCountChangeListener) {
        this.listener = onCountChangeListener;
    }
}
