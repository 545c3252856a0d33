/*
 * Shows one sale's detail as a mixed list. SaleDetailData items become a title row with the order
 * number and profit-sharing status, and SaleGoodsData items become goods rows. The row type comes
 * from the item's class plus saleType, where 2 picks the online goods layout and 1 the retail one.
 * The enum ordinal is the view-type number that getItemViewType returns and onCreateViewHolder
 * compares. onBindViewHolder fills a holder only when both the holder and the item have the
 * expected classes, and because saleType is read per row, it should be set before items are
 * supplied.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.SaleDetailData;
import com.brarovia.tools.bean.SaleGoodsData;

import java.util.ArrayList;
import java.util.List;

public class SaleDetailAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Can hold objects of any class. Only SaleDetailData and SaleGoodsData get this adapter's own
     * view types; anything else gets the base class's view type.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * 1 selects retail rows and 2 online rows. It starts at 0, which matches neither, so goods
     * rows then get the base class's view type.
     */
    private int saleType;

    /**
     * Declaration order fixes the view-type numbers: TITLE 0, ONLINE 1, RETAIL 2. Every use goes
     * through ordinal(), so getItemViewType and onCreateViewHolder stay in step if the order
     * changes.
     */
    public enum TYPE {
        TITLE,
        ONLINE,
        RETAIL
    }

    public SaleDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null appends nothing. Items go into the current list, which after setItems is the caller's
     * list object, so that list must accept additions.
     */
    public void addItems(List<Object> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        items.addAll(list);
        refreshAdapter();
    }

    /**
     * Stores the caller's list rather than a copy; null becomes an empty list.
     */
    public void setItems(List<Object> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        items = list;
        refreshAdapter();
    }

    /**
     * 线上和线下商品的区分
     */
    public void setSaleType(int saleType) {
        // Nothing is refreshed here, so rows already bound keep their layout until they are
        // rebound; call this before setItems or addItems.
        this.saleType = saleType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with saleType 1, the list [SaleDetailData, SaleGoodsData, SaleGoodsData] gives
        // types 0, 2, 2, which means one title row and two retail rows.
        Object item = items.get(position);
        if (item instanceof SaleDetailData) {
            return TYPE.TITLE.ordinal();
        } else if (item instanceof SaleGoodsData) {
            // saleType matters only for goods items; title rows ignore it.
            if (saleType == 2) {
                return TYPE.ONLINE.ordinal();
            } else if (saleType == 1) {
                return TYPE.RETAIL.ordinal();
            } else {
                return super.getItemViewType(position);
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout with attachToRoot false, and these comparisons must
        // match the values getItemViewType returns.
        if (viewType == TYPE.TITLE.ordinal()) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sale_detail_title, parent, false));
        } else if (viewType == TYPE.ONLINE.ordinal()) {
            return new OnlineGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sale_goods_online, parent, false));
        } else if (viewType == TYPE.RETAIL.ordinal()) {
            return new RetailGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sale_goods_retail, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = items.get(position);
        // Chooses by the holder's class and then checks the item's class again, so a holder paired
        // with an item of another class is left as it was.
        if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder1 = (TitleViewHolder) viewHolder;
            if (item instanceof SaleDetailData) {
                SaleDetailData data = (SaleDetailData) item;
                viewHolder1.snText.setText(data.getSn());
                // sharedStatus 1 to 4 each set both text and colour. Any other value clears the
                // status text.
                if (data.getSharedStatus() == 1) {
                    // Statuses 1 and 2 use fixed hex colours, while 3 and 4 use colour resources;
                    // for example, status 2 shows the part-shared text in #5aa4f9.
                    viewHolder1.statusText.setText(context.getString(R.string.all_shared_profit));
                    viewHolder1.statusText.setTextColor(Color.parseColor("#50e0a2"));
                } else if (data.getSharedStatus() == 2) {
                    viewHolder1.statusText.setText(context.getString(R.string.part_shared_profit));
                    viewHolder1.statusText.setTextColor(Color.parseColor("#5aa4f9"));
                } else if (data.getSharedStatus() == 3) {
                    viewHolder1.statusText.setText(context.getString(R.string.unshare_profit));
                    viewHolder1.statusText.setTextColor(context.getResources().getColor(R.color.text_main_color));
                } else if (data.getSharedStatus() == 4) {
                    viewHolder1.statusText.setText(context.getString(R.string.ready_share_profit));
                    viewHolder1.statusText.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                } else {
                    viewHolder1.statusText.setText("");
                }
            }
        } else if (viewHolder instanceof OnlineGoodsViewHolder) {
            OnlineGoodsViewHolder viewHolder1 = (OnlineGoodsViewHolder) viewHolder;
            if (item instanceof SaleGoodsData) {
                SaleGoodsData data = (SaleGoodsData) item;
                // The online layout shows coupon and integral, which the retail layout does not
                // have; retail shows commission charge and pay type in their place.
                viewHolder1.name.setText(data.getName());
                viewHolder1.barCode.setText(data.getBarCode());
                viewHolder1.saleTypeText.setText(data.getSaleType());
                viewHolder1.count.setText(data.getCount());
                // Each money field is joined with the RMB_unit string, which also turns a numeric
                // getter result into text; for example, a sale amount of 12.5 is shown as "12.5"
                // followed by the unit.
                viewHolder1.saleAmount.setText(data.getSaleAmount() + context.getString(R.string.RMB_unit));
                viewHolder1.cost.setText(data.getCost() + context.getString(R.string.RMB_unit));
                viewHolder1.coupon.setText(data.getCoupon() + context.getString(R.string.RMB_unit));
                viewHolder1.grossMargin.setText(data.getGrossMargin() + context.getString(R.string.RMB_unit));
                viewHolder1.integral.setText(data.getIntegral() + context.getString(R.string.RMB_unit));
                viewHolder1.serviceCommission.setText(data.getServiceCommission() + context.getString(R.string.RMB_unit));
                viewHolder1.sharedAmount.setText(data.getSharedAmount() + context.getString(R.string.RMB_unit));
                viewHolder1.unSharedAmount.setText(data.getUnSharedAmount() + context.getString(R.string.RMB_unit));
                viewHolder1.earnAmount.setText(data.getEarnAmount() + context.getString(R.string.RMB_unit));
                // The four status values map to the same texts and colours as on the title row.
                if (data.getSharedStatus() == 1) {
                    viewHolder1.status.setText(context.getString(R.string.all_shared_profit));
                    viewHolder1.status.setTextColor(Color.parseColor("#50e0a2"));
                } else if (data.getSharedStatus() == 2) {
                    viewHolder1.status.setText(context.getString(R.string.part_shared_profit));
                    viewHolder1.status.setTextColor(Color.parseColor("#5aa4f9"));
                } else if (data.getSharedStatus() == 3) {
                    viewHolder1.status.setText(context.getString(R.string.unshare_profit));
                    viewHolder1.status.setTextColor(context.getResources().getColor(R.color.text_main_color));
                } else if (data.getSharedStatus() == 4) {
                    viewHolder1.status.setText(context.getString(R.string.ready_share_profit));
                    viewHolder1.status.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                }
            }
        } else if (viewHolder instanceof RetailGoodsViewHolder) {
            RetailGoodsViewHolder viewHolder1 = (RetailGoodsViewHolder) viewHolder;
            if (item instanceof SaleGoodsData) {
                SaleGoodsData data = (SaleGoodsData) item;
                viewHolder1.name.setText(data.getName());
                viewHolder1.barCode.setText(data.getBarCode());
                viewHolder1.saleTypeText.setText(data.getSaleType());
                viewHolder1.count.setText(data.getCount());
                viewHolder1.saleAmount.setText(data.getSaleAmount() + context.getString(R.string.RMB_unit));
                viewHolder1.cost.setText(data.getCost() + context.getString(R.string.RMB_unit));
                viewHolder1.grossMargin.setText(data.getGrossMargin() + context.getString(R.string.RMB_unit));
                viewHolder1.serviceCommission.setText(data.getServiceCommission() + context.getString(R.string.RMB_unit));
                viewHolder1.commissionCharge.setText(data.getCommissionCharge() + context.getString(R.string.RMB_unit));
                viewHolder1.sharedAmount.setText(data.getSharedAmount() + context.getString(R.string.RMB_unit));
                viewHolder1.unSharedAmount.setText(data.getUnSharedAmount() + context.getString(R.string.RMB_unit));
                viewHolder1.earnAmount.setText(data.getEarnAmount() + context.getString(R.string.RMB_unit));
                // Pay type is shown as given, without the currency suffix used for the amounts.
                viewHolder1.payType.setText(data.getPayType());
                if (data.getSharedStatus() == 1) {
                    viewHolder1.status.setText(context.getString(R.string.all_shared_profit));
                    viewHolder1.status.setTextColor(Color.parseColor("#50e0a2"));
                } else if (data.getSharedStatus() == 2) {
                    viewHolder1.status.setText(context.getString(R.string.part_shared_profit));
                    viewHolder1.status.setTextColor(Color.parseColor("#5aa4f9"));
                } else if (data.getSharedStatus() == 3) {
                    viewHolder1.status.setText(context.getString(R.string.unshare_profit));
                    viewHolder1.status.setTextColor(context.getResources().getColor(R.color.text_main_color));
                } else if (data.getSharedStatus() == 4) {
                    viewHolder1.status.setText(context.getString(R.string.ready_share_profit));
                    viewHolder1.status.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                }
            }
        }
    }

    /**
     * Title-row views for a SaleDetailData item: the order number and the sharing status.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView snText;
        public TextView statusText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            snText = itemView.findViewById(R.id.tvSn);
            statusText = itemView.findViewById(R.id.tvStatus);
        }
    }


    /**
     * Views for one goods line in the online layout. Each field is filled from the SaleGoodsData
     * getter of the same name.
     */
    class OnlineGoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView barCode;
        public TextView saleTypeText;
        public TextView count;
        public TextView saleAmount;
        public TextView cost;
        public TextView coupon;
        public TextView grossMargin;
        public TextView integral;
        public TextView serviceCommission;
        public TextView sharedAmount;
        public TextView unSharedAmount;
        public TextView earnAmount;
        public TextView status;

        public OnlineGoodsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            barCode = itemView.findViewById(R.id.tvBarCode);
            saleTypeText = itemView.findViewById(R.id.tvSaleType);
            count = itemView.findViewById(R.id.tvCount);
            saleAmount = itemView.findViewById(R.id.tvSaleAmount);
            cost = itemView.findViewById(R.id.tvCost);
            coupon = itemView.findViewById(R.id.tvCoupon);
            grossMargin = itemView.findViewById(R.id.tvGrossMargin);
            integral = itemView.findViewById(R.id.tvIntegral);
            serviceCommission = itemView.findViewById(R.id.tvServiceCommission);
            sharedAmount = itemView.findViewById(R.id.tvSharedAmount);
            unSharedAmount = itemView.findViewById(R.id.tvUnSharedAmount);
            earnAmount = itemView.findViewById(R.id.tvEarnAmount);
            status = itemView.findViewById(R.id.tvStatus);
        }
    }


    /**
     * Views for one goods line in the retail layout, with commissionCharge and payType in place of
     * the online coupon and integral.
     */
    class RetailGoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView barCode;
        public TextView saleTypeText;
        public TextView count;
        public TextView saleAmount;
        public TextView cost;
        public TextView grossMargin;
        public TextView commissionCharge;
        public TextView serviceCommission;
        public TextView sharedAmount;
        public TextView unSharedAmount;
        public TextView earnAmount;
        public TextView payType;
        public TextView status;

        public RetailGoodsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            barCode = itemView.findViewById(R.id.tvBarCode);
            saleTypeText = itemView.findViewById(R.id.tvSaleType);
            count = itemView.findViewById(R.id.tvCount);
            saleAmount = itemView.findViewById(R.id.tvSaleAmount);
            cost = itemView.findViewById(R.id.tvCost);
            grossMargin = itemView.findViewById(R.id.tvGrossMargin);
            commissionCharge = itemView.findViewById(R.id.tvCommissionCharge);
            serviceCommission = itemView.findViewById(R.id.tvServiceCommission);
            sharedAmount = itemView.findViewById(R.id.tvSharedAmount);
            unSharedAmount = itemView.findViewById(R.id.tvUnSharedAmount);
            earnAmount = itemView.findViewById(R.id.tvEarnAmount);
            payType = itemView.findViewById(R.id.tvPayType);
            status = itemView.findViewById(R.id.tvStatus);
        }
    }


}
