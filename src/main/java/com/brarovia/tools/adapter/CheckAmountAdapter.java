/*
 * Shows one row per sales-summary record: the salesperson, the total, and the WeChat, Alipay, cash
 * and other amounts, each followed by the currency unit string. setItems replaces the list,
 * addItems appends to it, and both then call the base class's refreshAdapter. dateMode controls
 * whether each row shows its bill date. A row tap passes that row's record to the registered
 * OnItemClickListener, if one is set.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.LuxuryCheckAmountData;

import java.util.ArrayList;
import java.util.List;

public class CheckAmountAdapter extends BaseRecyclerAdapter {
    /**
     * The list starts empty, so getItemCount and onBindViewHolder can run before setItems is
     * called. After setItems, this field holds the caller's own list object.
     */
    private List<LuxuryCheckAmountData> items = new ArrayList();
    private OnItemClickListener listener;
    /**
     * A value of 1, the default, hides the per-row date block. Any other value shows the block and
     * fills it with the record's bill date.
     */
    private int dateMode = 1;
    private Context context;

    /**
     * Looks up every row view once when the holder is created, so binding only sets text and
     * visibility.
     */
    class CheckAmountViewHolder extends RecyclerView.ViewHolder {
        private TextView aliAmount;
        private TextView allCount;
        private TextView cashAmount;
        private TextView name;
        private TextView otherAmount;
        private TextView time;
        private View timeLayout;
        private TextView wxAmount;

        public CheckAmountViewHolder(View view) {
            super(view);
            this.timeLayout = view.findViewById(R.id.layoutTime);
            this.time = (TextView) view.findViewById(R.id.tvTime);
            this.name = (TextView) view.findViewById(R.id.tvName);
            this.allCount = (TextView) view.findViewById(R.id.tvAllCount);
            this.wxAmount = (TextView) view.findViewById(R.id.tvWxAmount);
            this.aliAmount = (TextView) view.findViewById(R.id.tvAliAmount);
            this.cashAmount = (TextView) view.findViewById(R.id.tvCashAmount);
            this.otherAmount = (TextView) view.findViewById(R.id.tvOtherAmount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LuxuryCheckAmountData luxuryCheckAmountData);
    }

    public CheckAmountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null becomes an empty list. Any other list is stored as is, so later calls to addItems
     * append to that same object.
     */
    public void setItems(List<LuxuryCheckAmountData> list) {
        this.items = list == null ? new ArrayList<>() : list;
        refreshAdapter();
    }

    /**
     * Only stores the mode and does not refresh. Rows already on screen keep their date block
     * until they are bound again, for example after the next setItems or addItems.
     */
    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
    }

    /**
     * Appends to the current list, which after setItems is the caller's list, so the caller sees
     * the added records too. A null argument adds nothing but still refreshes.
     */
    public void addItems(List<LuxuryCheckAmountData> list) {
        List<LuxuryCheckAmountData> newItems = list == null ? new ArrayList<>() : list;
        this.items.addAll(newItems);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CheckAmountViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_luxury_check_amount, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CheckAmountViewHolder) {
            CheckAmountViewHolder checkAmountViewHolder = (CheckAmountViewHolder) viewHolder;
            final LuxuryCheckAmountData luxuryCheckAmountData = this.items.get(position);
            // A null entry is skipped. A recycled holder then keeps the text from whichever record
            // it showed last.
            if (luxuryCheckAmountData == null) {
                return;
            }
            if (this.dateMode == 1) {
                checkAmountViewHolder.timeLayout.setVisibility(View.GONE);
            } else {
                checkAmountViewHolder.timeLayout.setVisibility(View.VISIBLE);
                checkAmountViewHolder.time.setText(luxuryCheckAmountData.getBillDate());
            }
            checkAmountViewHolder.name.setText(luxuryCheckAmountData.getSalePerson());
            // The amount goes through string concatenation, so it shows however the getter's value
            // converts to text, followed by the unit resource. For example, a value of 120.5
            // becomes "120.5" and then the unit.
            checkAmountViewHolder.allCount.setText(luxuryCheckAmountData.getAmount() + this.context.getString(R.string.RMB_unit));
            checkAmountViewHolder.wxAmount.setText(luxuryCheckAmountData.getWxAmount() + this.context.getString(R.string.RMB_unit));
            checkAmountViewHolder.aliAmount.setText(luxuryCheckAmountData.getZfbAmount() + this.context.getString(R.string.RMB_unit));
            checkAmountViewHolder.cashAmount.setText(luxuryCheckAmountData.getXjAmount() + this.context.getString(R.string.RMB_unit));
            checkAmountViewHolder.otherAmount.setText(luxuryCheckAmountData.getQtAmount() + this.context.getString(R.string.RMB_unit));
            checkAmountViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the tap happens, not when the row is bound, so a
                    // listener set after binding still gets taps on rows that are already visible.
                    if (CheckAmountAdapter.this.listener != null) {
                        CheckAmountAdapter.this.listener.onItemClick(luxuryCheckAmountData);
                    }
                }
            });
        }
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
}
