/*
 * Lists return-money records, one item_return_money_record row per ReturnMoneyRecordData. Each row
 * shows a serial, a time, four amounts with a currency unit, an optional reason, and a
 * status-dependent label and action button. setItems replaces the list and addItems appends to it;
 * both then call refreshAdapter from the base adapter. Taps on the row layout and on the action
 * button go to a ReturnMoneyListener along with the bound record. The listener decides what to do,
 * for example by reading that record's status.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.ReturnMoneyRecordData;

import java.util.ArrayList;
import java.util.List;

public class ReturnMoneyRecordAdapter extends BaseRecyclerAdapter {

    /**
     * After setItems this is the same list object the caller passed in, so addItems also grows the
     * caller's list.
     */
    List<ReturnMoneyRecordData> items = new ArrayList<>();

    private Context context;

    private ReturnMoneyListener listener;

    /**
     * Null becomes an empty list, so getItemCount and addItems never meet a null list.
     */
    public void setItems(List<ReturnMoneyRecordData> items) {
        if (items == null) items = new ArrayList<>();
        this.items = items;
        refreshAdapter();
    }

    public ReturnMoneyRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument appends nothing but still calls refreshAdapter. Non-null entries are added
     * to the end of the current list, after any earlier ones.
     */
    public void addItems(List<ReturnMoneyRecordData> items) {
        if (items == null) items = new ArrayList<>();
        this.items.addAll(items);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read; every row uses one layout and holder type.
        return new ReturnMoneyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_return_money_record, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The instanceof check guards the cast below. Holders made by onCreateViewHolder are all
        // ReturnMoneyViewHolder, so for them this branch is taken.
        if (h instanceof ReturnMoneyViewHolder) {
            ReturnMoneyViewHolder holder = (ReturnMoneyViewHolder) h;
            // data is final so both click listeners below can capture it. Each tap therefore
            // reports the record this row was bound with.
            final ReturnMoneyRecordData data = items.get(position);
            if (data == null) return;
            holder.snView.setText(data.getSn());
            holder.timeView.setText(data.getTime());
            // The leading "" makes + build a string from the amount getter's value, and the
            // localized unit text is appended after it. The same is done for each of the four
            // amounts.
            holder.sellAmountView.setText("" + data.getSellAmount() + context.getString(R.string.RMB_unit));
            holder.earnAmountView.setText("" + data.getEarnAmount() + context.getString(R.string.RMB_unit));
            holder.cashAmountView.setText("" + data.getCashAmount() + context.getString(R.string.RMB_unit));
            holder.returnAmountView.setText("" + data.getReturnAmount() + context.getString(R.string.RMB_unit));
            // TextUtils.isEmpty treats null and "" alike, so either one hides the whole reason
            // layout. Both branches set the visibility, so a recycled row never keeps a visibility
            // from its previous record.
            if (TextUtils.isEmpty(data.getReason())) {
                holder.reasonLayout.setVisibility(View.GONE);
            } else {
                holder.reasonLayout.setVisibility(View.VISIBLE);
                holder.reasonView.setText(data.getReason());
            }
            // Status 1 to 4 each sets the label, its color and the button text together. Any other
            // value clears the label and the button text.
            if (data.getStatus() == 1) {
                holder.statusView.setText(context.getString(R.string.not_return_money));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_main_color));
                holder.actionButton.setText(context.getString(R.string.return_money));
            } else if (data.getStatus() == 2) {
                holder.statusView.setText(context.getString(R.string.ready_to_check));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.theme_main_color));
                holder.actionButton.setText(context.getString(R.string.look_for_return_money));
            } else if (data.getStatus() == 3) {
                holder.statusView.setText(context.getString(R.string.reject));
                holder.statusView.setTextColor(Color.RED);
                holder.actionButton.setText(context.getString(R.string.return_money_again));
            } else if (data.getStatus() == 4) {
                holder.statusView.setText(context.getString(R.string.have_returned_money));
                holder.statusView.setTextColor(Color.parseColor("#50e0a2"));
                holder.actionButton.setText(context.getString(R.string.return_money_record_1));
            } else {
                holder.statusView.setText("");
                holder.actionButton.setText("");
            }
            // The listener field is read at tap time, not at bind time, so a listener set after
            // binding still receives taps.
            holder.shareProfitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(data);
                }
            });
            // The action button reports the same record. Its label was chosen from the status
            // above, but which action follows is left to onActionClick.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onActionClick(data);
                }
            });
        }
    }

    public void setListener(ReturnMoneyListener listener) {
        this.listener = listener;
    }

    public interface ReturnMoneyListener {
        void onItemClick(ReturnMoneyRecordData data);

        void onActionClick(ReturnMoneyRecordData data);
    }

    /**
     * The fields are private, but onBindViewHolder can still reach them because the holder is an
     * inner class of the adapter.
     */
    class ReturnMoneyViewHolder extends RecyclerView.ViewHolder {

        private View shareProfitLayout;
        private TextView snView;
        private TextView timeView;
        private TextView statusView;
        private TextView sellAmountView;
        private TextView earnAmountView;
        private TextView cashAmountView;
        private TextView returnAmountView;
        private View reasonLayout;
        private TextView reasonView;
        private TextView actionButton;

        /**
         * shareProfitLayout and reasonLayout are kept as plain Views, since only their visibility
         * and click listener are changed.
         */
        public ReturnMoneyViewHolder(View view) {
            super(view);
            shareProfitLayout = view.findViewById(R.id.layoutShareProfit);
            snView = (TextView) view.findViewById(R.id.tvSn);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            statusView = (TextView) view.findViewById(R.id.tvStatus);
            sellAmountView = (TextView) view.findViewById(R.id.tvSellAmount);
            earnAmountView = (TextView) view.findViewById(R.id.tvEarnAmount);
            cashAmountView = (TextView) view.findViewById(R.id.tvCashAmount);
            returnAmountView = (TextView) view.findViewById(R.id.tvReturnAmount);
            reasonLayout = view.findViewById(R.id.layoutReason);
            reasonView = (TextView) view.findViewById(R.id.tvReason);
            actionButton = (TextView) view.findViewById(R.id.tvBtn);
        }
    }
}
