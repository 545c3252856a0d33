/*
 * Shows verification records as cards in a RecyclerView, each with a header, counts or dates
 * depending on the isCustom flag, and an open/take-back action. Expansion state is stored on each
 * data object through isExpend, so it survives recycling and full refreshes. Tapping the action on
 * a collapsed record with no service records hands the record to the action listener. If it has
 * service records, the action sets the flag and calls refreshAdapter, and the rebind builds a
 * nested LuxuryServiceRecordAdapter. Collapsing changes the tapped holder's views directly without
 * a refresh.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.LuxuryVerificationData;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LuxuryRecordAdapter extends BaseRecyclerAdapter {

    /**
     * Called with the tapped record only when it is collapsed and its service record list is
     * empty.
     */
    public interface OnRecordActionListener {
        void onRecordAction(LuxuryVerificationData data);
    }

    /**
     * May be the caller's own list, since setRecords stores the given list without copying it.
     */
    private List<LuxuryVerificationData> records = new ArrayList<>();
    private Context context;
    private OnRecordActionListener actionListener;

    public LuxuryRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list adds nothing but still calls refreshAdapter.
     */
    public void appendRecords(List<LuxuryVerificationData> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        records.addAll(list);
        refreshAdapter();
    }

    /**
     * Replaces the whole list, including each record's isExpend state, with the given one.
     */
    public void setRecords(List<LuxuryVerificationData> list) {
        records = list == null ? new ArrayList<LuxuryVerificationData>() : list;
        refreshAdapter();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_luxury_record, parent, false));
    }

    /**
     * Keeps a single listener; a later call replaces it, and null means taps on empty records do
     * nothing.
     */
    public void setItemClickListener(OnRecordActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            final RecordViewHolder rh = (RecordViewHolder) holder;
            // A null record returns early and leaves the holder's views as they were.
            final LuxuryVerificationData rd = records.get(position);

            if (rd == null) {
                return;
            }

            rh.nameView.setText(rd.getName());
            rh.snView.setText(rd.getSbillno());
            rh.timeView.setText(rd.getStime());

            // Only the value 1 takes the custom layout: total and unused counts hide, while first
            // time, deadline and used count show. Any other value takes the count layout.
            if (rd.getIsCustom() == 1) {
                rh.diyIcon.setVisibility(View.VISIBLE);

                rh.allCountLayout.setVisibility(View.GONE);
                rh.notUsedLayout.setVisibility(View.GONE);

                rh.firstTimeLayout.setVisibility(View.VISIBLE);
                rh.firstTimeView.setText(rd.getSetTime());

                rh.timeLimitLayout.setVisibility(View.VISIBLE);
                rh.timeLimitView.setText(rd.getDeadTime());

                rh.serviceCountLayout.setVisibility(View.VISIBLE);
                rh.serviceCountView.setText(rd.getWasUsed());

                // The action row hides only when the used count is exactly "0". Values such as
                // "2", an empty string or null leave it visible.
                if (!TextUtils.isEmpty(rd.getWasUsed()) && "0".equals(rd.getWasUsed())) {
                    rh.actionLayout.setVisibility(View.GONE);
                } else {
                    rh.actionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the name text does not
                // shift between custom and plain records.
                rh.diyIcon.setVisibility(View.INVISIBLE);

                rh.allCountLayout.setVisibility(View.VISIBLE);
                rh.countView.setText(rd.getNumber());

                rh.notUsedLayout.setVisibility(View.VISIBLE);
                rh.notUsedView.setText(rd.getNotUsed());

                rh.firstTimeLayout.setVisibility(View.GONE);
                rh.timeLimitLayout.setVisibility(View.GONE);
                rh.serviceCountLayout.setVisibility(View.GONE);

                // The action row hides when the total equals the unused count, for example "5" and
                // "5". "5" and "3", or an empty or null total, leave it visible.
                if (!TextUtils.isEmpty(rd.getNumber()) && rd.getNumber().equals(rd.getNotUsed())) {
                    rh.actionLayout.setVisibility(View.GONE);
                } else {
                    rh.actionLayout.setVisibility(View.VISIBLE);
                }
            }

            // Any nonzero isExpend counts as expanded, not only the value 1 the click handler
            // writes.
            if (rd.getIsExpend() != 0) {
                if (!CollectionUtils.isEmpty(rd.getRecord())) {
                    // A fresh nested adapter is built on every bind of an expanded record, and its
                    // wrapped adapter is the one attached to the inner list.
                    LuxuryServiceRecordAdapter adapter = new LuxuryServiceRecordAdapter(context);
                    adapter.setRecords(rd.getRecord());
                    rh.recordList.setAdapter(adapter.getWrappedAdapter());
                    rh.detailLayout.setVisibility(View.VISIBLE);
                } else {
                    // An expanded record with no service records still shows the take-back label
                    // and icon, but the detail area stays hidden.
                    rh.detailLayout.setVisibility(View.GONE);
                }

                rh.openView.setText(context.getString(R.string.take_back));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_take_back);
                // setCompoundDrawables draws a drawable within its bounds as they are set, so the
                // bounds are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rh.openView.setCompoundDrawables(null, null, drawable, null);
            } else {
                rh.detailLayout.setVisibility(View.GONE);

                rh.openView.setText(context.getString(R.string.open));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rh.openView.setCompoundDrawables(null, null, drawable, null);
            }

            // Set again on every bind so the handler always acts on this position's record and
            // holder.
            rh.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rd.getIsExpend() == 0) {
                        // 展开
                        if (CollectionUtils.isEmpty(rd.getRecord())) {
                            if (actionListener != null) {
                                actionListener.onRecordAction(rd);
                            }
                        } else {
                            // The flag is set before refreshAdapter, so the rebind takes the
                            // expanded branch and attaches the nested list.
                            rd.setIsExpend(1);
                            refreshAdapter();
                        }
                    } else {
                        // 收起
                        rd.setIsExpend(0);

                        // Collapsing repeats the collapsed branch of binding on this holder alone.
                        // The nested adapter stays attached and is only hidden.
                        rh.detailLayout.setVisibility(View.GONE);

                        rh.openView.setText(context.getString(R.string.open));
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_open);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rh.openView.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
        }
    }

    /**
     * Inner class, so it uses the adapter's context for the nested list's layout manager.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView diyIcon;
        private TextView snView;
        private TextView timeView;
        private TextView countView;
        private TextView notUsedView;
        private View detailLayout;
        private RecyclerView recordList;
        private View actionLayout;
        private TextView openView;

        private View allCountLayout;
        private View notUsedLayout;
        private View firstTimeLayout;
        private TextView firstTimeView;
        private View timeLimitLayout;
        private TextView timeLimitView;
        private View serviceCountLayout;
        private TextView serviceCountView;

        public RecordViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tvName);
            diyIcon = (ImageView) itemView.findViewById(R.id.ivDiy);
            snView = (TextView) itemView.findViewById(R.id.tvSn);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            countView = (TextView) itemView.findViewById(R.id.tvCount);
            notUsedView = (TextView) itemView.findViewById(R.id.tvNotUsed);
            detailLayout = itemView.findViewById(R.id.layoutDetail);
            recordList = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            actionLayout = itemView.findViewById(R.id.layoutAction);
            openView = (TextView) itemView.findViewById(R.id.tvOpen);

            allCountLayout = itemView.findViewById(R.id.layoutAllCount);
            notUsedLayout = itemView.findViewById(R.id.layoutNotUsed);
            firstTimeLayout = itemView.findViewById(R.id.layoutFirstTime);
            firstTimeView = (TextView) itemView.findViewById(R.id.tvFirstTime);
            timeLimitLayout = itemView.findViewById(R.id.layoutTimeLimit);
            timeLimitView = (TextView) itemView.findViewById(R.id.tvTimeLimit);
            serviceCountLayout = itemView.findViewById(R.id.layoutServiceCount);
            serviceCountView = (TextView) itemView.findViewById(R.id.tvServiceCount);

            // Each holder gets its own vertical layout manager once, here. Binding only swaps the
            // nested adapter.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recordList.setLayoutManager(manager);
        }
    }
}
