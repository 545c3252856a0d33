/*
 * Shows a list of account statement details as rows, each with a serial number, time, five money
 * amounts with a currency unit appended, and a coloured status label. setDetails replaces the list
 * and addDetails appends to it; both end with refreshAdapter, which notifies the wrapping adapter
 * from BaseRecyclerAdapter rather than this one. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder fills it from the detail at the same index. Taps on the serial-number area are
 * passed to an optional OnDetailClickListener.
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
import com.brarovia.tools.bean.CheckAccountDetailData;

import java.util.ArrayList;
import java.util.List;

public class CheckAccountDetailAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Starts empty so getItemCount never sees null; setDetails keeps it non-null by swapping a
     * null argument for an empty list.
     */
    private List<CheckAccountDetailData> details;
    private OnDetailClickListener clickListener;

    public CheckAccountDetailAdapter(Context context) {
        details = new ArrayList<>();
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied, so later addDetails calls append into the
     * caller's own list.
     */
    public void setDetails(List<CheckAccountDetailData> details) {
        if(details == null) {
            details = new ArrayList<>();
        }
        this.details = details;
        refreshAdapter();
    }

    /**
     * A null argument appends nothing but still triggers a refresh.
     */
    public void addDetails(List<CheckAccountDetailData> details) {
        if(details == null) {
            details = new ArrayList<>();
        }
        this.details.addAll(details);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckAccountDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_check_account_detail, parent, false));
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CheckAccountDetailHolder) {
            final CheckAccountDetailHolder viewHolder = (CheckAccountDetailHolder) holder;
            // The position is used directly as the list index; a null entry returns early and
            // leaves the recycled row showing whatever it was last bound to.
            final CheckAccountDetailData detail = details.get(position);
            if (detail == null) {
                return;
            }
            viewHolder.snText.setText(detail.getSn());
            viewHolder.timeText.setText(detail.getTime());
            // Each amount is concatenated with the RMB_unit string, so an amount of 12.5 shows as
            // 12.5 followed by that unit text.
            viewHolder.sharedAmountText.setText(detail.getSharedAmount() + context.getString(R.string.RMB_unit));
            viewHolder.statementAmountText.setText(detail.getAmount() + context.getString(R.string.RMB_unit));
            viewHolder.unSharedAmountText.setText(detail.getUnSharedAmount() + context.getString(R.string.RMB_unit));
            viewHolder.receivedAmountText.setText(detail.getReceivedAmount() + context.getString(R.string.RMB_unit));
            viewHolder.earnAmountText.setText(detail.getEarnAmount() + context.getString(R.string.RMB_unit));
            // Only statuses 1, 2 and 3 have a label and colour. Any other value clears the status
            // text.
            if(detail.getStatus() == 1) {
                viewHolder.statusText.setText(context.getString(R.string.all_shared_profit));
                viewHolder.statusText.setTextColor(Color.parseColor("#50e0a2"));
            } else if(detail.getStatus() == 2) {
                viewHolder.statusText.setText(context.getString(R.string.part_shared_profit));
                viewHolder.statusText.setTextColor(Color.parseColor("#5aa4f9"));
            } else if(detail.getStatus() == 3) {
                viewHolder.statusText.setText(context.getString(R.string.unshare_profit));
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_main_color));
            } else {
                viewHolder.statusText.setText("");
            }

            // A new listener is set on every bind and captures this row's detail. clickListener is
            // read at tap time, so a listener set after binding still receives clicks. Only
            // snLayout is clickable, not the whole row.
            viewHolder.snLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onDetailClick(detail);
                    }
                }
            });
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets text.
     */
    class CheckAccountDetailHolder extends RecyclerView.ViewHolder {
        private View snLayout;
        private TextView snText, statusText, timeText, statementAmountText, sharedAmountText,
                unSharedAmountText, receivedAmountText, earnAmountText;
        public CheckAccountDetailHolder(View itemView) {
            super(itemView);
            snLayout = itemView.findViewById(R.id.layoutSn);
            snText = (TextView) itemView.findViewById(R.id.tvSn);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            statusText = (TextView) itemView.findViewById(R.id.tvStatus);
            statementAmountText = (TextView) itemView.findViewById(R.id.tvStatementAccountAmount);
            sharedAmountText = (TextView) itemView.findViewById(R.id.tvSharedAmount);
            unSharedAmountText = (TextView) itemView.findViewById(R.id.tvUnSharedAmount);
            receivedAmountText = (TextView) itemView.findViewById(R.id.tvReceivedAmount);
            earnAmountText = (TextView) itemView.findViewById(R.id.tvEarnAmount);
        }
    }
    /**
     * Passing null turns off click callbacks without removing the per-row listeners.
     */
    public void setItemClickListener(OnDetailClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnDetailClickListener {
        void onDetailClick(CheckAccountDetailData detail);
    }
}
