/*
 * Lists analysis records, one row each with price, maker time, maker and payment type, read from a
 * list that setRecords replaces as a whole. The time is cut to the text before its first space
 * before it is displayed.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.AnalysisBackBean;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalysisDayAdapter extends BaseRecyclerAdapter<AnalysisDayAdapter.AnalysisDayViewHolder>{
    private Context context;
    private List<AnalysisBackBean> records = new ArrayList<>();

    /**
     * The Context comes from the fragment's activity. The fragment must therefore be attached when
     * this runs, because getActivity() returns null otherwise and the context is later used for
     * inflation.
     */
    public AnalysisDayAdapter(Fragment fragment) {
        this.context = fragment.getActivity();
    }

    public void setRecords(List<AnalysisBackBean> records) {
        // Null becomes an empty list, so getItemCount and isEmpty can read records without null
        // checks.
        this.records = records == null ? new ArrayList<AnalysisBackBean>():records;
        refreshAdapter();
    }

    public boolean isEmpty(){
        return CollectionUtils.isEmpty(records);
    }

    @Override
    public AnalysisDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnalysisDayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_analysis_day, parent, false));
    }

    @Override
    public void onBindViewHolder(AnalysisDayAdapter.AnalysisDayViewHolder holder, int position) {
        final AnalysisBackBean recordData = records.get(position);
        if(recordData == null){
            return;
        }
        holder.priceView.setText(recordData.getPrice());

        // Keeps only the text before the first space; for example "a b c" becomes "a". A value
        // that starts with a space becomes the empty string, because split yields a leading empty
        // element. Values without a space are shown unchanged.
        String makertime = recordData.getMakertime();
        if(makertime.contains(" ")){
            String[] array = makertime.split(" ");
            makertime = array[0];
        }

        holder.makerTimeView.setText(makertime);
        holder.makerView.setText(recordData.getMaker());
        holder.payTypeView.setText(recordData.getPaytype());

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class AnalysisDayViewHolder extends RecyclerView.ViewHolder {
        public TextView priceView;
        public TextView makerTimeView;
        public TextView makerView;
        public TextView payTypeView;

        public AnalysisDayViewHolder(View view) {
            super(view);
            priceView = (TextView) view.findViewById(R.id.tvPrice);
            makerTimeView = (TextView) view.findViewById(R.id.tvMakerTime);
            makerView = (TextView) view.findViewById(R.id.tvMaker);
            payTypeView = (TextView) view.findViewById(R.id.tvPayType);
        }
    }

}
