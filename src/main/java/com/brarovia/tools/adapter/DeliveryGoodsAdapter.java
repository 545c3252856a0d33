/*
 * Shows a read-only list of delivery goods rows in a RecyclerView, each with a name, a barcode, a
 * quantity and a status whose text color depends on a numeric status code. The caller fills it
 * through setGoods, which swaps in the list and then asks the base adapter to refresh.
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder fills that holder
 * from the entry at the same index. DeliveryOrderAdapter builds one of these for each expanded
 * order and nests it inside that order's row.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.DeliveryGoodsData;

import java.util.ArrayList;
import java.util.List;

public class DeliveryGoodsAdapter extends BaseRecyclerAdapter {
    private List<DeliveryGoodsData> goods = new ArrayList<>();
    private Context context;

    public DeliveryGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setGoods(List<DeliveryGoodsData> goods) {
        // A null argument becomes an empty list, so getItemCount and onBindViewHolder never
        // dereference null; a non-null list is kept by reference, not copied.
        this.goods = goods == null ? new ArrayList<DeliveryGoodsData>() : goods;
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_delivery_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            DeliveryGoodsData goodsData = goods.get(position);
            // A null entry returns before any view is set, so the recycled holder keeps whatever
            // it showed last.
            if (goodsData == null) return;

            // Only the first row hides its divider. The visibility is set both ways because
            // holders are recycled, and a reused first-row holder would otherwise stay hidden.
            if (position == 0) goodsViewHolder.dividerView.setVisibility(View.GONE);
            else goodsViewHolder.dividerView.setVisibility(View.VISIBLE);

            goodsViewHolder.nameText.setText(goodsData.getGoodsName());
            goodsViewHolder.barCodeText.setText(goodsData.getBarcode());
            goodsViewHolder.numberText.setText(goodsData.getGoodsNumber());

            int goodsStatus = goodsData.getStatus();
            // Status 0, 1 and 2 each pick one color for both the title and the status text; any
            // other value sets no color, so the row keeps the color from its previous bind.
            if (goodsStatus == 0) {
                goodsViewHolder.titleStatusText.setTextColor(context.getResources().getColor(R.color
                        .theme_secondary_color));
                goodsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color
                        .theme_secondary_color));
            } else if (goodsStatus == 1) {
                goodsViewHolder.titleStatusText.setTextColor(context.getResources().getColor(R.color
                        .analysis_blue));
                goodsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color
                        .analysis_blue));
            } else if (goodsStatus == 2) {
                goodsViewHolder.titleStatusText.setTextColor(context.getResources().getColor(R.color
                        .text_weaken_color));
                goodsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color
                        .text_weaken_color));
            }
            // The status text comes from getGoodsStatus, which is separate from the numeric
            // getStatus that chose the color above.
            goodsViewHolder.statusText.setText(goodsData.getGoodsStatus());
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Looks up the six row views once, when the row is inflated, so binding doesn't search the
     * layout again.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private View dividerView;
        private TextView nameText;
        private TextView barCodeText;
        private TextView numberText;
        private TextView titleStatusText;
        private TextView statusText;

        public GoodsViewHolder(View view) {
            super(view);
            dividerView = view.findViewById(R.id.divider);
            nameText = view.findViewById(R.id.tvName);
            barCodeText = view.findViewById(R.id.tvBarCode);
            numberText = view.findViewById(R.id.tvNumber);
            titleStatusText = view.findViewById(R.id.tvTitleStatus);
            statusText = view.findViewById(R.id.tvStatus);
        }
    }
}
