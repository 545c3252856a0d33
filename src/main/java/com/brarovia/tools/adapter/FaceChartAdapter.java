/*
 * Feeds a RecyclerView from one mixed list in which FaceTopGoodsBean entries become product rows
 * and all other entries become title rows. setItems swaps in the caller's list and calls
 * refreshAdapter. getItemViewType turns each entry into an ItemType ordinal, onCreateViewHolder
 * inflates the layout for that ordinal, and onBindViewHolder fills that layout from the same
 * position. Product rows keep their last image url in the image view's tag, so an unchanged
 * picture is not fetched again.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.FaceTopGoodsBean;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FaceChartAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private List<Object> items = new ArrayList<>();
    private Context context;

    public FaceChartAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Object> data) {
        // Null becomes an empty list, so getItemCount returns 0 and no rows are shown.
        items = data == null ? new ArrayList<Object>() : data;
        refreshAdapter();
    }


    public enum ItemType {
        TITLE,
        GOODS
    }

    @Override
    public int getItemViewType(int position) {
        // Only this instanceof test decides the type: a String, a null or any other object all
        // give TITLE.
        if (items.get(position) instanceof FaceTopGoodsBean) {
            return ItemType.GOODS.ordinal();
        } else {
            return ItemType.TITLE.ordinal();
        }
    }

    public boolean isItemsEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FaceChartGoodsViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public TextView nameView, brandView, typeView, priceView;

        public FaceChartGoodsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivPic);
            nameView = itemView.findViewById(R.id.tvName);
            brandView = itemView.findViewById(R.id.tvBrandName);
            typeView = itemView.findViewById(R.id.tvTypeName);
            priceView = itemView.findViewById(R.id.tvPrice);
        }
    }

    public class FaceChartTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public FaceChartTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.GOODS.ordinal()) {
            return new FaceChartGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_face_chart_goods, parent, false));
        } else {
            return new FaceChartTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_face_goods_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        Object obj = items.get(position);
        // A null entry was typed TITLE but has nothing to show, so binding returns early and the
        // row keeps whatever text it already held.
        if (obj == null) {
            return;
        }
        if (vh instanceof FaceChartGoodsViewHolder) {
            FaceChartGoodsViewHolder holder = (FaceChartGoodsViewHolder) vh;
            FaceTopGoodsBean bean = (FaceTopGoodsBean) obj;
            String imgUrl = bean.getProductlogo();
            // The tag holds the url this view last started loading. For example, a recycled view
            // tagged with url A and now bound to url B reloads, while a rebind with A skips the
            // load. A null or empty url never passes this check, so it is requested on every bind.
            String viewTag = (String) holder.imageView.getTag();
            // only reload the image when the bound url changed
            if (TextUtils.isEmpty(viewTag) || !viewTag.equals(imgUrl)) {
                holder.imageView.setTag(imgUrl);
                ImageLoader.getInstance(context)
                        .loadImageSimple(holder.imageView, imgUrl, R.mipmap.def_face_pic, R.mipmap.def_face_pic);
            }
            holder.nameView.setText(bean.getProductname());
            holder.brandView.setText(bean.getBrandname());
            holder.typeView.setText(bean.getGoodstypename());
            holder.priceView.setText(context.getString(R.string.RMB_one) + bean.getPrice());
        } else {//head
            FaceChartTitleViewHolder holder = (FaceChartTitleViewHolder) vh;
            // Any non-bean entry that reaches here is cast to String, so the list must hold only
            // FaceTopGoodsBean objects, Strings or nulls.
            String title = (String) obj;
            holder.titleView.setText(title);
        }
    }

}
