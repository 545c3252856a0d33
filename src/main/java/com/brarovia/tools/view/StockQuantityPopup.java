/*
 * Full-screen popup for entering the counted quantity of one product during a stock check. The
 * constructor inflates the layout and wires the buttons. A caller fills it with either showProduct
 * overload, which shows the product's labels and prefills any quantity already saved for that
 * check and product, and then shows it. Confirm passes the trimmed entry to the QuantityListener
 * and closes the popup. Cancel only closes it, and a tap on the blank area is handed to the
 * listener.
 */
package com.brarovia.tools.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.StockProduct;
import com.brarovia.tools.dao.stock.StockProductStore;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.database.db.StockProductInfo;
import com.brarovia.tools.database.db.StockProductSave;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.List;

/**
 * 盘点输入数量
 */
public class StockQuantityPopup extends PopupWindow implements View.OnClickListener, View
    .OnFocusChangeListener {

    private Context context;

    private QuantityListener listener;

    private EditText quantityEdit;

    private TextView confirmButton,cancelButton,nameText,barcodeText,storeCodeText,unitsText,specText;

    private View blankView;

    public StockQuantityPopup(Context context, View anchor, QuantityListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * 显示出來之前设置数据
     *
     * @param product
     */
    public void showProduct(StockCheck check, StockProductInfo product) {
        // A null check or product returns early, so the popup keeps whatever it showed before.
        if (null == check || null == product) {
            return;
        }
        nameText.setText(product.getName());
        barcodeText.setText(product.getBarcode());
        storeCodeText.setText(product.getStorecode());
        unitsText.setText(product.getUnits());
        specText.setText(product.getSpec());
        // Saved counts are looked up by the check's crno and the product id. The first match
        // supplies the prefilled quantity, and the caret goes after it so typing appends.
        StockProductStore productStore = new StockProductStore(MyApplication.getInstance());
        List<StockProductSave> realProductList = productStore.findByCrnoAndProduct(check.crno, product.getId());
        if (!CollectionUtils.isEmpty(realProductList)) {
            String realquantity = realProductList.get(0).getRealquantity();
            quantityEdit.setText(realquantity);
            quantityEdit.setSelection(realquantity.length());
        } else {
            // With no saved count the field is cleared, so the previous product's value does not
            // carry over.
            quantityEdit.setText("");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The focus listener is removed on dismiss and added again in showAtLocation, so it is set
        // only while the popup is shown.
        quantityEdit.setOnFocusChangeListener(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The popup does not close itself here; the listener decides what a blank-area tap
            // does.
            case R.id.blankSpace:
                if (null != listener) {
                    listener.onBlankClick();
                }
                break;
            case R.id.tvBtnCancel:
                // Toggles the soft keyboard through UiUtils before closing.
                UiUtils.toggleSoftInput(context);
                dismiss();
                break;
            case R.id.tvBtnConfirm:
                // An empty or whitespace-only entry shows a toast and keeps the popup open without
                // calling the listener.
                if (TextUtils.isEmpty(quantityEdit.getText().toString().trim())) {
                    UiUtils.showToast(context, "请输入数量");
                    return;
                }
                if (null != listener) {
                    listener.onConfirm(quantityEdit.getText().toString().trim());
                }
                // The field is cleared after the listener has the value, so the next showing
                // starts empty unless showProduct prefills it.
                quantityEdit.getText().clear();
                UiUtils.toggleSoftInput(context);
                dismiss();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * 数量输入回调
     */
    public interface QuantityListener {
        /**
         * 点击空白区域
         */
        void onBlankClick();

        /**
         * 确定数量
         */
        void onConfirm(String quantity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        quantityEdit.setOnFocusChangeListener(this);
    }

    /**
     * 显示出來之前设置数据
     *
     * @param product
     */
    public void showProduct(StockCheck check, StockProduct product) {
        // Same filling as the other overload, reading a StockProduct's public fields and using
        // productid for the lookup.
        if (null == check || null == product) {
            return;
        }
        nameText.setText(product.productname);
        barcodeText.setText(product.barcode);
        storeCodeText.setText(product.storecode);
        unitsText.setText(product.units);
        specText.setText(product.spec);
        StockProductStore productStore = new StockProductStore(MyApplication.getInstance());
        List<StockProductSave> realProductList = productStore.findByCrnoAndProduct(check.crno, product.productid);
        if (!CollectionUtils.isEmpty(realProductList)) {
            String realquantity = realProductList.get(0).getRealquantity();
            quantityEdit.setText(realquantity);
            quantityEdit.setSelection(realquantity.length());
        } else {
            quantityEdit.setText("");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflated without a parent, so the root's own layout params are ignored, and setWidth and
        // setHeight below size the window.
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_publish_bottom, null);
        this.setContentView(mMenuView);
        // 背景半透明
        mMenuView.getBackground().setAlpha(150);
        quantityEdit = (EditText) mMenuView.findViewById(R.id.etRealQuantity);
        confirmButton = (TextView) mMenuView.findViewById(R.id.tvBtnConfirm);
        nameText = (TextView) mMenuView.findViewById(R.id.tvName);
        barcodeText = (TextView) mMenuView.findViewById(R.id.tvBarcode);
        storeCodeText = (TextView) mMenuView.findViewById(R.id.tvStoreCode);
        unitsText = (TextView) mMenuView.findViewById(R.id.tvUnits);
        specText = (TextView) mMenuView.findViewById(R.id.tvSpec);
        cancelButton = (TextView) mMenuView.findViewById(R.id.tvBtnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        blankView = mMenuView.findViewById(R.id.blankSpace);
        blankView.setOnClickListener(this);
        // 设置popWindow的大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置窗口高度为拉伸屏幕的高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 输入监听
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
