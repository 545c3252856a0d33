/*
 * Shows StoreBean records as rows of item_list_store with name, address and mobile, each passed
 * through Html.fromHtml, and reports row taps through OnStoreClickListener. The list starts null:
 * getItemCount returns 0 until setStores supplies one, and addStores appends to the held list, so
 * setStores must come first. Rows are inflated with the parent's context, since the constructor
 * keeps none.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.StoreBean;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseRecyclerAdapter<StoreAdapter.StoreViewHolder> {

    private List<StoreBean> stores;
    private OnStoreClickListener clickListener;

    public void setItemClickListener(OnStoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public StoreAdapter(Context context) {

    }

    public void addStores(List<StoreBean> stores) {
        // Null is treated as nothing to add.
        if (stores == null) stores = new ArrayList<StoreBean>();
        this.stores.addAll(stores);
        refreshAdapter();
    }

    public void setStores(List<StoreBean> stores) {
        // Null becomes an empty list, after which stores is never null.
        if (stores == null) stores = new ArrayList<StoreBean>();
        this.stores = stores;
        refreshAdapter();
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        final StoreBean store = stores.get(position);
        if (store == null) return;
        // Markup in the text is shown as styling, e.g. "<b>A</b>" shows a bold A, and entities
        // such as &amp; show as the character.
        holder.nameText.setText(Html.fromHtml(store.getName()));
        holder.addressText.setText(Html.fromHtml(store.getAddress()));
        holder.mobileText.setText(Html.fromHtml(store.getMobile()));
        // A new listener is set on each bind, so it captures this row's current store; taps are
        // ignored while clickListener is null.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onStoreClick(store);
                }
            }
        });
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_store, parent, false);
        return new StoreViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return stores == null ? 0 : stores.size();
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        public TextView nameText;
        public TextView mobileText;
        public TextView addressText;

        public StoreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            addressText = (TextView) itemView.findViewById(R.id.tvAddress);
            mobileText = (TextView) itemView.findViewById(R.id.tvMobile);

        }
    }

    public interface OnStoreClickListener {
        void onStoreClick(StoreBean store);
    }
}
