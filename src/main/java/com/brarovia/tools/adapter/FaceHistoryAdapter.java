/*
 * Shows FaceHistoryBean records as rows of item_face_history, each with product name, buy count,
 * buy quantity and last buy date. setBeans replaces the list and addBeans extends it; both then
 * call the base class's refreshAdapter. getItemCount and onBindViewHolder read the list by
 * position, and isEmpty lets callers check whether any record is held.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.FaceHistoryBean;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceHistoryAdapter extends BaseRecyclerAdapter<FaceHistoryAdapter.FaceHistoryViewHolder> {

    private Context context;
    private List<FaceHistoryBean> beans = new ArrayList<FaceHistoryBean>();

    public FaceHistoryAdapter(Context context) {
        this.context = context;
    }

    public void addBeans(List<FaceHistoryBean> data) {
        // Null is treated as nothing to add. addAll writes into whatever list is held, which after
        // setBeans is the caller's own list object.
        if (data == null) data = new ArrayList<FaceHistoryBean>();
        this.beans.addAll(data);
        refreshAdapter();
    }

    /**
     * Delegates to CollectionUtils.isEmpty on the list currently held.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(beans);
    }

    public void setBeans(List<FaceHistoryBean> data) {
        // Null becomes an empty list, so beans is never null and getItemCount needs no check.
        if (data == null) data = new ArrayList<FaceHistoryBean>();
        this.beans = data;
        refreshAdapter();
    }

    @Override
    public void onBindViewHolder(FaceHistoryViewHolder holder, final int position) {
        final FaceHistoryBean bean = beans.get(position);
        // A null entry skips binding and leaves the recycled row's text from its earlier use.
        if (bean == null) return;
        holder.productNameText.setText(bean.getProductname());
        holder.buyCountText.setText(bean.getBuycount());
        holder.buyQuantityText.setText(bean.getBuyquantity());
        holder.lastBuyDateText.setText(bean.getLastbuydate());
    }

    @Override
    public FaceHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_face_history, parent, false);
        return new FaceHistoryViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Holds the four TextViews found once when the row is created, so each bind only sets text.
     */
    public class FaceHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView productNameText;
        public TextView buyCountText;
        public TextView buyQuantityText;
        public TextView lastBuyDateText;

        public FaceHistoryViewHolder(View itemView) {
            super(itemView);
            productNameText = (TextView) itemView.findViewById(R.id.tvName);
            buyCountText = (TextView) itemView.findViewById(R.id.tvFrequency);
            buyQuantityText = (TextView) itemView.findViewById(R.id.tvCount);
            lastBuyDateText = (TextView) itemView.findViewById(R.id.tvCreateTime);
        }
    }
}
