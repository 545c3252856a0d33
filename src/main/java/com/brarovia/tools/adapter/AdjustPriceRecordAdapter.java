/*
 * Shows one row per price-adjustment detail record: name, barcode, model, and the old and new
 * regular and VIP prices, each followed by the currency unit string. setDetails swaps in the whole
 * list and calls refreshAdapter, and getItemCount and onBindViewHolder then read that same list by
 * position. Binding splits on inventory. Stocked rows compare old and new prices to place an up or
 * down arrow beside each new price and use the main colors. Other rows show a no-inventory icon,
 * drop the arrows and use weakened colors.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.AdjustPriceReordDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseRecyclerAdapter is used as a raw type, so the overrides take and return the plain
 * RecyclerView.ViewHolder and binding must cast.
 */
public class AdjustPriceRecordAdapter extends BaseRecyclerAdapter{
    private Context context;
    /**
     * Starts empty and is never null, because setDetails turns null into a new list, so
     * getItemCount can call size() before any data arrives.
     */
    private List<AdjustPriceReordDetailData> details = new ArrayList<>();

    public AdjustPriceRecordAdapter(Context context) {
        this.context = context;
    }

    public void setDetails(List<AdjustPriceReordDetailData> details) {
        // The caller's list is kept as given, not copied, so later changes the caller makes to it
        // are seen by getItemCount and binding.
        this.details = details == null ? new ArrayList<AdjustPriceReordDetailData>():details;
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdjustPriceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adjust_price_record_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The type check guards the cast; any other holder type is left unbound.
        if(h instanceof AdjustPriceViewHolder){
            final AdjustPriceViewHolder holder = (AdjustPriceViewHolder) h;

            final AdjustPriceReordDetailData detailData = details.get(position);
            // A null entry is skipped without touching the row.
            if(detailData == null){
                return;
            }
            holder.nameView.setText(detailData.getName());
            holder.barcodeView.setText(detailData.getBarcode());
            holder.modelView.setText(detailData.getModel());
            // Each price text is the getter's string followed by the unit string, with no
            // formatting or rounding applied.
            holder.prePriceView.setText(detailData.getPrePrice() + context.getString(R.string.RMB_unit));
            holder.priceView.setText(detailData.getPrice() + context.getString(R.string.RMB_unit));
            holder.preVipPriceView.setText(detailData.getPreVipPrice() + context.getString(R.string.RMB_unit));
            holder.vipPriceView.setText(detailData.getVipPrice() + context.getString(R.string.RMB_unit));

            //无库存次商品
            if(detailData.getInventory() > 0) {
                // Reached only when inventory is above zero. Hiding the icon and clearing both
                // arrows first resets a reused holder that last showed an out-of-stock row or a
                // different arrow.
                holder.noInventoryIcon.setVisibility(View.GONE);
                holder.priceView.setCompoundDrawables(null, null, null, null);
                holder.vipPriceView.setCompoundDrawables(null, null, null, null);


                // The arrow is decided only when both old and new strings are non-empty; otherwise
                // the cleared state set above remains. Both strings must parse as decimals, since
                // Double.valueOf throws NumberFormatException on other text. Example: old "10" and
                // new "12.5" give 10.0 < 12.5, so the up arrow shows; "10" and "10.0" compare
                // equal and leave no arrow.
                if (!TextUtils.isEmpty(detailData.getPrePrice()) && !TextUtils.isEmpty(detailData.getPrice())) {
                    Double oldPrice = Double.valueOf(detailData.getPrePrice());
                    Double newPrice = Double.valueOf(detailData.getPrice());

                    if (oldPrice < newPrice) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_price_up);
                        // setCompoundDrawables draws using the drawable's own bounds, so they are
                        // set to its minimum size here; with empty bounds the arrow would not
                        // appear. The arrow goes in the right-hand slot.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.priceView.setCompoundDrawables(null, null, drawable, null);
                    } else if (oldPrice > newPrice) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_price_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.priceView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        holder.priceView.setCompoundDrawables(null, null, null, null);
                    }
                }

                // The VIP pair gets the same comparison. It drives only vipPriceView's arrow,
                // independent of the regular price result.
                if (!TextUtils.isEmpty(detailData.getPreVipPrice()) && !TextUtils.isEmpty(detailData.getVipPrice())) {
                    Double oldPrice = Double.valueOf(detailData.getPreVipPrice());
                    Double newPrice = Double.valueOf(detailData.getVipPrice());

                    if (oldPrice < newPrice) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_price_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.vipPriceView.setCompoundDrawables(null, null, drawable, null);
                    } else if (oldPrice > newPrice) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_price_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.vipPriceView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        holder.vipPriceView.setCompoundDrawables(null, null, null, null);
                    }
                }

                // Colors are set in both branches because holders are reused. The two new-price
                // fields get the theme color so they stand apart from the other text.
                holder.nameView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                holder.barcodeView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                holder.modelView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                holder.prePriceView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                holder.priceView.setTextColor(context.getResources().getColor(R.color.theme_main_color));
                holder.preVipPriceView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                holder.vipPriceView.setTextColor(context.getResources().getColor(R.color.theme_main_color));

            }else{
                // Inventory of zero or below lands here. Both arrows are cleared without comparing
                // prices, so no trend shows even when the prices differ.
                holder.noInventoryIcon.setVisibility(View.VISIBLE);

                holder.priceView.setCompoundDrawables(null, null, null, null);
                holder.vipPriceView.setCompoundDrawables(null, null, null, null);

                holder.nameView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                holder.barcodeView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                holder.modelView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                holder.prePriceView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                holder.priceView.setTextColor(context.getResources().getColor(R.color.theme_secondary_color));
                holder.preVipPriceView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                holder.vipPriceView.setTextColor(context.getResources().getColor(R.color.theme_secondary_color));


            }

        }
    }


    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Looks up each view once per inflated row, so binding does not repeat findViewById.
     */
    class AdjustPriceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView barcodeView;
        public TextView modelView;
        public TextView prePriceView;
        public TextView priceView;
        public TextView preVipPriceView;
        public TextView vipPriceView;
        private ImageView noInventoryIcon;

        public AdjustPriceViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvName);
            barcodeView = (TextView) view.findViewById(R.id.tvBarcode);
            modelView = (TextView) view.findViewById(R.id.tvModel);
            prePriceView = (TextView) view.findViewById(R.id.tvPrePrice);
            priceView = (TextView) view.findViewById(R.id.tvPrice);
            preVipPriceView = (TextView) view.findViewById(R.id.tvPreVipPrice);
            vipPriceView = (TextView) view.findViewById(R.id.tvVipPrice);
            noInventoryIcon = (ImageView)view.findViewById(R.id.ivNoInventory);
        }
    }

}
