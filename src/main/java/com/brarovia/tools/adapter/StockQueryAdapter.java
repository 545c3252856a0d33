/*
 * Displays read-only stock query results, showing each StockProduct's name, brand, type,
 * warehouse, quantity, price, store code and barcode. setProducts replaces the list and
 * appendProducts adds further products to it, and each refreshes afterwards. onBindViewHolder
 * copies one product's fields into a typed QueryViewHolder.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.StockProduct;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StockQueryAdapter extends BaseRecyclerAdapter<StockQueryAdapter.QueryViewHolder> {
    /**
     * Null until setProducts runs, so getItemCount reports 0 until then, and setProducts must be
     * called before appendProducts.
     */
    private List<StockProduct> products;
    private Context context;
    /**
     * Shown for products that have no warehouse name of their own; setting it does not refresh
     * rows already bound.
     */
    private String defaultWarehouse;

    public StockQueryAdapter(Context context) {
        this.context = context;
    }

    public void setDefaultWarehouse(String defaultWarehouse) {
        this.defaultWarehouse = defaultWarehouse;
    }

    public void appendProducts(List<StockProduct> products) {
        List<StockProduct> added = products == null ? new ArrayList<StockProduct>() : products;
        // Adds into the list the adapter holds, which is the caller's own list if setProducts
        // received a non-empty one.
        this.products.addAll(added);
        refreshAdapter();
    }

    public void setProducts(List<StockProduct> products) {
        // Null and empty input both become a new list owned by the adapter, so a later append
        // never writes into an empty list the caller passed.
        this.products = CollectionUtils.isEmpty(products) ? new ArrayList<StockProduct>() : products;
        refreshAdapter();
    }

    @Override
    public void onBindViewHolder(QueryViewHolder holder, int position) {
        StockProduct product = products.get(position);
        // A null entry leaves the recycled holder showing its previous product.
        if (product != null) {
            holder.productNameText.setText(product.productname);
            holder.brandNameText.setText(product.brandname);
            holder.typeNameText.setText(product.goodstypename);
            // TextUtils.isEmpty is true for both null and "", so either one falls back to
            // defaultWarehouse, which may itself be null.
            if (!TextUtils.isEmpty(product.warehousename)){
                holder.warehouseText.setText(product.warehousename);
            }else {
                holder.warehouseText.setText(defaultWarehouse);
            }
            holder.quantityText.setText(product.realquantity);
            holder.priceText.setText(product.price);
            holder.storeCodeText.setText(product.storecode);
            holder.barCodeText.setText(product.barcode);
        }
    }

    @Override
    public QueryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stock_query, parent, false);
        QueryViewHolder holder = new QueryViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public class QueryViewHolder extends RecyclerView.ViewHolder {
        private TextView productNameText;
        private TextView brandNameText;
        private TextView typeNameText;
        private TextView warehouseText;
        private TextView quantityText;
        private TextView priceText;
        private TextView storeCodeText;
        private TextView barCodeText;

        public QueryViewHolder(View view) {
            super(view);
            productNameText = view.findViewById(R.id.tvProductName);
            brandNameText = view.findViewById(R.id.tvBrandName);
            typeNameText = view.findViewById(R.id.tvTypeName);
            warehouseText = view.findViewById(R.id.tvHouseName);
            quantityText = view.findViewById(R.id.tvRealQuantity);
            priceText = view.findViewById(R.id.tvPrice);
            storeCodeText = view.findViewById(R.id.tvStoreCode);
            barCodeText = view.findViewById(R.id.tvBarCode);
        }
    }
}
