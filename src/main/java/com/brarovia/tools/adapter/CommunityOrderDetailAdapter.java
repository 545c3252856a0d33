/*
 * Displays per-item breakdowns of a community order: a product image, a name that may be preceded
 * by a warehouse badge, two labelled prices, order counts and a rate. addOrders appends to the
 * backing list and setOrders replaces it, and both refresh through the wrapped adapter from
 * BaseRecyclerAdapter. Rows are display only, and no click handling is attached.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.CommunityOrderDetailData;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.view.PriceTextView;
import com.brarovia.tools.view.RoundBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

public class CommunityOrderDetailAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Never null, since the constructor starts it empty and both setters replace null with an
     * empty list.
     */
    private List<CommunityOrderDetailData> orders;

    public CommunityOrderDetailAdapter(Context context) {
        orders = new ArrayList<>();
        this.context = context;
    }

    /**
     * Appends into whichever list setOrders stored last, which may be the caller's own list
     * because it is kept by reference.
     */
    public void addOrders(List<CommunityOrderDetailData> orders) {
        if(orders == null) {
            orders = new ArrayList<>();
        }
        this.orders.addAll(orders);
        refreshAdapter();
    }

    public void setOrders(List<CommunityOrderDetailData> orders) {
        if(orders == null) {
            orders = new ArrayList<>();
        }
        this.orders = orders;
        refreshAdapter();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityOrderDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_community_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommunityOrderDetailHolder) {
            CommunityOrderDetailHolder viewHolder = (CommunityOrderDetailHolder) holder;
            // A null entry returns early, and the recycled row keeps its previous contents.
            CommunityOrderDetailData order = orders.get(position);
            if (order == null) {
                return;
            }
            // When the name is empty, nameText is cleared and no badge is drawn.
            if(!TextUtils.isEmpty(order.getName())){
                SpannableStringBuilder builder = new SpannableStringBuilder(order.getName());
                String warehouseName = order.getWarehouseName();
                if(!TextUtils.isEmpty(warehouseName)) {
                    // Inserting at index 0 puts the warehouse name in front of the item name, so
                    // warehouse "WH" and name "Milk" give "WHMilk".
                    builder.insert(0, warehouseName);
                    RoundBackgroundSpan roundSpan = new RoundBackgroundSpan(context);
                    roundSpan.setPaddingBottom(5);
                    roundSpan.setBackgroundRes(R.drawable.round_theme_theme3_bg);
                    // The span covers index 0 up to the warehouse name's length, so for "WHMilk"
                    // only "WH" (0 to 2) gets the rounded background. SPAN_EXCLUSIVE_EXCLUSIVE
                    // keeps text inserted at either edge outside the span.
                    builder.setSpan(roundSpan, 0, warehouseName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.nameText.setText(builder);
            } else {
                viewHolder.nameText.setText("");
            }
            // The image comes from order.getImg(), with default_pic passed for both drawable
            // arguments.
            ImageLoader.getInstance(context).loadImageSimple(viewHolder.imageView, order.getImg(), R.mipmap.default_pic, R.mipmap.default_pic);
            // PriceTextView draws each price from a label string, the weakened text colour and the
            // order's value.
            viewHolder.reallyIncomeText.setPrice(context.getString(R.string.really_income),
                    context.getResources().getColor(R.color.text_weaken_color), order.getReallyIncome());
            viewHolder.selfEarningsText.setPrice(context.getString(R.string.self_earning),
                    context.getResources().getColor(R.color.text_weaken_color),order.getSelfEarnings());
            viewHolder.orderCountText.setText(order.getOrderCount());
            viewHolder.memberOrderCountText.setText(order.getMemberOrderCount());
            viewHolder.percentText.setText(order.getOrderCountRate());
        }
    }

    /**
     * Holds the row's views, looked up once. The two price fields are PriceTextView and the image
     * is a SimpleDraweeView, so the layout must use those view types for the casts to succeed.
     */
    class CommunityOrderDetailHolder extends RecyclerView.ViewHolder {
        public TextView nameText, orderCountText, memberOrderCountText, percentText;
        public PriceTextView reallyIncomeText, selfEarningsText;
        public SimpleDraweeView imageView;

        public CommunityOrderDetailHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.ivPic);
            orderCountText = (TextView) itemView.findViewById(R.id.tvOrderCount);
            reallyIncomeText = (PriceTextView) itemView.findViewById(R.id.tvReallyIncome);
            selfEarningsText = (PriceTextView) itemView.findViewById(R.id.tvSelfEarnings);
            memberOrderCountText = (TextView) itemView.findViewById(R.id.tvMemberOrderCount);
            percentText = (TextView) itemView.findViewById(R.id.tvPercent);

        }
    }

}
