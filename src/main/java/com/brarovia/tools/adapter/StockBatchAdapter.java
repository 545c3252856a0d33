/*
 * Lists stock batches so the user can pick one. Each row shows a batch's number, name, type names,
 * maker and remark, and tapping a row returns that batch to the calling screen. The chosen
 * StockBatchBean is put in an Intent under the key "StockBatchBean" and set as the RESULT_OK
 * result of the host activity, and the activity then finishes with a slide-out animation.
 * setBatches swaps the data and refreshes through the wrapped adapter.
 */
package com.brarovia.tools.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.StockBatchBean;

import java.util.ArrayList;
import java.util.List;

public class StockBatchAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private List<StockBatchBean> mData;
    private Context mContext;
    private Fragment mFragment;

    /**
     * A null list is replaced with an empty one; a non-null list is kept by reference.
     */
    public StockBatchAdapter(Context mContext, ArrayList<StockBatchBean> mData) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Unlike the constructor, this does not replace null, but getItemCount treats a null list as
     * zero rows.
     */
    public void setBatches(List<StockBatchBean> mData) {
        this.mData = mData;
        refreshAdapter();
    }

    public StockBatchAdapter(Context mContext) {
        this(mContext, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockBatchHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stock_batch, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read before the holder type check, so every bound position must have an
        // entry in mData.
        final StockBatchBean bean = mData.get(position);
        if (holder instanceof StockBatchHolder) {
            StockBatchHolder viewHolder = (StockBatchHolder) holder;
            viewHolder.noText.setText(bean.no);
            viewHolder.nameText.setText(bean.name);
            viewHolder.pdTypeNameText.setText(bean.pdtypename);
            viewHolder.makerText.setText(bean.maker);
            viewHolder.goodsTypeNameText.setText(bean.goodstypename);
            // The remark follows a fixed label. Because of string concatenation, a null remark
            // would be shown as the text "null".
            viewHolder.remarkText.setText("备注：" + bean.remark);

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("StockBatchBean", bean);
                    // When no fragment is set, mContext is cast to Activity, so the adapter must
                    // then be built with an Activity context or the tap throws ClassCastException.
                    if (mFragment == null) {
                        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                        ((Activity) mContext).finish();
                        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        mFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        mFragment.getActivity().finish();
                        mFragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class StockBatchHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView noText, nameText, pdTypeNameText, makerText, goodsTypeNameText, remarkText;

        public StockBatchHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            noText = (TextView) itemView.findViewById(R.id.tvCheckNo);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            pdTypeNameText = (TextView) itemView.findViewById(R.id.tvPDTypeName);
            makerText = (TextView) itemView.findViewById(R.id.tvMaker);
            goodsTypeNameText = (TextView) itemView.findViewById(R.id.tvGoodsTypeName);
            remarkText = (TextView) itemView.findViewById(R.id.tvRemark);
        }
    }
}
