/*
 * Lists products found by a stock search and records a counted quantity for one of them in the
 * local StockProductStore. After setAnchorView builds the quantity popup, tapping a row, or
 * binding the only row of a one-item result, stores that product as selectedProduct and opens the
 * popup. Confirming copies the product's fields into a new StockProductSave tied to the current
 * stock check and saves it. A global-layout listener on the anchor shows or dismisses the popup as
 * the soft keyboard opens or closes. Afterwards the OnCompleteListener is told, and the host
 * Activity is finished when finishOnSubmit is set.
 */
package com.brarovia.tools.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.dao.stock.StockProductStore;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.database.db.StockProductInfo;
import com.brarovia.tools.database.db.StockProductSave;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.StockQuantityPopup;

import java.util.ArrayList;
import java.util.List;

public class StockSearchAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StockProductInfo> products;

    private StockQuantityPopup popup;
    /**
     * The product that the confirm handler saves. It is set before every showPopup call in this
     * adapter.
     */
    private StockProductInfo selectedProduct;
    private View anchorView;
    private boolean popupShowing = false;

    private StockCheck stockCheck;

    public StockSearchAdapter(Context context) {
        this(context, null);
    }

    public StockSearchAdapter(Context context, ArrayList<StockProductInfo> products) {
        if (products == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = products;
        }
        this.context = context;
    }

    private void initPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_publish_bottom, null);
        popup = new StockQuantityPopup(context, popupView,
                new StockQuantityPopup.QuantityListener() {
                    @Override
                    public void onConfirm(String quantity) {
                        // A fresh record is filled from selectedProduct on each confirm: the
                        // product's id becomes productid, and realquantity is the text typed into
                        // the popup.
                        StockProductStore stockProductStore=new StockProductStore(MyApplication.getInstance());
                        StockProductSave storeSave=new StockProductSave();
                        storeSave.setName(selectedProduct.getName());
                        storeSave.setBarcode(selectedProduct.getBarcode());
                        storeSave.setShortcode(selectedProduct.getShortcode());
                        storeSave.setUnits(selectedProduct.getUnits());
                        storeSave.setSpec(selectedProduct.getSpec());
                        storeSave.setAlianame(selectedProduct.getAlianame());
                        storeSave.setStockproperty(selectedProduct.getStockproperty());
                        storeSave.setStorecode(selectedProduct.getStorecode());
                        storeSave.setMakedate(selectedProduct.getMakedate());
                        storeSave.setMaker(selectedProduct.getMaker());
                        // The edit time is milliseconds since the epoch, written as a string.
                        storeSave.setEdittime(String.valueOf(System.currentTimeMillis()));
                        storeSave.setGoodstypecode(selectedProduct.getGoodstypecode());
                        storeSave.setBrandid(selectedProduct.getBrandid());
                        storeSave.setIsbulk(selectedProduct.getIsbulk());
                        storeSave.setProductid(selectedProduct.getId());
                        storeSave.setRealquantity(quantity);
                        // Nothing is written without a stock check, but the completion callback
                        // and the delayed finish below still run.
                        if(stockCheck != null) {
                            storeSave.setCrno(stockCheck.crno);
                            ArrayList<StockProductSave> array= (ArrayList<StockProductSave>) stockProductStore.findByCrnoAndProduct(storeSave.getCrno(),storeSave.getProductid());
                            // With no saved row for this check and product, the record gets
                            // editmark "1" and local "1". Otherwise the new record takes the
                            // existing row's _id: a row whose local flag is "1" keeps "1" for both
                            // fields, and any other row gets editmark "2".
                            if(CollectionUtils.isEmpty(array)) {
                                storeSave.setEditmark("1");
                                storeSave.setLocal("1");
                            }else {
                                storeSave.set_id(array.get(0).get_id());
                                if(!"1".equals(array.get(0).getLocal()))
                                    storeSave.setEditmark("2");
                                else {
                                    storeSave.setEditmark("1");
                                    storeSave.setLocal("1");
                                }
                            }
                            stockProductStore.save(storeSave);
                        }

                        if (onCompleteListener != null) onCompleteListener.onComplete();

                        // finishOnSubmit is read when the 200 ms delay ends, not when confirm is
                        // pressed. Finishing casts context to Activity, so the adapter must be
                        // built with an Activity whenever the flag is set.
                        anchorView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (finishOnSubmit) ((Activity) context).finish();
                            }
                        }, 200);
                    }

                    @Override
                    public void onBlankClick() {
                        UiUtils.toggleSoftInput(context);
                    }
                });
        popup.setFocusable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A large height difference means the soft keyboard is open
                int heightDiff = anchorView.getRootView().getHeight() - anchorView.getHeight();
                // Example: a 1920 px root over a 1500 px anchor differs by 420, which is above
                // this adapter's 300 threshold, so a flagged popup is shown; a difference of 250
                // counts as the keyboard being closed.
                if (heightDiff > 300) {
                    if (popupShowing) popup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 150);
                    if (popupShowing) {
                        popupShowing = false;
                        popup.dismiss();
                    }

                }
            }
        });
    }

    public void setAnchorView(View anchorView)
    {
        this.anchorView=anchorView;
        // initPopup dereferences anchorView immediately and adds one layout listener per call, so
        // call this once with a non-null view.
        initPopup();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stock_search, parent, false);
        SearchViewHolder holder = new SearchViewHolder(view);
        return holder;
    }

    public void setStockCheck(StockCheck stockCheck) {
        this.stockCheck = stockCheck;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StockProductInfo product = products.get(position);
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.nameText.setText(product.getName());
            searchViewHolder.barcodeText.setText(product.getBarcode());
            // Spec and units are shown with fixed label prefixes in front of the product values.
            searchViewHolder.specText.setText("规格：" + product.getSpec());
            searchViewHolder.storeCodeText.setText(product.getStorecode());
            searchViewHolder.unitsText.setText("单位：" + product.getUnits());
            searchViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedProduct = product;
                    showPopup(product);
                }
            });

            // A single result opens the quantity popup directly
            if (!CollectionUtils.isEmpty(products) && products.size() < 2) {
                // Only a one-item list passes this check; every rebind of that row calls showPopup
                // again and flips popupShowing.
                selectedProduct = product;
                showPopup(product);
            }
        }
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameText;
        private TextView barcodeText;
        private TextView specText;
        private TextView storeCodeText;
        private TextView unitsText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = itemView.findViewById(R.id.tvProductName);
            barcodeText = itemView.findViewById(R.id.tvBarcode);
            specText = itemView.findViewById(R.id.tvSpec);
            storeCodeText = itemView.findViewById(R.id.tvStoreCode);
            unitsText = itemView.findViewById(R.id.tvUnits);
        }
    }

    public void setProducts(List<StockProductInfo> products) {
        // Stored as given; null yields zero rows.
        this.products = products;
        refreshAdapter();
    }

    private void showPopup(StockProductInfo product) {
        if (popup == null) return;
        // The popup receives the check and product here, but it only appears once the layout
        // listener sees the keyboard open.
        popup.showProduct(stockCheck,product);

        UiUtils.toggleSoftInputIfActive(context);
        if (popupShowing) popupShowing = false;
        else popupShowing = true;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * When true, a confirm finishes the host Activity 200 ms later.
     */
    private boolean finishOnSubmit;

    public void setFinishOnSubmit(boolean onEntryBack) {
        this.finishOnSubmit = onEntryBack;
    }

    private OnCompleteListener onCompleteListener;
    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.onCompleteListener = completeListener;
    }

    public interface OnCompleteListener {
        /**
         * Called after every confirm, whether or not a stock check allowed a save.
         */
        void onComplete();
    }
}
