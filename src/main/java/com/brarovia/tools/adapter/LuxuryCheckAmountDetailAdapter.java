/*
 * Shows a list that mixes order headers (LuxuryCheckAmountDetailData) with goods lines
 * (LuxuryCheckAmountGoodsData), in whatever order the caller's list gives. setItems replaces the
 * list and addItems appends to the current one, and both then call refreshAdapter. getItemViewType
 * turns each entry's class into a Type ordinal, onCreateViewHolder inflates the order or goods
 * layout for that ordinal, and onBindViewHolder copies the entry's getters into the holder's
 * views. Binding checks both the holder class and the entry class, so a pairing that doesn't match
 * leaves the row unchanged.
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
import com.brarovia.tools.bean.LuxuryCheckAmountDetailData;
import com.brarovia.tools.bean.LuxuryCheckAmountGoodsData;

import java.util.ArrayList;
import java.util.List;

public class LuxuryCheckAmountDetailAdapter extends BaseRecyclerAdapter {

    /**
     * Starts empty so addItems can append before any setItems call; after setItems it is the
     * caller's own list object.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;

    public LuxuryCheckAmountDetailAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<Object> data) {
        // Null counts as nothing to add, so items stays as it was but the adapter is still
        // refreshed.
        data = data == null ? new ArrayList<Object>() : data;
        items.addAll(data);
        refreshAdapter();
    }

    public void setItems(List<Object> data) {
        // Null becomes a fresh empty list, which later addItems calls then fill.
        items = data == null ? new ArrayList<Object>() : data;
        refreshAdapter();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public enum Type {
        ORDER,
        GOODS
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if (obj instanceof LuxuryCheckAmountDetailData) {
            return Type.ORDER.ordinal();
        } else if (obj instanceof LuxuryCheckAmountGoodsData) {
            return Type.GOODS.ordinal();
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Type.ORDER.ordinal()) {
            return new LuxuryCheckOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_luxury_check_amount_detai_order, parent, false));
        } else if (viewType == Type.GOODS.ordinal()) {
            return new LuxuryCheckGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_luxury_check_amount_detai_goods, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        Object obj = items.get(position);
        if (vh instanceof LuxuryCheckOrderViewHolder) {
            LuxuryCheckOrderViewHolder holder = (LuxuryCheckOrderViewHolder) vh;
            if (obj instanceof LuxuryCheckAmountDetailData) {
                LuxuryCheckAmountDetailData data = (LuxuryCheckAmountDetailData) obj;
                holder.snView.setText(data.getBillNo());
                holder.timeView.setText(data.getBillDate());
                holder.nameView.setText(data.getSalePerson());
                // Only an isCustom of exactly 0 shows the sell label; every other value, such as
                // 1, shows the diy label.
                if (data.getIsCustom() == 0) {
                    holder.typeView.setText(context.getString(R.string.sell));
                } else {
                    holder.typeView.setText(context.getString(R.string.diy));
                }
            }
        } else if (vh instanceof LuxuryCheckGoodsViewHolder) {
            LuxuryCheckGoodsViewHolder holder = (LuxuryCheckGoodsViewHolder) vh;
            if (obj instanceof LuxuryCheckAmountGoodsData) {
                LuxuryCheckAmountGoodsData data = (LuxuryCheckAmountGoodsData) obj;
                holder.nameView.setText(data.getGoodsName());
                holder.barcodeView.setText(data.getBarcode());
                holder.unitView.setText(data.getUnits());
                holder.specView.setText(data.getSpec());
                holder.countView.setText(data.getQuantity());
                // Amounts get the RMB_unit string appended, so a current amount of 12.5 reads 12.5
                // followed by that unit text.
                holder.retailPriceView.setText(data.getCurAmount() + context.getResources().getString(R.string.RMB_unit));
                holder.realAmountView.setText(data.getRealAmount() + context.getResources().getString(R.string.RMB_unit));
                // Both branches set visibility because holders are reused. A row hidden for an
                // empty frequency must be shown again when it is rebound to an item that has one;
                // for example, a frequency of 3 shows 3 followed by the times string.
                if (TextUtils.isEmpty(data.getFrequency())) {
                    holder.frequencyLayout.setVisibility(View.GONE);
                } else {
                    holder.frequencyLayout.setVisibility(View.VISIBLE);
                    holder.frequencyView.setText(data.getFrequency() + context.getResources().getString(R.string.times));
                }
            }
        }
    }

    /**
     * Holds the four text views of an order header row, looked up once when the row is inflated.
     */
    class LuxuryCheckOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView snView;
        private TextView timeView;
        private TextView nameView;
        private TextView typeView;

        public LuxuryCheckOrderViewHolder(View itemView) {
            super(itemView);
            snView = itemView.findViewById(R.id.tvSn);
            timeView = itemView.findViewById(R.id.tvTime);
            nameView = itemView.findViewById(R.id.tvName);
            typeView = itemView.findViewById(R.id.tvType);
        }
    }

    /**
     * Holds a goods row's views; frequencyLayout is the container hidden when the frequency is
     * empty.
     */
    class LuxuryCheckGoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView barcodeView;
        private TextView unitView;
        private TextView specView;
        private TextView countView;
        private TextView retailPriceView;
        private TextView realAmountView;
        private TextView frequencyView;
        private View frequencyLayout;

        public LuxuryCheckGoodsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            barcodeView = itemView.findViewById(R.id.tvBarCode);
            unitView = itemView.findViewById(R.id.tvUnit);
            specView = itemView.findViewById(R.id.tvSpec);
            countView = itemView.findViewById(R.id.tvCount);
            retailPriceView = itemView.findViewById(R.id.tvRetailPrice);
            realAmountView = itemView.findViewById(R.id.tvRealAmount);
            frequencyView = itemView.findViewById(R.id.tvFrequency);
            frequencyLayout = itemView.findViewById(R.id.layoutFrequency);
        }
    }
}
