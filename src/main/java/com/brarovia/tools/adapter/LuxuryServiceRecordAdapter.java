/*
 * Shows a read-only list of service records, each row giving the record's set time, frequency and
 * maker in three text fields. setRecords puts the whole list in place. It turns null into an empty
 * list and then calls the base class's refreshAdapter, so getItemCount never sees null. Rows have
 * no click handling.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.LuxuryServiceRecordData;

import java.util.ArrayList;
import java.util.List;

public class LuxuryServiceRecordAdapter extends BaseRecyclerAdapter {

    private Context context;
    //服务纪录数据
    private List<LuxuryServiceRecordData> records = new ArrayList<>();

    public LuxuryServiceRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object rather than copying it.
     */
    public void setRecords(List<LuxuryServiceRecordData> records) {
        if (records == null) {
            records = new ArrayList<>();
        }
        this.records = records;
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_luxury_service_record, viewGroup, false);
        LuxuryServiceRecordViewHolder viewHolder = new LuxuryServiceRecordViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only LuxuryServiceRecordViewHolder is created in onCreateViewHolder, so holders made
        // there always pass this check.
        if (!(viewHolder instanceof LuxuryServiceRecordViewHolder)) {
            return;
        }
        LuxuryServiceRecordAdapter.LuxuryServiceRecordViewHolder recordHolder = (LuxuryServiceRecordAdapter.LuxuryServiceRecordViewHolder) viewHolder;
        LuxuryServiceRecordData serviceRecord = records.get(i);
        // A null record returns before any text is set, so the recycled row keeps the values from
        // its previous binding.
        if (serviceRecord == null) {
            return;
        }

        recordHolder.timeText.setText(serviceRecord.getSetTime());
        recordHolder.countText.setText(serviceRecord.getFrequency());
        recordHolder.makerText.setText(serviceRecord.getMaker());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    /**
     * Finds the three text views once, when the row is created, so binding only sets their text.
     */
    class LuxuryServiceRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;    //创建时间
        private TextView countText;   //次数
        private TextView makerText;   //创建人


        public LuxuryServiceRecordViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            countText = (TextView) itemView.findViewById(R.id.tvCount);
            makerText = (TextView) itemView.findViewById(R.id.tvMaker);
        }
    }



}
