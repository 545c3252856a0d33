/*
 * Shows community order summaries as rows of name, order count, real income, own earnings and
 * time. setOrders replaces the list and addOrders appends to it, and each then notifies the
 * wrapped adapter through refreshAdapter. onBindViewHolder fills a row from the order at the same
 * index, and a tap anywhere on the row hands that order to an optional OnOrderClickListener.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.CommunityOrderData;

import java.util.ArrayList;
import java.util.List;

public class CommunityOrderAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Never null, because the constructor starts it empty and both setters replace a null argument
     * with an empty list.
     */
    private List<CommunityOrderData> orders;
    private OnOrderClickListener clickListener;

    public CommunityOrderAdapter(Context context) {
        orders = new ArrayList<>();
        this.context = context;
    }

    /**
     * Stores the given list itself, so addOrders later appends into the caller's list.
     */
    public void setOrders(List<CommunityOrderData> orders) {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        this.orders = orders;
        refreshAdapter();
    }

    public void addOrders(List<CommunityOrderData> orders) {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        this.orders.addAll(orders);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_community_list_order, parent, false));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommunityOrderHolder) {
            CommunityOrderHolder viewHolder = (CommunityOrderHolder) holder;
            // A null entry returns early, leaving the recycled row with its previous contents.
            final CommunityOrderData order = orders.get(position);
            if (order == null) {
                return;
            }
            viewHolder.nameText.setText(order.getName());
            viewHolder.orderCountText.setText(order.getOrderCount());
            // Money values get the RMB_one string as a prefix, so an income of 30 shows as that
            // string followed by 30.
            viewHolder.reallyIncomeText.setText(context.getString(R.string.RMB_one) + order.getReallyIncome());
            viewHolder.selfEarningsText.setText(context.getString(R.string.RMB_one) + order.getSelfEarnings());
            viewHolder.timeText.setText(order.getTime());
            // Set again on every bind so the listener always refers to this position's order; the
            // listener field is checked at tap time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onOrderClick(order);
                    }
                }
            });
        }
    }

    class CommunityOrderHolder extends RecyclerView.ViewHolder {
        public TextView nameText, orderCountText, reallyIncomeText, selfEarningsText, timeText;

        public CommunityOrderHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            orderCountText = (TextView) itemView.findViewById(R.id.tvOrderCount);
            reallyIncomeText = (TextView) itemView.findViewById(R.id.tvReallyIncome);
            selfEarningsText = (TextView) itemView.findViewById(R.id.tvSelfEarnings);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);

        }
    }

    /**
     * Can be set before or after rows are bound, since each row's click handler reads this field
     * when tapped.
     */
    public void setItemClickListener(OnOrderClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnOrderClickListener {
        void onOrderClick(CommunityOrderData order);
    }
}
