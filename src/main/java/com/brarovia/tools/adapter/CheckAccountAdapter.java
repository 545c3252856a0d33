/*
 * Binds a list of account check records to RecyclerView rows inflated from item_check_account, one
 * row per record. Callers fill the list with setRecords or grow it with appendRecords, and each
 * then calls refreshAdapter from the base class. onBindViewHolder reads the record at the row
 * position and writes its serial, time, five amounts with the RMB_unit suffix and a coloured
 * status. It also wires a row click to the listener given through setItemClickListener. The
 * listener is read at click time, so it may be set before or after rows are bound.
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
import com.brarovia.tools.bean.CheckAccountData;

import java.util.ArrayList;
import java.util.List;

public class CheckAccountAdapter extends BaseRecyclerAdapter {

    /**
     * Holds the rows in display order. setRecords stores the caller's list object itself rather
     * than a copy, so appendRecords later adds into that same list.
     */
    private List<CheckAccountData> checkAccountRecords = new ArrayList<>();
    private Context context;
    private OnCheckAccountClickListener clickListener;

    public CheckAccountAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<CheckAccountData> records) {
        // A null argument becomes an empty list, so the adapter shows zero rows and getItemCount
        // still has a list to measure.
        if (records == null) {
            records = new ArrayList<CheckAccountData>();
        }
        checkAccountRecords = records;
        refreshAdapter();
    }

    public void appendRecords(List<CheckAccountData> records) {
        // Null appends nothing; existing rows are kept and refreshAdapter still runs.
        if (records == null) {
            records = new ArrayList<CheckAccountData>();
        }
        checkAccountRecords.addAll(records);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        CheckAccountViewHolder viewHolder = new CheckAccountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_account, parent, false));

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return checkAccountRecords.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof CheckAccountViewHolder) {
            CheckAccountViewHolder holder = (CheckAccountViewHolder) baseViewHolder;
            final CheckAccountData record = checkAccountRecords.get(position);
            // A null entry in the list is skipped without binding anything.
            if (record == null) {
                return;
            }
            holder.snView.setText(record.getSn());
            holder.timeView.setText(record.getTime());

            // Each amount is written as its value followed by the RMB_unit string; for example, if
            // getSharedAmount() yields 12.5, the view shows "12.5" and then the unit text.
            holder.sharedAmountView.setText(new StringBuilder().append(record.getSharedAmount()).append(context.getString(R.string.RMB_unit)));
            holder.statementAmountView.setText(new StringBuilder().append(record.getAmount()).append(context.getString(R.string.RMB_unit)));
            holder.shouldReceiveAmountView.setText(new StringBuilder().append(record.getShouldReceiveAmount()).append(context.getString(R.string.RMB_unit)));
            holder.receivedAmountView.setText(new StringBuilder().append(record.getReceivedAmount()).append(context.getString(R.string.RMB_unit)));
            holder.earnAmountView.setText(new StringBuilder().append(record.getEarnAmount()).append(context.getString(R.string.RMB_unit)));

            // Statuses 2 and 3 share the same green. Values outside 1 to 3 clear the text.
            if (record.getStatus() == 1) {
                holder.statusView.setText(context.getString(R.string.unReceive_payment));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.text_main_color));
            } else if (record.getStatus() == 2) {
                holder.statusView.setText(context.getString(R.string.received_payment));
                holder.statusView.setTextColor(Color.parseColor("#50e0a2"));
            } else if (record.getStatus() == 3) {
                holder.statusView.setText(context.getString(R.string.finished));
                holder.statusView.setTextColor(Color.parseColor("#50e0a2"));
            } else {
                holder.statusView.setText("");
            }

            // A new listener is created on every bind and captures this record, so a click reports
            // the record most recently bound to the row. The null check covers clicks made before
            // any listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCheckAccountClick(record);
                    }
                }
            });
        }
    }

    public void setItemClickListener(OnCheckAccountClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Caches the row's text views once per inflated row, so binding does no view lookups.
     */
    class CheckAccountViewHolder extends RecyclerView.ViewHolder {
        /**
         * 流水号
         */
        private TextView snView;
        /**
         * 创建时间
         */
        private TextView timeView;
        /**
         * 状态
         */
        private TextView statusView;
        /**
         * 对账金额
         */
        private TextView statementAmountView;
        /**
         * 分润金额
         */
        private TextView sharedAmountView;
        /**
         * 应收
         */
        private TextView shouldReceiveAmountView;
        /**
         * 已收
         */
        private TextView receivedAmountView;
        /**
         * 赚款
         */
        private TextView earnAmountView;


        public CheckAccountViewHolder(View itemView) {
            super(itemView);
            snView = (TextView) itemView.findViewById(R.id.tvSn);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            statementAmountView = (TextView) itemView.findViewById(R.id.tvStatementAccountAmount);
            sharedAmountView = (TextView) itemView.findViewById(R.id.tvSharedAmount);
            shouldReceiveAmountView = (TextView) itemView.findViewById(R.id.tvShouldReceiveAmount);
            receivedAmountView = (TextView) itemView.findViewById(R.id.tvReceivedAmount);
            earnAmountView = (TextView) itemView.findViewById(R.id.tvEarnAmount);
        }

    }

    /**
     * Receives the record behind a tapped row; it is registered through setItemClickListener.
     */
    public interface OnCheckAccountClickListener {
        void onCheckAccountClick(CheckAccountData checkAccountData);
    }

}
