/*
 * Binds AnalysisEfficiencyBean rows into item_list_analysis_employee rows. Each row shows a name
 * plus nine metrics, and each metric has its own value, a link-relative figure and a shop-share
 * figure. setItems replaces the held list and calls refreshAdapter, and onBindViewHolder and
 * getItemCount then read that list by position. Plain values go through UiUtils.formatDecimal and
 * most ratio figures through UiUtils.formatPercent. The formatted text is written straight into
 * TextViews that the holder looked up once. Unlike AnalysisEfficiencyAdapter, nothing here is
 * multiplied by 100 or given a "%" suffix before it is set.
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

public class EmployeeAnalysisAdapter extends BaseRecyclerAdapter<EmployeeAnalysisAdapter.EmployeeViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setItems. The list passed in is held by
     * reference, not copied.
     */
    private List<AnalysisEfficiencyBean> items = new ArrayList<>();

    private Context context;

    public EmployeeAnalysisAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null becomes an empty list, keeping items non-null for getItemCount and onBindViewHolder.
     */
    public void setItems(List<AnalysisEfficiencyBean> items) {
        if (items == null) items = new ArrayList<>();
        this.items = items;
        refreshAdapter();
    }

    @Override
    public EmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read; every row inflates the same layout into an EmployeeViewHolder.
        return new EmployeeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_analysis_employee, parent, false));
    }

    @Override
    public void onBindViewHolder(EmployeeViewHolder holder, int position) {
        AnalysisEfficiencyBean item = items.get(position);
        // A null entry returns before any view is touched, so a recycled holder keeps all the text
        // from its previous row.
        if (item == null)
            return;
        // The name is set exactly as the bean returns it, with no formatting. The lines below
        // follow one pattern per metric: its value, then its link-relative figure, then its
        // shop-share figure.
        holder.nameView.setText(item.getName());
        holder.amountView.setText(UiUtils.formatDecimal(item.getAmount()));
        // The string returned by formatPercent is set as is, with no suffix added in this adapter.
        holder.amountLinkRelativeView.setText(UiUtils.formatPercent(item.getAmountLinkRelative()));
        holder.amountShopShareView.setText(UiUtils.formatPercent(item.getAmountShopshare()));
        holder.grossProfitView.setText(UiUtils.formatDecimal(item.getGrossprofit()));
        holder.grossProfitLinkRelativeView.setText(UiUtils.formatPercent(item.getGrossprofitLinkRelative()));
        holder.grossProfitShopShareView.setText(UiUtils.formatPercent(item.getGrossprofitShopshare()));
        holder.billCountView.setText(UiUtils.formatDecimal(item.getBillcount()));
        holder.billCountLinkRelativeView.setText(UiUtils.formatPercent(item.getBillcountLinkRelative()));
        holder.billCountShopShareView.setText(UiUtils.formatPercent(item.getBillcountShopshare()));
        holder.quantityView.setText(UiUtils.formatDecimal(item.getQuantity()));
        holder.quantityLinkRelativeView.setText(UiUtils.formatPercent(item.getQuantityLinkRelative()));
        holder.quantityShopShareView.setText(UiUtils.formatPercent(item.getQuantityShopshare()));
        // New-hy count follows the same triplet: its count goes through formatDecimal, and its two
        // ratios go through formatPercent.
        holder.newHyCountView.setText(UiUtils.formatDecimal(item.getNewhycount()));
        holder.newHyCountLinkRelativeView.setText(UiUtils.formatPercent(item.getNewhycountLinkRelative()));
        holder.newHyCountShopShareView.setText(UiUtils.formatPercent(item.getNewhycountShopshare()));
        // The cast makes Java pick the Object-typed overload of formatPercent rather
        // than one matching the getter's own type. Removing it can change which overload runs.
        holder.grossProfitRateView.setText(UiUtils.formatPercent(item.getGrossprofitrate()));
        holder.grossProfitRateLinkRelativeView.setText(UiUtils.formatPercent(item.getGrossprofitrateLinkRelative()));
        holder.grossProfitRateShopShareView.setText(UiUtils.formatPercent(item.getGrossprofitrateShopshare()));
        // Per-ticket sales shows its own value with formatDecimal and its link-relative figure
        // with formatPercent.
        holder.perTicketSalesView.setText(UiUtils.formatDecimal(item.getPerticketsales()));
        holder.perTicketSalesLinkRelativeView.setText(UiUtils.formatPercent(item.getPerticketsalesLinkRelative()));
        // This shop-share figure goes through formatDecimal, while most shop-share columns use
        // formatPercent; aprShopShareView below does the same. The two columns therefore show the
        // decimal format rather than the percent format.
        holder.perTicketSalesShopShareView.setText(UiUtils.formatDecimal(item.getPerticketsalesShopshare()));
        holder.aprView.setText(UiUtils.formatDecimal(item.getApr()));
        holder.aprLinkRelativeView.setText(UiUtils.formatPercent(item.getAprLinkRelative()));
        holder.aprShopShareView.setText(UiUtils.formatDecimal(item.getAprShopshare()));
        // Conversion rate's own value uses formatDecimal, while its link-relative and shop-share
        // figures use formatPercent.
        holder.conversionRateView.setText(UiUtils.formatDecimal(item.getConversionrate()));
        holder.conversionRateLinkRelativeView.setText(UiUtils.formatPercent(item.getConversionrateLinkRelative()));
        holder.conversionRateShopShareView.setText(UiUtils.formatPercent(item.getConversionrateShopshare()));
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too; their rows are created but bound with no text change.
        return items.size();
    }

    /**
     * Holds 28 TextViews: the name, plus a value, a link-relative view and a shop-share view for
     * each of the nine metrics.
     */
    public class EmployeeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView amountView;
        public TextView amountLinkRelativeView;
        public TextView amountShopShareView;
        public TextView grossProfitView;
        public TextView grossProfitLinkRelativeView;
        public TextView grossProfitShopShareView;
        public TextView billCountView;
        public TextView billCountLinkRelativeView;
        public TextView billCountShopShareView;
        public TextView quantityView;
        public TextView quantityLinkRelativeView;
        public TextView quantityShopShareView;
        public TextView newHyCountView;
        public TextView newHyCountLinkRelativeView;
        public TextView newHyCountShopShareView;
        public TextView grossProfitRateView;
        public TextView grossProfitRateLinkRelativeView;
        public TextView grossProfitRateShopShareView;
        public TextView perTicketSalesView;
        public TextView perTicketSalesLinkRelativeView;
        public TextView perTicketSalesShopShareView;
        public TextView aprView;
        public TextView aprLinkRelativeView;
        public TextView aprShopShareView;
        public TextView conversionRateView;
        public TextView conversionRateLinkRelativeView;
        public TextView conversionRateShopShareView;

        /**
         * All 28 lookups run once here. Every id must exist in item_list_analysis_employee,
         * because a missing id gives null and the matching setText in onBindViewHolder would then
         * throw.
         */
        public EmployeeViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvName);
            amountView = (TextView) view.findViewById(R.id.tvAmount);
            amountLinkRelativeView = (TextView) view.findViewById(R.id.tvAmountLinkRelative);
            amountShopShareView = (TextView) view.findViewById(R.id.tvAmountShopShare);
            grossProfitView = (TextView) view.findViewById(R.id.tvGrossProfit);
            grossProfitLinkRelativeView = (TextView) view.findViewById(R.id.tvGrossProfitLinkRelative);
            grossProfitShopShareView = (TextView) view.findViewById(R.id.tvGrossProfitShopShare);
            billCountView = (TextView) view.findViewById(R.id.tvBillCount);
            billCountLinkRelativeView = (TextView) view.findViewById(R.id.tvBillCountLinkRelative);
            billCountShopShareView = (TextView) view.findViewById(R.id.tvBillCountShopShare);
            quantityView = (TextView) view.findViewById(R.id.tvQuantity);
            quantityLinkRelativeView = (TextView) view.findViewById(R.id.tvQuantityLinkRelative);
            quantityShopShareView = (TextView) view.findViewById(R.id.tvQuantityShopShare);
            newHyCountView = (TextView) view.findViewById(R.id.tvNewHyCount);
            newHyCountLinkRelativeView = (TextView) view.findViewById(R.id.tvNewHyCountLinkRelative);
            newHyCountShopShareView = (TextView) view.findViewById(R.id.tvNewHyCountShopShare);
            grossProfitRateView = (TextView) view.findViewById(R.id.tvGrossProfitRate);
            grossProfitRateLinkRelativeView = (TextView) view.findViewById(R.id.tvGrossProfitRateLinkRelative);
            grossProfitRateShopShareView = (TextView) view.findViewById(R.id.tvGrossProfitRateShopShare);
            perTicketSalesView = (TextView) view.findViewById(R.id.tvPerTicketSales);
            perTicketSalesLinkRelativeView = (TextView) view.findViewById(R.id.tvPerTicketSalesLinkRelative);
            perTicketSalesShopShareView = (TextView) view.findViewById(R.id.tvPerTicketSalesShopShare);
            aprView = (TextView) view.findViewById(R.id.tvApr);
            aprLinkRelativeView = (TextView) view.findViewById(R.id.tvAprLinkRelative);
            aprShopShareView = (TextView) view.findViewById(R.id.tvAprShopShare);
            conversionRateView = (TextView) view.findViewById(R.id.tvConversionRate);
            conversionRateLinkRelativeView = (TextView) view.findViewById(R.id.tvConversionRateLinkRelative);
            conversionRateShopShareView = (TextView) view.findViewById(R.id.tvConversionRateShopShare);
        }
    }
}
