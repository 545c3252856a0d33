/*
 * Lists brands in a RecyclerView, each with a name and a logo, and reports a tapped brand to a
 * BrandClickListener. setBrands replaces the whole list and calls refreshAdapter; null becomes an
 * empty list, so getItemCount returns 0 rather than failing.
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
import com.brarovia.tools.bean.BrandBean;
import com.brarovia.tools.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：品牌列表适配器
 */
public class BrandAdapter extends BaseRecyclerAdapter<BrandAdapter.BrandViewHolder> {
    private Context context;
    private List<BrandBean> brands = new ArrayList<>();

    public BrandAdapter(Context context) {
        this.context = context;
    }

    public void setBrands(List<BrandBean> brands) {
        if (brands == null) {
            brands = new ArrayList<>();
        }
        // The passed list is held directly, so changes the caller later makes to it show up at the
        // next bind.
        this.brands = brands;
        refreshAdapter();
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_brand, parent, false);
        return new BrandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        final BrandBean brand = brands.get(position);
        if (brand == null) {
            return;
        }
        holder.name.setText(brand.getBrandname());
        String url = brand.getBrandlogo();
        // The logo's tag holds the URL last requested for this view; the loader runs only when the
        // tag is empty or differs, e.g. a holder recycled from a brand with another logo URL
        // reloads, while a rebind of the same brand does not.
        String lastUrl = (String) holder.logo.getTag();
        if (TextUtils.isEmpty(lastUrl) || !lastUrl.equals(url)) {
            holder.logo.setTag(url);
            ImageLoader.getInstance(context).loadImageSimple(holder.logo, url, R.mipmap.default_pic, R.mipmap.default_pic);
        }
        // The click listener is reset on every bind so a recycled row reports its current brand;
        // the listener field is read at click time, so setListener may come later.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBrandClick(brand);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView logo;
        public TextView name;

        public BrandViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            name = (TextView) itemView.findViewById(R.id.tvName);
            logo = (SimpleDraweeView) itemView.findViewById(R.id.ivPic);
        }
    }

    private BrandClickListener listener;

    public void setListener(BrandClickListener listener) {
        this.listener = listener;
    }

    public interface BrandClickListener {
        void onBrandClick(BrandBean data);
    }
}
