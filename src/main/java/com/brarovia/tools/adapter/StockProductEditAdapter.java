/*
 * Shows the products of a stock check and, for the user who made that check, lets them change a
 * product's counted quantity or delete the product, writing each change to the local
 * StockProductStore. setStockCheck supplies the check, setAnchorView must be called to build the
 * quantity popup, and setProducts loads the rows. Tapping a row's edit icon records its position
 * and opens the popup. Confirming looks up the saved row for the check and product, updates both
 * it and the in-memory product, then refreshes. A global-layout listener on the anchor shows the
 * popup when the soft keyboard opens and dismisses it when the keyboard closes.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.StockProduct;
import com.brarovia.tools.dao.stock.StockProductStore;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.database.db.StockProductSave;
import com.brarovia.tools.dialog.MultiChoiceDialog;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.StockQuantityPopup;

import java.util.ArrayList;
import java.util.List;

public class StockProductEditAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StockProduct> products;

    private StockQuantityPopup popup;
    /**
     * Set both on every bind and on each edit-icon tap, so it holds the last product bound or
     * tapped; the confirm handler reads selectedPosition instead.
     */
    private StockProduct selectedProduct;
    private View anchorView;
    /**
     * Flipped by showPopup and read by the layout listener, which shows the popup on a
     * keyboard-open layout only while this flag is set.
     */
    private boolean popupShowing = false;
    /**
     * Index into products, captured from the tapped row's bind position; onConfirm uses it to find
     * the product to update.
     */
    private int selectedPosition;
    private StockCheck stockCheck;
    private StockProductStore stockProductDao;

    public StockProductEditAdapter(Context context) {
        this(context,null);
    }

    public StockProductEditAdapter(Context context, ArrayList<StockProduct> products) {
        // The store is opened from the application instance rather than from the passed context.
        stockProductDao = new StockProductStore(MyApplication.getInstance());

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
                        if (stockCheck != null) {
                            // Only an existing saved row for this check and product is updated.
                            // When the lookup finds none, neither the store nor the displayed
                            // quantity changes, and without a stock check nothing is saved at all.
                            ArrayList<StockProductSave> array= (ArrayList<StockProductSave>) stockProductDao.findByCrnoAndProduct(stockCheck.crno,products.get(selectedPosition).productid);
                            if(!CollectionUtils.isEmpty(array)) {
                                StockProductSave storeSave=array.get(0);
                                storeSave.setRealquantity(quantity);
                                // A row whose local flag is "1" keeps editmark "1" and local "1";
                                // any other row gets editmark "2".
                                if(!"1".equals(array.get(0).getLocal()))
                                    storeSave.setEditmark("2");
                                else {
                                    storeSave.setEditmark("1");
                                    storeSave.setLocal("1");
                                }
                                // The edit time is stored as milliseconds since the epoch, written
                                // as a string.
                                storeSave.setEdittime(String.valueOf(System.currentTimeMillis()));
                                stockProductDao.save(storeSave);

                                // The in-memory product is updated as well, so the refreshed row
                                // shows the new quantity without reloading from the store.
                                products.get(selectedPosition).realquantity=quantity;
                                refreshAdapter();
                            }
                        }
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
                // Example: a 1920 px root over an 1100 px anchor differs by 820, which is above
                // 400, so a flagged popup is shown at the top; a difference of 100 falls through
                // to the else branch.
                if (heightDiff > 400) {
                    if (popupShowing) popup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 150);
                    // When the keyboard closes while the popup is flagged as showing, the flag is
                    // cleared and the popup dismissed, so the next showPopup call sets the flag
                    // again.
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
        // initPopup reads anchorView right away, so the anchor must be non-null; each call also
        // adds one more layout listener to it.
        initPopup();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stock_product, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StockProduct product = products.get(position);
        selectedProduct = product;

        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            productHolder.nameText.setText(product.productname);
            productHolder.barcodeText.setText(product.barcode);
            productHolder.specText.setText(product.spec);
            productHolder.storeCodeText.setText(product.storecode);
            productHolder.quantityText.setText(product.realquantity);

            if (stockCheck != null) {
                // Edit and delete controls are set up only when the stored user id equals the
                // check's makerid; otherwise the edit icon is hidden.
                if (AppPrefs.getUserId().equals(stockCheck.makerid)) {
                    productHolder.editIcon.setVisibility(View.VISIBLE);
                    productHolder.editIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedProduct = product;
                            selectedPosition=position;
                            // showPopup does nothing until setAnchorView has built the popup.
                            showPopup(product);
                        }
                    });

                    productHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            new MultiChoiceDialog(context, "操作", new String[]{"删除"},
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            if (which==0) {
                                                if (stockCheck != null) {
                                                    // The saved row is found by check number and product
                                                    // id. The product is then removed by identity from
                                                    // the displayed list, whether or not a saved row
                                                    // existed.
                                                    ArrayList<StockProductSave> array = (ArrayList<StockProductSave>) stockProductDao.findByCrnoAndProduct(stockCheck.crno, product.productid);
                                                    if (!CollectionUtils.isEmpty(array)) {
                                                        StockProductSave storeSave = array.get(0);
                                                        // A row created locally (local "1") is deleted from
                                                        // the store outright; any other row is kept, marked
                                                        // with editmark "3" and saved.
                                                        if ("1".equals(storeSave.getLocal()))
                                                            stockProductDao.deleteByCrnoAndProduct(storeSave.getCrno(), storeSave.getProductid());
                                                        else {
                                                            storeSave.setEditmark("3");
                                                            // This edit time is whole seconds since the epoch.
                                                            storeSave.setEdittime(String.valueOf(System.currentTimeMillis()/1000));
                                                            stockProductDao.save(storeSave);
                                                        }
                                                    }
                                                }
                                                products.remove(product);
                                                refreshAdapter();
                                            }
                                        }

                                    }).show();
                            // Returning false reports the long click as not consumed.
                            return false;
                        }
                    });


                } else {
                    productHolder.editIcon.setVisibility(View.GONE);
                }
            } else {
                productHolder.editIcon.setVisibility(View.GONE);
            }
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameText;
        private TextView barcodeText;
        private TextView specText;
        private TextView storeCodeText;
        private TextView quantityText;
        private ImageView editIcon;

        public ProductViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = itemView.findViewById(R.id.tvProductName);
            barcodeText = itemView.findViewById(R.id.tvBarcode);
            specText = itemView.findViewById(R.id.tvSpec);
            storeCodeText = itemView.findViewById(R.id.tvStoreCode);
            quantityText = itemView.findViewById(R.id.tvRealQuantity);
            editIcon = itemView.findViewById(R.id.ivEdit);
        }
    }

    public void setProducts(List<StockProduct> products) {
        // The list is stored as given, including null, which getItemCount treats as zero rows.
        this.products = products;
        refreshAdapter();
    }

    public void setStockCheck(StockCheck stockCheck) {
        // Takes effect on the next bind; this setter does not refresh.
        this.stockCheck = stockCheck;
    }

    private void showPopup(StockProduct product) {
        if (popup == null) return;
        // The popup receives the current check and product before the keyboard is toggled. The
        // popup window itself is shown later, by the layout listener, once the keyboard opens.
        popup.showProduct(stockCheck,product);

        UiUtils.toggleSoftInputIfActive(context);
        // Each call flips the flag, so two calls in a row with no keyboard close in between leave
        // it cleared.
        if (popupShowing) popupShowing = false;
        else popupShowing = true;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }
}
