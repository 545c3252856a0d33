/*
 * Lists stock houses by name and reports a tapped house, together with the whole current list, to
 * an optional OnHouseClickListener. setHouses replaces the list and refreshes through the wrapped
 * adapter. Until setHouses is called the list is null, and getItemCount reports zero rows.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.StockHouseBean;

import java.util.ArrayList;

public class StockHouseAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference exactly as passed to setHouses, and may be null.
     */
    private ArrayList<StockHouseBean> houses;
    private Context context;
    private OnHouseClickListener clickListener;

    public StockHouseAdapter(Context context) {
        this.context = context;
    }

    public void setHouses(ArrayList<StockHouseBean> houses) {
        this.houses = houses;
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockHouseHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_house, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The house is read before the holder check, so the position must be within the list.
        final StockHouseBean house = houses.get(position);
        if (holder instanceof StockHouseHolder) {
            StockHouseHolder viewHolder = (StockHouseHolder) holder;
            viewHolder.nameText.setText(house.name);
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Passes the same list instance the adapter holds, so changes the listener
                        // makes to it change this adapter's data.
                        clickListener.onHouseClick(houses, house);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return houses == null ? 0 : houses.size();
    }

    public class StockHouseHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameText;

        public StockHouseHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Read at tap time, so it can be set after rows are bound.
     */
    public void setOnHouseClickListener(OnHouseClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnHouseClickListener {
        void onHouseClick(ArrayList<StockHouseBean> houses, StockHouseBean house);
    }
}
