/*
 * Binds a list of AnalysisEfficiencyBean rows into a RecyclerView, one
 * item_list_analysis_efficiency row per bean, with each figure turned into text through UiUtils.
 * setItems replaces the whole list and then calls refreshAdapter from BaseRecyclerAdapter.
 * getItemCount and onBindViewHolder both read that same list by position, so binding reflects the
 * last list handed in. The view holder looks up its TextViews once, and each bind only writes text
 * into them.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.AnalysisEfficiencyBean;
import com.brarovia.tools.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalysisEfficiencyAdapter extends BaseRecyclerAdapter<AnalysisEfficiencyAdapter.EfficiencyViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. setItems stores the list
     * it is given by reference.
     */
    private List<AnalysisEfficiencyBean> items = new ArrayList<>();

    private Context context;

    public AnalysisEfficiencyAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is replaced by an empty list, so items is never null when getItemCount or
     * onBindViewHolder read it.
     */
    public void setItems(List<AnalysisEfficiencyBean> items) {
        if (items == null) items = new ArrayList<>();
        this.items = items;
        refreshAdapter();
    }

    @Override
    public EfficiencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, because every row uses the same layout and holder type.
        return new EfficiencyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_analysis_efficiency, parent, false));
    }

    @Override
    public void onBindViewHolder(EfficiencyViewHolder holder, int position) {
        AnalysisEfficiencyBean item = items.get(position);
        // A null entry returns before any setText, so a recycled holder keeps the text it was last
        // bound with.
        if (item == null)
            return;
        // The rank label comes from the row's position, not from a bean field: position 0 shows
        // 第1名 and position 4 shows 第5名.
        holder.titleView.setText("第" + (position + 1) + "名");
        holder.salerView.setText(UiUtils.formatDecimal(item.getSaler()));
        holder.quantityView.setText(UiUtils.formatDecimal(item.getQuantity()));
        holder.billCountView.setText(UiUtils.formatDecimal(item.getBillcount()));
        holder.amountView.setText(UiUtils.formatDecimal(item.getAmount()));
        // Each of the three share values is multiplied by 100 before formatting, and "%" is
        // appended afterwards. For example, 0.25 becomes 25.0, is passed to UiUtils.formatDecimal,
        // and then gets the "%" suffix.
        holder.quantityPercentView.setText(UiUtils.formatDecimal(Double.valueOf(item.getQuantityperceent() * 100)) + "%");
        holder.billCountPercentView.setText(UiUtils.formatDecimal(Double.valueOf(item.getBillcountpercent() * 100)) + "%");
        holder.amountPercentView.setText(UiUtils.formatDecimal(Double.valueOf(item.getAmountpercent() * 100)) + "%");
        holder.perTicketSalesView.setText(UiUtils.formatDecimal(item.getPerticketsales()));
        holder.aprView.setText(UiUtils.formatDecimal(item.getApr()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class EfficiencyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TextView salerView;

        public TextView quantityView;

        public TextView billCountView;

        public TextView amountView;

        public TextView quantityPercentView;

        public TextView billCountPercentView;

        public TextView amountPercentView;

        public TextView perTicketSalesView;

        public TextView aprView;

        /**
         * Each findViewById runs once per holder, and later binds reuse these references. The ids
         * must exist in the inflated layout, since findViewById returns null for a missing id.
         */
        public EfficiencyViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            salerView = (TextView) view.findViewById(R.id.tvSaler);
            quantityView = (TextView) view.findViewById(R.id.tvQuantity);
            billCountView = (TextView) view.findViewById(R.id.tvBillCount);
            amountView = (TextView) view.findViewById(R.id.tvAmount);
            quantityPercentView = (TextView) view.findViewById(R.id.tvQuantityPerceent);
            billCountPercentView = (TextView) view.findViewById(R.id.tvBillCountPercent);
            amountPercentView = (TextView) view.findViewById(R.id.tvAmountPercent);
            perTicketSalesView = (TextView) view.findViewById(R.id.tvPerTicketSales);
            aprView = (TextView) view.findViewById(R.id.tvApr);
        }
    }
}
