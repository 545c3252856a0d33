/*
 * Shows the goods in an order as read-only rows with an image, name, spec, price and "x"-prefixed
 * count. displayMode decides whether each row also shows a frequency line. Data enters only
 * through setItems, which replaces the whole list and refreshes, and every row is filled from a
 * single LuxuryGoodsData.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.LuxuryGoodsData;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.view.PriceTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmAdapter extends BaseRecyclerAdapter {
    /**
     * A value of 0, the default, shows the frequency block. Any other value hides it. The setter
     * only stores the value, so it takes effect at the next bind.
     */
    private int displayMode;
    private List<LuxuryGoodsData> items = new ArrayList();
    private Context context;

    class OrderConfirmViewHolder extends RecyclerView.ViewHolder {
        private TextView count;
        private SimpleDraweeView picture;
        private TextView frequency;
        private View frequencyLayout;
        private TextView name;
        private TextView spec;
        private PriceTextView realPrice;

        public OrderConfirmViewHolder(View view) {
            super(view);
            this.picture = (SimpleDraweeView) view.findViewById(R.id.ivPic);
            this.name = (TextView) view.findViewById(R.id.tvName);
            this.spec = (TextView) view.findViewById(R.id.tvSpec);
            this.frequency = (TextView) view.findViewById(R.id.tvFrequency);
            this.realPrice = (PriceTextView) view.findViewById(R.id.tvRealPrice);
            this.count = (TextView) view.findViewById(R.id.tvCount);
            this.frequencyLayout = view.findViewById(R.id.layoutFrequency);
        }
    }

    public OrderConfirmAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument becomes an empty list, so getItemCount always has a list to measure. Any
     * other list is kept as passed.
     */
    public void setItems(List<LuxuryGoodsData> list) {
        this.items = list == null ? new ArrayList<>() : list;
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OrderConfirmViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_luxury_order_confirm, viewGroup, false));
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof OrderConfirmViewHolder) {
            OrderConfirmViewHolder orderConfirmViewHolder = (OrderConfirmViewHolder) viewHolder;
            LuxuryGoodsData luxuryGoodsData = this.items.get(position);
            // A null entry leaves the recycled row showing its previous contents.
            if (luxuryGoodsData == null) {
                return;
            }
            // Unlike the goods list, this adapter keeps no tag check, so the image request is made
            // on every bind.
            ImageLoader.getInstance(this.context).loadImageSimple(orderConfirmViewHolder.picture, luxuryGoodsData.getImg(), R.mipmap.def_face_pic, R.mipmap.default_pic);
            orderConfirmViewHolder.name.setText(luxuryGoodsData.getName());
            orderConfirmViewHolder.spec.setText(luxuryGoodsData.getSpec());
            if (this.displayMode == 0) {
                orderConfirmViewHolder.frequencyLayout.setVisibility(View.VISIBLE);
                orderConfirmViewHolder.frequency.setText(luxuryGoodsData.getFrequency());
            } else {
                orderConfirmViewHolder.frequencyLayout.setVisibility(View.GONE);
            }
            orderConfirmViewHolder.realPrice.setPrice(luxuryGoodsData.getRealPrice());
            // The count is concatenated after the letter x. For example, a count of 3 shows as
            // "x3".
            orderConfirmViewHolder.count.setText("x" + luxuryGoodsData.getCount());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
