/*
 * Binds share-profit records to expandable RecyclerView rows inflated from
 * item_share_profit_record. setRecords and appendRecords change the backing list and call
 * refreshAdapter; onBindViewHolder then fills each row's serial, time, status, amounts and
 * optional reason. Rows whose bill type is not 2 also get a fold toggle, whose open or closed
 * state lives in the record's isExpend value so it survives rebinding. Those rows also get two
 * detail blocks, retail and online, and each reports taps to OnShareActionListener with type 1 or
 * 2 unless its order count is "0". The action listener is read at click time, so it may be set at
 * any point.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.ShareProfitRecordData;

import java.util.ArrayList;
import java.util.List;

public class ShareProfitRecordAdapter extends BaseRecyclerAdapter {

    /**
     * Backing list in display order. setRecords keeps the caller's list object itself, so later
     * appends go into that same list.
     */
    private List<ShareProfitRecordData> shareProfitRecords = new ArrayList<>();
    /**
     * Used during inflation and binding for strings, colours and drawables.
     */
    private Context context;
    private OnShareActionListener shareActionListener;

    public ShareProfitRecordAdapter(Context context){
        this.context=context;

    }


    public void appendRecords(List<ShareProfitRecordData> records){
        // Null appends nothing, but the refresh still runs.
        if (records==null){
            records=new ArrayList<ShareProfitRecordData>();
        }
        shareProfitRecords.addAll(records);
        refreshAdapter();
    }

    public void setRecords(List<ShareProfitRecordData> records){
        // Null becomes an empty list, which gives zero rows.
        if (records==null){
            records=new ArrayList<ShareProfitRecordData>();
        }
        shareProfitRecords=records;
        refreshAdapter();
    }

    @Override
    public int getItemCount() {
        return shareProfitRecords.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflated without attaching; the RecyclerView adds the row view itself.
       ShareProfitViewHolder viewHolder=new ShareProfitViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_profit_record,parent,false));

        return viewHolder;
    }


    /**
     * Only one listener is held: a later call replaces it, and null stops actions from being
     * reported.
     */
    public void setShareActionListener(OnShareActionListener listener){
        this.shareActionListener=listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof  ShareProfitViewHolder){
            final  ShareProfitViewHolder holder=(ShareProfitViewHolder)baseViewHolder;
            // The listeners below capture this record object and read and write its fields when
            // clicked.
            final ShareProfitRecordData data=shareProfitRecords.get(position);
            // A null entry is skipped without binding.
            if (data==null){
                return;
            }
            holder.snView.setText(data.getSn());
            holder.timeView.setText(data.getTime());

            // Only statuses 1 to 4 are mapped. Any other value clears the text.
            if (data.getStatus()==1) {
                holder.statusView.setText(context.getString(R.string.all_shared_profit));
                holder.statusView.setTextColor(Color.parseColor("#50e0a2"));
            }else if (data.getStatus()==2){
                holder.statusView.setText(context.getString(R.string.part_shared_profit));
                holder.statusView.setTextColor(Color.parseColor("#5aa4f9"));
            }else if (data.getStatus()==3){
                holder.statusView.setText(context.getString(R.string.unshare_profit));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_main_color));
            }else if (data.getStatus()==4){
                holder.statusView.setText(context.getString(R.string.ready_share_profit));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
            }else{
                holder.statusView.setText("");
            }

            // Plain string concatenation produces the same value-then-unit text as the
            // StringBuilder calls further down.
            holder.shareAmountView.setText(data.getSharedAmount()+context.getString(R.string.RMB_unit));
            holder.unShareAmountView.setText(data.getUnSharedAmount()+context.getString(R.string.RMB_unit));
            holder.earnAmountView.setText(data.getEarnAmount()+context.getString(R.string.RMB_unit));

            // TextUtils.isEmpty treats null and zero-length reasons alike and hides the whole
            // reason row; only a nonempty reason is shown.
            if (TextUtils.isEmpty(data.getReason())){
                holder.reasonLayout.setVisibility(View.GONE);
            }else{
                holder.reasonLayout.setVisibility(View.VISIBLE);
                holder.reasonView.setText(data.getReason());
            }

           // Bill type 2 rows have no sales breakdown: the detail block and the toggle are hidden,
           // the toggle loses its listener, and the sell amount shows "/". Every other bill type,
           // including unknown values, takes the expandable branch.
           if (data.getBillType()==2){
               holder.sellDataLayout.setVisibility(View.GONE);
               holder.openLayout.setVisibility(View.GONE);
               holder.openLayout.setOnClickListener(null);
               holder.sellAmountView.setText(new StringBuilder("/"));
        }else {
               // The toggle is made visible again because a recycled holder may have been hidden
               // while it showed a type 2 record.
               holder.sellAmountView.setText(new StringBuilder().append(data.getSellAmount()).append(context.getString(R.string.RMB_unit)));
               holder.openLayout.setVisibility(View.VISIBLE);

               // isExpend 0 means folded, and any other value is drawn unfolded. The state is read
               // from the record rather than the holder, so it follows the record through
               // recycling: a record opened, scrolled away and bound again reappears open.
               if (data.getIsExpend() == 0) {
                   holder.sellDataLayout.setVisibility(View.GONE);
                   holder.openView.setText(context.getString(R.string.open));
                   Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_open);
                   // setCompoundDrawables needs explicit bounds; here they come from the
                   // drawable's minimum width and height, and the icon is placed to the right of
                   // the text.
                   drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                   holder.openView.setCompoundDrawables(null, null, drawable, null);
               } else {
                   holder.sellDataLayout.setVisibility(View.VISIBLE);
                   holder.openView.setText(context.getString(R.string.take_back));
                   Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_take_back);
                   drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                   holder.openView.setCompoundDrawables(null, null, drawable, null);
               }

               // The click flips isExpend on the record and updates this holder's views directly,
               // without refreshAdapter, so only this row changes. The else branch maps every
               // nonzero value back to 0, so after any click the state is 0 or 1.
               holder.openLayout.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (data.getIsExpend() == 0) {
                           data.setIsExpend(1);
                           holder.sellDataLayout.setVisibility(View.VISIBLE);
                           holder.openView.setText(context.getString(R.string.take_back));
                           Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_take_back);
                           drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                           holder.openView.setCompoundDrawables(null, null, drawable, null);
                       } else {
                           data.setIsExpend(0);
                           holder.sellDataLayout.setVisibility(View.GONE);
                           holder.openView.setText(context.getString(R.string.open));
                           Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_open);
                           drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                           holder.openView.setCompoundDrawables(null, null, drawable, null);
                       }
                   }
               });

               // A retail order count of exactly "0" dims all eleven retail texts, hides the arrow
               // and removes the tap handler, so an empty block cannot be opened. The match is on
               // the exact text, so "00" counts as nonzero. Both branches set every colour and the
               // listener because holders are reused across records.
               if ("0".equals(data.getRetailOrderCount())) {
                   holder.retailOrderCountTitleView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailOrderCountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailSharedProfitView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailSellAmountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailCostView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailGrossMarginView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailCommissionChargeView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailServiceChargeView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailSharedAmountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailUnSharedAmountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailEarnAmountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.retailNextIcon.setVisibility(View.GONE);
                   holder.retailLayout.setOnClickListener(null);
               } else {
                   holder.retailOrderCountTitleView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailOrderCountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailSharedProfitView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailSellAmountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailCostView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailGrossMarginView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailCommissionChargeView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailServiceChargeView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailSharedAmountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailUnSharedAmountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailEarnAmountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.retailNextIcon.setVisibility(View.VISIBLE);
                   // Type 1 marks the retail block for OnShareActionListener; the online block
                   // below sends 2.
                   holder.retailLayout.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (shareActionListener != null) {
                               shareActionListener.onShareAction(1, data);
                           }
                       }
                   });
               }
               // Counts take the unit string and money values take the RMB_unit string. The text
               // is written after the colour branch, so it is set whatever the count.
               holder.retailOrderCountView.setText(new StringBuilder().append(data.getRetailOrderCount()).append(context.getString(R.string.unit)));
               holder.retailSharedProfitView.setText(new StringBuilder().append(data.getRetailSharedCount()).append(context.getString(R.string.unit)));
               holder.retailSellAmountView.setText(new StringBuilder().append(data.getRetailSellAmount()).append(context.getString(R.string.RMB_unit)));
               holder.retailCostView.setText(new StringBuilder().append(data.getRetailCost()).append(context.getString(R.string.RMB_unit)));
               holder.retailGrossMarginView.setText(new StringBuilder().append(data.getRetailGrossMargin()).append(context.getString(R.string.RMB_unit)));
               holder.retailCommissionChargeView.setText(new StringBuilder().append(data.getRetailCommissionCharge()).append(context.getString(R.string.RMB_unit)));
               holder.retailServiceChargeView.setText(new StringBuilder().append(data.getRetailServiceCharge()).append(context.getString(R.string.RMB_unit)));
               holder.retailSharedAmountView.setText(new StringBuilder().append(data.getRetailSharedAmount()).append(context.getString(R.string.RMB_unit)));
               holder.retailUnSharedAmountView.setText(new StringBuilder().append(data.getRetailUnSharedAmount()).append(context.getString(R.string.RMB_unit)));
               holder.retailEarnAmountView.setText(new StringBuilder().append(data.getRetailEarnAmount()).append(context.getString(R.string.RMB_unit)));


               // Same rule as the retail block, applied to the ten online texts, because the
               // online block has no commission charge field.
               if ("0".equals(data.getOnLineOrderCount())) {
                   holder.onlineOrderCountTitleView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineOrderCountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineSharedProfitView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineSellAmountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineCostView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineGrossMarginView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineServiceChargeView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineSharedAmountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineUnSharedAmountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineEarnAmountView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
                   holder.onlineNextIcon.setVisibility(View.GONE);
                   holder.onlineLayout.setOnClickListener(null);
               } else {
                   holder.onlineOrderCountTitleView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineOrderCountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineSharedProfitView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineSellAmountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineCostView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineGrossMarginView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineServiceChargeView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineSharedAmountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineUnSharedAmountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineEarnAmountView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                   holder.onlineNextIcon.setVisibility(View.VISIBLE);
                   holder.onlineLayout.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (shareActionListener != null) {
                               shareActionListener.onShareAction(2, data);
                           }
                       }
                   });
               }
               // The online texts mirror the retail ones; for example, an order count of "3" shows
               // as "3" followed by the unit string.
               holder.onlineOrderCountView.setText(new StringBuilder().append(data.getOnLineOrderCount()).append(context.getString(R.string.unit)));
               holder.onlineSharedProfitView.setText(new StringBuilder().append(data.getOnLineSharedCount()).append(context.getString(R.string.unit)));
               holder.onlineSellAmountView.setText(new StringBuilder().append(data.getOnLineSellAmount()).append(context.getString(R.string.RMB_unit)));
               holder.onlineCostView.setText(new StringBuilder().append(data.getOnLineCost()).append(context.getString(R.string.RMB_unit)));
               holder.onlineGrossMarginView.setText(new StringBuilder().append(data.getOnLineGrossMargin()).append(context.getString(R.string.RMB_unit)));
               holder.onlineServiceChargeView.setText(new StringBuilder().append(data.getOnLineServiceCharge()).append(context.getString(R.string.RMB_unit)));
               holder.onlineSharedAmountView.setText(new StringBuilder().append(data.getOnLineSharedAmount()).append(context.getString(R.string.RMB_unit)));
               holder.onlineUnSharedAmountView.setText(new StringBuilder().append(data.getOnLineUnSharedAmount()).append(context.getString(R.string.RMB_unit)));
               holder.onlineEarnAmountView.setText(new StringBuilder().append(data.getOnLineEarnAmount()).append(context.getString(R.string.RMB_unit)));

           }
        }
    }



    /**
     * Looks up every view of the row once, at inflation, so binding only sets values. Retail
     * fields read ids ending in 1 and online fields read ids ending in 2.
     */
    class ShareProfitViewHolder extends RecyclerView.ViewHolder {
        /**sn*/
        private TextView snView;
        /**time*/
        private TextView timeView;
        /**status*/
        private TextView statusView;
        /**sellAmount*/
        private TextView sellAmountView;
        /**shareAmount*/
        private TextView shareAmountView;
        /**unShareAmount*/
        private TextView unShareAmountView;
        /**earnAmount*/
        private TextView earnAmountView;
        /**reason*/
        private View reasonLayout;
        private TextView reasonView;

        /**
         * Container for both detail blocks; the fold control toggles it, and it is hidden for bill
         * type 2.
         */
        private View sellDataLayout;
        /*零售*/
        private View retailLayout;
        private TextView retailOrderCountTitleView;
        private TextView retailOrderCountView;
        private TextView retailSharedProfitView;
        private TextView retailSellAmountView;
        private TextView retailCostView;
        private TextView retailGrossMarginView;
        private TextView retailCommissionChargeView;
        private TextView retailServiceChargeView;
        private TextView retailSharedAmountView;
        private TextView retailUnSharedAmountView;
        private TextView retailEarnAmountView;
        private ImageView retailNextIcon;

        /*线上*/
        private View onlineLayout;
        private TextView onlineOrderCountTitleView;
        private TextView onlineOrderCountView;
        private TextView onlineSharedProfitView;
        private TextView onlineSellAmountView;
        private TextView onlineCostView;
        private TextView onlineServiceChargeView;
        private TextView onlineGrossMarginView;
        private TextView onlineSharedAmountView;
        private TextView onlineUnSharedAmountView;
        private TextView onlineEarnAmountView;
        private ImageView onlineNextIcon;

        /**
         * Tap target and label of the fold control; the label's text and right-hand icon switch
         * between the open and take_back resources.
         */
        private View openLayout;
        private TextView openView;


        public ShareProfitViewHolder(View itemView) {
            super(itemView);
            snView=(TextView)itemView.findViewById(R.id.tvSn);
            timeView=(TextView)itemView.findViewById(R.id.tvTime);
            statusView=(TextView)itemView.findViewById(R.id.tvStatus);
            sellAmountView=(TextView)itemView.findViewById(R.id.tvSellAmount);
            shareAmountView=(TextView)itemView.findViewById(R.id.tvShareAmount);
            unShareAmountView=(TextView)itemView.findViewById(R.id.tvUnShareAmount);
            earnAmountView=(TextView)itemView.findViewById(R.id.tvEarnAmount);

            reasonLayout=itemView.findViewById(R.id.layoutReason);
            reasonView=(TextView)itemView.findViewById(R.id.tvReason);
            sellDataLayout=itemView.findViewById(R.id.layoutSellData);

            retailLayout=itemView.findViewById(R.id.layoutRetail);
            retailOrderCountTitleView=(TextView)itemView.findViewById(R.id.tvOrderCountTitle1);
            retailOrderCountView=(TextView)itemView.findViewById(R.id.tvOrderCount1);
            retailSharedProfitView=(TextView)itemView.findViewById(R.id.tvSharedProfit1);
            retailSellAmountView=(TextView)itemView.findViewById(R.id.tvSellAmount1);
            retailCostView=(TextView)itemView.findViewById(R.id.tvCost1);
            retailGrossMarginView=(TextView)itemView.findViewById(R.id.tvGrossMargin1);
            retailCommissionChargeView=(TextView)itemView.findViewById(R.id.tvCommissionCharge1);
            retailServiceChargeView=(TextView)itemView.findViewById(R.id.tvServiceCharge1);
            retailSharedAmountView=(TextView)itemView.findViewById(R.id.tvSharedAmount1);
            retailUnSharedAmountView=(TextView)itemView.findViewById(R.id.tvUnSharedAmount1);
            retailEarnAmountView=(TextView)itemView.findViewById(R.id.tvEarnAmount1);
            retailNextIcon=(ImageView)itemView.findViewById(R.id.ivRetailNext);


            onlineLayout=itemView.findViewById(R.id.layoutOnline);
            onlineOrderCountTitleView=(TextView)itemView.findViewById(R.id.tvOrderCountTitle2);
            onlineOrderCountView=(TextView)itemView.findViewById(R.id.tvOrderCount2);
            onlineSharedProfitView=(TextView)itemView.findViewById(R.id.tvSharedProfit2);
            onlineSellAmountView=(TextView)itemView.findViewById(R.id.tvSellAmount2);
            onlineCostView=(TextView)itemView.findViewById(R.id.tvCost2);
            onlineServiceChargeView=(TextView)itemView.findViewById(R.id.tvServiceCharge2);
            onlineGrossMarginView=(TextView)itemView.findViewById(R.id.tvGrossMargin2);
            onlineSharedAmountView=(TextView)itemView.findViewById(R.id.tvSharedAmount2);
            onlineUnSharedAmountView=(TextView)itemView.findViewById(R.id.tvUnSharedAmount2);
            onlineEarnAmountView=(TextView)itemView.findViewById(R.id.tvEarnAmount2);
            onlineNextIcon=(ImageView)itemView.findViewById(R.id.ivOnlineNext);

            openLayout=itemView.findViewById(R.id.layoutOpen);
            openView=(TextView)itemView.findViewById(R.id.tvOpen);
        }

    }

    /**
     * shareType is 1 for the retail block and 2 for the online block; recordData is the record
     * bound to the tapped row.
     */
    public interface OnShareActionListener{
        void onShareAction(int shareType,ShareProfitRecordData recordData);
    }
}
