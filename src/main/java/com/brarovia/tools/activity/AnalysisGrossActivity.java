/*
 * Shows gross-margin band statistics in a grid of 120 TextViews, ten views for each of twelve
 * bands. An AnalysisGrossProfitInfo arrives serialized in the launch Bundle, and each of its
 * twelve AnalysisGrossProfitBean getters feeds one row. The base activity's hooks split the work:
 * readArguments stores the info object, initView binds every view from the layout returned by
 * getLayoutId, and loadData copies each band into its row. loadData dereferences the view fields,
 * so it depends on initView having run first; when no info object was passed, loadData writes
 * nothing. Share values are scaled by 100 and given a percent sign, while counts and amounts are
 * formatted unscaled.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.AnalysisGrossProfitBean;
import com.brarovia.tools.bean.AnalysisGrossProfitInfo;
import com.brarovia.tools.util.UiUtils;

/**
 * Display-only screen: it holds one data object plus the views that show it, and its listener and
 * click hooks do nothing.
 */
public class AnalysisGrossActivity extends BaseActivity{

    /**
     * Assigned only in readArguments and read only in loadData. It stays null when the Bundle is
     * null or has no value under "extra_sale_gross", and loadData then leaves every view as the
     * layout created it.
     */
    private AnalysisGrossProfitInfo grossProfitInfo;

    /**
     * Row for the lowest band, filled from getLow_p_10. Every row keeps the same ten-column order:
     * stock quantity, stock SKU, stock quantity share, sold quantity, sold SKU, sold quantity
     * share, stock amount, stock amount share, sold amount, sold amount share. The four share
     * views receive a fraction multiplied by 100.
     */
    private TextView stockQuantity10View, stockSku10View, stockQuantityPercent10View, quantity10View, saleSku10View, quantityPercent10View,
    stockAmount10View, stockAmountPercent10View, amount10View, amountPercent10View;

    /**
     * Row filled from getLow_p_10_15. The number in each field name is the band's upper edge, so
     * the "15" fields show the 10%~15% band, not a band starting at 15%.
     */
    private TextView stockQuantity15View, stockSku15View, stockQuantityPercent15View, quantity15View, saleSku15View, quantityPercent15View,
            stockAmount15View, stockAmountPercent15View, amount15View, amountPercent15View;

    /**
     * Row filled from getLow_p_15_20, following the same upper-edge naming as the rows above.
     */
    private TextView stockQuantity20View, stockSku20View, stockQuantityPercent20View, quantity20View, saleSku20View, quantityPercent20View,
            stockAmount20View, stockAmountPercent20View, amount20View, amountPercent20View;

    /**
     * Row filled from getLow_p_20_25.
     */
    private TextView stockQuantity25View, stockSku25View, stockQuantityPercent25View, quantity25View, saleSku25View, quantityPercent25View,
            stockAmount25View, stockAmountPercent25View, amount25View, amountPercent25View;

    /**
     * Row filled from getLow_p_25_30.
     */
    private TextView stockQuantity30View, stockSku30View, stockQuantityPercent30View, quantity30View, saleSku30View, quantityPercent30View,
            stockAmount30View, stockAmountPercent30View, amount30View, amountPercent30View;

    /**
     * Row filled from getLow_p_30_35.
     */
    private TextView stockQuantity35View, stockSku35View, stockQuantityPercent35View, quantity35View, saleSku35View, quantityPercent35View,
            stockAmount35View, stockAmountPercent35View, amount35View, amountPercent35View;

    /**
     * Row filled from getLow_p_35_40.
     */
    private TextView stockQuantity40View, stockSku40View, stockQuantityPercent40View, quantity40View, saleSku40View, quantityPercent40View,
            stockAmount40View, stockAmountPercent40View, amount40View, amountPercent40View;

    /**
     * Row filled from getLow_p_40_45.
     */
    private TextView stockQuantity45View, stockSku45View, stockQuantityPercent45View, quantity45View, saleSku45View, quantityPercent45View,
            stockAmount45View, stockAmountPercent45View, amount45View, amountPercent45View;

    /**
     * Row filled from getLow_p_45_50.
     */
    private TextView stockQuantity50View, stockSku50View, stockQuantityPercent50View, quantity50View, saleSku50View, quantityPercent50View,
            stockAmount50View, stockAmountPercent50View, amount50View, amountPercent50View;

    /**
     * Row filled from getLow_p_50_55.
     */
    private TextView stockQuantity55View, stockSku55View, stockQuantityPercent55View, quantity55View, saleSku55View, quantityPercent55View,
            stockAmount55View, stockAmountPercent55View, amount55View, amountPercent55View;

    /**
     * Row filled from getLow_p_55_60, the last band that has an upper edge.
     */
    private TextView stockQuantity60View, stockSku60View, stockQuantityPercent60View, quantity60View, saleSku60View, quantityPercent60View,
            stockAmount60View, stockAmountPercent60View, amount60View, amountPercent60View;

    /**
     * Open-ended top row, filled from getHigh_p_60. It uses "More" in place of a number because
     * this band has no upper edge.
     */
    private TextView stockQuantityMoreView, stockSkuMoreView, stockQuantityPercentMoreView, quantityMoreView, saleSkuMoreView, quantityPercentMoreView,
            stockAmountMoreView, stockAmountPercentMoreView, amountMoreView, amountPercentMoreView;

    @Override
    public void readArguments(Bundle bundle) {
        // A null Bundle leaves grossProfitInfo null, and loadData's own null check then skips
        // every write.
        if (null != bundle) {
            // The key must match the one the launching code used. A missing key yields null, which
            // loadData tolerates. A value of another type under this key makes the cast throw
            // ClassCastException here, before any view is bound.
            grossProfitInfo = (AnalysisGrossProfitInfo) bundle.getSerializable("extra_sale_gross");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // The cast fixes the argument's static type as CharSequence for the base-class title
        // setter; the text is a fixed label, not taken from the data.
        setTitleText((CharSequence) "商品毛利结构区间");

        // Every id below must exist in activity_analysis_gross. Each result is cast to TextView,
        // so an id that names a view of another class throws ClassCastException at this point
        // rather than in loadData.
        stockQuantity10View = (TextView) findView(R.id.tvStockQuantity10);
        stockSku10View = (TextView) findView(R.id.tvStockSKU10);
        stockQuantityPercent10View = (TextView) findView(R.id.tvStockQuantityPercent10);
        quantity10View = (TextView) findView(R.id.tvQuantity10);
        saleSku10View = (TextView) findView(R.id.tvSaleSKU10);
        quantityPercent10View = (TextView) findView(R.id.tvQuantityPercent10);
        stockAmount10View = (TextView) findView(R.id.tvStockAmount10);
        stockAmountPercent10View = (TextView) findView(R.id.tvStockAmountPercent10);
        amount10View = (TextView) findView(R.id.tvAmount10);
        amountPercent10View = (TextView) findView(R.id.tvAmountPercent10);

        // Same ten bindings for the 10%~15% row. Adding or removing a column means changing every
        // one of the twelve blocks here, the matching field declaration and the matching block in
        // loadData.
        stockQuantity15View = (TextView) findView(R.id.tvStockQuantity15);
        stockSku15View = (TextView) findView(R.id.tvStockSKU15);
        stockQuantityPercent15View = (TextView) findView(R.id.tvStockQuantityPercent15);
        quantity15View = (TextView) findView(R.id.tvQuantity15);
        saleSku15View = (TextView) findView(R.id.tvSaleSKU15);
        quantityPercent15View = (TextView) findView(R.id.tvQuantityPercent15);
        stockAmount15View = (TextView) findView(R.id.tvStockAmount15);
        stockAmountPercent15View = (TextView) findView(R.id.tvStockAmountPercent15);
        amount15View = (TextView) findView(R.id.tvAmount15);
        amountPercent15View = (TextView) findView(R.id.tvAmountPercent15);

        // Ids follow the pattern tv + column + band suffix, so the 15%~20% row uses suffix 20.
        stockQuantity20View = (TextView) findView(R.id.tvStockQuantity20);
        stockSku20View = (TextView) findView(R.id.tvStockSKU20);
        stockQuantityPercent20View = (TextView) findView(R.id.tvStockQuantityPercent20);
        quantity20View = (TextView) findView(R.id.tvQuantity20);
        saleSku20View = (TextView) findView(R.id.tvSaleSKU20);
        quantityPercent20View = (TextView) findView(R.id.tvQuantityPercent20);
        stockAmount20View = (TextView) findView(R.id.tvStockAmount20);
        stockAmountPercent20View = (TextView) findView(R.id.tvStockAmountPercent20);
        amount20View = (TextView) findView(R.id.tvAmount20);
        amountPercent20View = (TextView) findView(R.id.tvAmountPercent20);

        stockQuantity25View = (TextView) findView(R.id.tvStockQuantity25);
        stockSku25View = (TextView) findView(R.id.tvStockSKU25);
        stockQuantityPercent25View = (TextView) findView(R.id.tvStockQuantityPercent25);
        quantity25View = (TextView) findView(R.id.tvQuantity25);
        saleSku25View = (TextView) findView(R.id.tvSaleSKU25);
        quantityPercent25View = (TextView) findView(R.id.tvQuantityPercent25);
        stockAmount25View = (TextView) findView(R.id.tvStockAmount25);
        stockAmountPercent25View = (TextView) findView(R.id.tvStockAmountPercent25);
        amount25View = (TextView) findView(R.id.tvAmount25);
        amountPercent25View = (TextView) findView(R.id.tvAmountPercent25);

        stockQuantity30View = (TextView) findView(R.id.tvStockQuantity30);
        stockSku30View = (TextView) findView(R.id.tvStockSKU30);
        stockQuantityPercent30View = (TextView) findView(R.id.tvStockQuantityPercent30);
        quantity30View = (TextView) findView(R.id.tvQuantity30);
        saleSku30View = (TextView) findView(R.id.tvSaleSKU30);
        quantityPercent30View = (TextView) findView(R.id.tvQuantityPercent30);
        stockAmount30View = (TextView) findView(R.id.tvStockAmount30);
        stockAmountPercent30View = (TextView) findView(R.id.tvStockAmountPercent30);
        amount30View = (TextView) findView(R.id.tvAmount30);
        amountPercent30View = (TextView) findView(R.id.tvAmountPercent30);

        stockQuantity35View = (TextView) findView(R.id.tvStockQuantity35);
        stockSku35View = (TextView) findView(R.id.tvStockSKU35);
        stockQuantityPercent35View = (TextView) findView(R.id.tvStockQuantityPercent35);
        quantity35View = (TextView) findView(R.id.tvQuantity35);
        saleSku35View = (TextView) findView(R.id.tvSaleSKU35);
        quantityPercent35View = (TextView) findView(R.id.tvQuantityPercent35);
        stockAmount35View = (TextView) findView(R.id.tvStockAmount35);
        stockAmountPercent35View = (TextView) findView(R.id.tvStockAmountPercent35);
        amount35View = (TextView) findView(R.id.tvAmount35);
        amountPercent35View = (TextView) findView(R.id.tvAmountPercent35);

        // The 35%~40% row binds to suffix 40, in line with the upper-edge naming.
        stockQuantity40View = (TextView) findView(R.id.tvStockQuantity40);
        stockSku40View = (TextView) findView(R.id.tvStockSKU40);
        stockQuantityPercent40View = (TextView) findView(R.id.tvStockQuantityPercent40);
        quantity40View = (TextView) findView(R.id.tvQuantity40);
        saleSku40View = (TextView) findView(R.id.tvSaleSKU40);
        quantityPercent40View = (TextView) findView(R.id.tvQuantityPercent40);
        stockAmount40View = (TextView) findView(R.id.tvStockAmount40);
        stockAmountPercent40View = (TextView) findView(R.id.tvStockAmountPercent40);
        amount40View = (TextView) findView(R.id.tvAmount40);
        amountPercent40View = (TextView) findView(R.id.tvAmountPercent40);

        stockQuantity45View = (TextView) findView(R.id.tvStockQuantity45);
        stockSku45View = (TextView) findView(R.id.tvStockSKU45);
        stockQuantityPercent45View = (TextView) findView(R.id.tvStockQuantityPercent45);
        quantity45View = (TextView) findView(R.id.tvQuantity45);
        saleSku45View = (TextView) findView(R.id.tvSaleSKU45);
        quantityPercent45View = (TextView) findView(R.id.tvQuantityPercent45);
        stockAmount45View = (TextView) findView(R.id.tvStockAmount45);
        stockAmountPercent45View = (TextView) findView(R.id.tvStockAmountPercent45);
        amount45View = (TextView) findView(R.id.tvAmount45);
        amountPercent45View = (TextView) findView(R.id.tvAmountPercent45);

        stockQuantity50View = (TextView) findView(R.id.tvStockQuantity50);
        stockSku50View = (TextView) findView(R.id.tvStockSKU50);
        stockQuantityPercent50View = (TextView) findView(R.id.tvStockQuantityPercent50);
        quantity50View = (TextView) findView(R.id.tvQuantity50);
        saleSku50View = (TextView) findView(R.id.tvSaleSKU50);
        quantityPercent50View = (TextView) findView(R.id.tvQuantityPercent50);
        stockAmount50View = (TextView) findView(R.id.tvStockAmount50);
        stockAmountPercent50View = (TextView) findView(R.id.tvStockAmountPercent50);
        amount50View = (TextView) findView(R.id.tvAmount50);
        amountPercent50View = (TextView) findView(R.id.tvAmountPercent50);

        stockQuantity55View = (TextView) findView(R.id.tvStockQuantity55);
        stockSku55View = (TextView) findView(R.id.tvStockSKU55);
        stockQuantityPercent55View = (TextView) findView(R.id.tvStockQuantityPercent55);
        quantity55View = (TextView) findView(R.id.tvQuantity55);
        saleSku55View = (TextView) findView(R.id.tvSaleSKU55);
        quantityPercent55View = (TextView) findView(R.id.tvQuantityPercent55);
        stockAmount55View = (TextView) findView(R.id.tvStockAmount55);
        stockAmountPercent55View = (TextView) findView(R.id.tvStockAmountPercent55);
        amount55View = (TextView) findView(R.id.tvAmount55);
        amountPercent55View = (TextView) findView(R.id.tvAmountPercent55);

        // Last numbered row, for the 55%~60% band.
        stockQuantity60View = (TextView) findView(R.id.tvStockQuantity60);
        stockSku60View = (TextView) findView(R.id.tvStockSKU60);
        stockQuantityPercent60View = (TextView) findView(R.id.tvStockQuantityPercent60);
        quantity60View = (TextView) findView(R.id.tvQuantity60);
        saleSku60View = (TextView) findView(R.id.tvSaleSKU60);
        quantityPercent60View = (TextView) findView(R.id.tvQuantityPercent60);
        stockAmount60View = (TextView) findView(R.id.tvStockAmount60);
        stockAmountPercent60View = (TextView) findView(R.id.tvStockAmountPercent60);
        amount60View = (TextView) findView(R.id.tvAmount60);
        amountPercent60View = (TextView) findView(R.id.tvAmountPercent60);

        // The open-ended row uses the suffix "More" in both field names and ids, so a loop over
        // numeric suffixes alone would skip it.
        stockQuantityMoreView = (TextView) findView(R.id.tvStockQuantityMore);
        stockSkuMoreView = (TextView) findView(R.id.tvStockSKUMore);
        stockQuantityPercentMoreView = (TextView) findView(R.id.tvStockQuantityPercentMore);
        quantityMoreView = (TextView) findView(R.id.tvQuantityMore);
        saleSkuMoreView = (TextView) findView(R.id.tvSaleSKUMore);
        quantityPercentMoreView = (TextView) findView(R.id.tvQuantityPercentMore);
        stockAmountMoreView = (TextView) findView(R.id.tvStockAmountMore);
        stockAmountPercentMoreView = (TextView) findView(R.id.tvStockAmountPercentMore);
        amountMoreView = (TextView) findView(R.id.tvAmountMore);
        amountPercentMoreView = (TextView) findView(R.id.tvAmountPercentMore);

    }

    @Override
    public void loadData(Context context) {
        // Without this guard each getter call below would dereference null. With it, a missing
        // info object leaves every row showing the layout's own text.
        if (null != grossProfitInfo) {
            // 10%以下
            AnalysisGrossProfitBean item10 = grossProfitInfo.getLow_p_10();
            // A band missing from the info object is replaced by a freshly constructed bean, so
            // its row is still written with whatever the getters of a default bean return. Without
            // this step a single absent band would throw and stop the rows after it from being
            // filled.
            if (null == item10) {
                item10 = new AnalysisGrossProfitBean();
            }
            // Counts and amounts go to formatDecimal unscaled. Only the four share columns are
            // multiplied by 100.
            stockQuantity10View.setText(UiUtils.formatDecimal(item10.getTermfstockquantity()));
            stockSku10View.setText(UiUtils.formatDecimal(item10.getStockSKU()));
            // Shares are held as fractions and scaled for display: a stock quantity share of 0.375
            // becomes 37.5, is formatted, and then "%" is appended by concatenation after
            // formatting.
            stockQuantityPercent10View.setText(UiUtils.formatDecimal(item10.getStockquantitypercent() * 100) + "%");
            quantity10View.setText(UiUtils.formatDecimal(item10.getQuantity()));
            saleSku10View.setText(UiUtils.formatDecimal(item10.getSaleSKU()));
            // The sold quantity share uses the same scaling; for example, 0.05 becomes 5.0 before
            // formatting.
            quantityPercent10View.setText(UiUtils.formatDecimal(item10.getQuantitypercent() * 100) + "%");
            // The stock amount is shown as returned, with no scaling and no unit suffix.
            stockAmount10View.setText(UiUtils.formatDecimal(item10.getTermfstockamount()));
            stockAmountPercent10View.setText(UiUtils.formatDecimal(item10.getStockamountpercent() * 100) + "%");
            amount10View.setText(UiUtils.formatDecimal(item10.getAmount()));
            // The sold amount share closes the row. It is the fourth and last column that is
            // scaled by 100 and given a "%" suffix.
            amountPercent10View.setText(UiUtils.formatDecimal(item10.getAmountpercent() * 100) + "%");

            // 10%~15%
            AnalysisGrossProfitBean item15 = grossProfitInfo.getLow_p_10_15();
            // Same null replacement as the first band. Each band is checked on its own, so one
            // null band does not blank or skip any other row.
            if (null == item15) {
                item15 = new AnalysisGrossProfitBean();
            }
            // Column mapping is identical to the block above; only the getter and the target views
            // change.
            stockQuantity15View.setText(UiUtils.formatDecimal(item15.getTermfstockquantity()));
            stockSku15View.setText(UiUtils.formatDecimal(item15.getStockSKU()));
            stockQuantityPercent15View.setText(UiUtils.formatDecimal(item15.getStockquantitypercent() * 100) + "%");
            quantity15View.setText(UiUtils.formatDecimal(item15.getQuantity()));
            saleSku15View.setText(UiUtils.formatDecimal(item15.getSaleSKU()));
            quantityPercent15View.setText(UiUtils.formatDecimal(item15.getQuantitypercent() * 100) + "%");
            stockAmount15View.setText(UiUtils.formatDecimal(item15.getTermfstockamount()));
            stockAmountPercent15View.setText(UiUtils.formatDecimal(item15.getStockamountpercent() * 100) + "%");
            amount15View.setText(UiUtils.formatDecimal(item15.getAmount()));
            amountPercent15View.setText(UiUtils.formatDecimal(item15.getAmountpercent() * 100) + "%");

            // 15%~20%
            AnalysisGrossProfitBean item20 = grossProfitInfo.getLow_p_15_20();
            // Each block reads its own getter into its own local variable. Pairing a getter with
            // the wrong row's views would show values in the wrong band with no error.
            if (null == item20) {
                item20 = new AnalysisGrossProfitBean();
            }
            stockQuantity20View.setText(UiUtils.formatDecimal(item20.getTermfstockquantity()));
            stockSku20View.setText(UiUtils.formatDecimal(item20.getStockSKU()));
            // Shares here follow the same fraction-times-100 rule; a value of 1.0 shows as 100
            // followed by "%".
            stockQuantityPercent20View.setText(UiUtils.formatDecimal(item20.getStockquantitypercent() * 100) + "%");
            quantity20View.setText(UiUtils.formatDecimal(item20.getQuantity()));
            saleSku20View.setText(UiUtils.formatDecimal(item20.getSaleSKU()));
            quantityPercent20View.setText(UiUtils.formatDecimal(item20.getQuantitypercent() * 100) + "%");
            stockAmount20View.setText(UiUtils.formatDecimal(item20.getTermfstockamount()));
            stockAmountPercent20View.setText(UiUtils.formatDecimal(item20.getStockamountpercent() * 100) + "%");
            amount20View.setText(UiUtils.formatDecimal(item20.getAmount()));
            amountPercent20View.setText(UiUtils.formatDecimal(item20.getAmountpercent() * 100) + "%");

            // 20%~25%
            AnalysisGrossProfitBean item25 = grossProfitInfo.getLow_p_20_25();
            // The 20%~25% band gets the same default-bean fallback.
            if (null == item25) {
                item25 = new AnalysisGrossProfitBean();
            }
            stockQuantity25View.setText(UiUtils.formatDecimal(item25.getTermfstockquantity()));
            stockSku25View.setText(UiUtils.formatDecimal(item25.getStockSKU()));
            stockQuantityPercent25View.setText(UiUtils.formatDecimal(item25.getStockquantitypercent() * 100) + "%");
            quantity25View.setText(UiUtils.formatDecimal(item25.getQuantity()));
            saleSku25View.setText(UiUtils.formatDecimal(item25.getSaleSKU()));
            quantityPercent25View.setText(UiUtils.formatDecimal(item25.getQuantitypercent() * 100) + "%");
            stockAmount25View.setText(UiUtils.formatDecimal(item25.getTermfstockamount()));
            stockAmountPercent25View.setText(UiUtils.formatDecimal(item25.getStockamountpercent() * 100) + "%");
            amount25View.setText(UiUtils.formatDecimal(item25.getAmount()));
            amountPercent25View.setText(UiUtils.formatDecimal(item25.getAmountpercent() * 100) + "%");

            // 25%~30%
            AnalysisGrossProfitBean item30 = grossProfitInfo.getLow_p_25_30();
            // The 25%~30% band gets the same default-bean fallback.
            if (null == item30) {
                item30 = new AnalysisGrossProfitBean();
            }
            stockQuantity30View.setText(UiUtils.formatDecimal(item30.getTermfstockquantity()));
            stockSku30View.setText(UiUtils.formatDecimal(item30.getStockSKU()));
            stockQuantityPercent30View.setText(UiUtils.formatDecimal(item30.getStockquantitypercent() * 100) + "%");
            quantity30View.setText(UiUtils.formatDecimal(item30.getQuantity()));
            saleSku30View.setText(UiUtils.formatDecimal(item30.getSaleSKU()));
            quantityPercent30View.setText(UiUtils.formatDecimal(item30.getQuantitypercent() * 100) + "%");
            stockAmount30View.setText(UiUtils.formatDecimal(item30.getTermfstockamount()));
            stockAmountPercent30View.setText(UiUtils.formatDecimal(item30.getStockamountpercent() * 100) + "%");
            amount30View.setText(UiUtils.formatDecimal(item30.getAmount()));
            amountPercent30View.setText(UiUtils.formatDecimal(item30.getAmountpercent() * 100) + "%");

            // 30%~35%
            AnalysisGrossProfitBean item35 = grossProfitInfo.getLow_p_30_35();
            // The 30%~35% band gets the same default-bean fallback.
            if (null == item35) {
                item35 = new AnalysisGrossProfitBean();
            }
            stockQuantity35View.setText(UiUtils.formatDecimal(item35.getTermfstockquantity()));
            stockSku35View.setText(UiUtils.formatDecimal(item35.getStockSKU()));
            stockQuantityPercent35View.setText(UiUtils.formatDecimal(item35.getStockquantitypercent() * 100) + "%");
            quantity35View.setText(UiUtils.formatDecimal(item35.getQuantity()));
            saleSku35View.setText(UiUtils.formatDecimal(item35.getSaleSKU()));
            quantityPercent35View.setText(UiUtils.formatDecimal(item35.getQuantitypercent() * 100) + "%");
            stockAmount35View.setText(UiUtils.formatDecimal(item35.getTermfstockamount()));
            stockAmountPercent35View.setText(UiUtils.formatDecimal(item35.getStockamountpercent() * 100) + "%");
            amount35View.setText(UiUtils.formatDecimal(item35.getAmount()));
            amountPercent35View.setText(UiUtils.formatDecimal(item35.getAmountpercent() * 100) + "%");

            // 35%~40%
            AnalysisGrossProfitBean item40 = grossProfitInfo.getLow_p_35_40();
            // The 35%~40% band gets the same default-bean fallback.
            if (null == item40) {
                item40 = new AnalysisGrossProfitBean();
            }
            stockQuantity40View.setText(UiUtils.formatDecimal(item40.getTermfstockquantity()));
            stockSku40View.setText(UiUtils.formatDecimal(item40.getStockSKU()));
            stockQuantityPercent40View.setText(UiUtils.formatDecimal(item40.getStockquantitypercent() * 100) + "%");
            quantity40View.setText(UiUtils.formatDecimal(item40.getQuantity()));
            saleSku40View.setText(UiUtils.formatDecimal(item40.getSaleSKU()));
            quantityPercent40View.setText(UiUtils.formatDecimal(item40.getQuantitypercent() * 100) + "%");
            stockAmount40View.setText(UiUtils.formatDecimal(item40.getTermfstockamount()));
            stockAmountPercent40View.setText(UiUtils.formatDecimal(item40.getStockamountpercent() * 100) + "%");
            amount40View.setText(UiUtils.formatDecimal(item40.getAmount()));
            amountPercent40View.setText(UiUtils.formatDecimal(item40.getAmountpercent() * 100) + "%");

            // 40%~45%
            AnalysisGrossProfitBean item45 = grossProfitInfo.getLow_p_40_45();
            // The 40%~45% band gets the same default-bean fallback.
            if (null == item45) {
                item45 = new AnalysisGrossProfitBean();
            }
            stockQuantity45View.setText(UiUtils.formatDecimal(item45.getTermfstockquantity()));
            stockSku45View.setText(UiUtils.formatDecimal(item45.getStockSKU()));
            stockQuantityPercent45View.setText(UiUtils.formatDecimal(item45.getStockquantitypercent() * 100) + "%");
            quantity45View.setText(UiUtils.formatDecimal(item45.getQuantity()));
            saleSku45View.setText(UiUtils.formatDecimal(item45.getSaleSKU()));
            quantityPercent45View.setText(UiUtils.formatDecimal(item45.getQuantitypercent() * 100) + "%");
            stockAmount45View.setText(UiUtils.formatDecimal(item45.getTermfstockamount()));
            stockAmountPercent45View.setText(UiUtils.formatDecimal(item45.getStockamountpercent() * 100) + "%");
            amount45View.setText(UiUtils.formatDecimal(item45.getAmount()));
            amountPercent45View.setText(UiUtils.formatDecimal(item45.getAmountpercent() * 100) + "%");

            // 45%~50%
            AnalysisGrossProfitBean item50 = grossProfitInfo.getLow_p_45_50();
            // The 45%~50% band gets the same default-bean fallback.
            if (null == item50) {
                item50 = new AnalysisGrossProfitBean();
            }
            stockQuantity50View.setText(UiUtils.formatDecimal(item50.getTermfstockquantity()));
            stockSku50View.setText(UiUtils.formatDecimal(item50.getStockSKU()));
            stockQuantityPercent50View.setText(UiUtils.formatDecimal(item50.getStockquantitypercent() * 100) + "%");
            quantity50View.setText(UiUtils.formatDecimal(item50.getQuantity()));
            saleSku50View.setText(UiUtils.formatDecimal(item50.getSaleSKU()));
            quantityPercent50View.setText(UiUtils.formatDecimal(item50.getQuantitypercent() * 100) + "%");
            stockAmount50View.setText(UiUtils.formatDecimal(item50.getTermfstockamount()));
            stockAmountPercent50View.setText(UiUtils.formatDecimal(item50.getStockamountpercent() * 100) + "%");
            amount50View.setText(UiUtils.formatDecimal(item50.getAmount()));
            amountPercent50View.setText(UiUtils.formatDecimal(item50.getAmountpercent() * 100) + "%");

            // 50%~55%
            AnalysisGrossProfitBean item55 = grossProfitInfo.getLow_p_50_55();
            // The 50%~55% band gets the same default-bean fallback.
            if (null == item55) {
                item55 = new AnalysisGrossProfitBean();
            }
            stockQuantity55View.setText(UiUtils.formatDecimal(item55.getTermfstockquantity()));
            stockSku55View.setText(UiUtils.formatDecimal(item55.getStockSKU()));
            stockQuantityPercent55View.setText(UiUtils.formatDecimal(item55.getStockquantitypercent() * 100) + "%");
            quantity55View.setText(UiUtils.formatDecimal(item55.getQuantity()));
            saleSku55View.setText(UiUtils.formatDecimal(item55.getSaleSKU()));
            quantityPercent55View.setText(UiUtils.formatDecimal(item55.getQuantitypercent() * 100) + "%");
            stockAmount55View.setText(UiUtils.formatDecimal(item55.getTermfstockamount()));
            stockAmountPercent55View.setText(UiUtils.formatDecimal(item55.getStockamountpercent() * 100) + "%");
            amount55View.setText(UiUtils.formatDecimal(item55.getAmount()));
            amountPercent55View.setText(UiUtils.formatDecimal(item55.getAmountpercent() * 100) + "%");

            // 55%~60%
            AnalysisGrossProfitBean item60 = grossProfitInfo.getLow_p_55_60();
            // The 55%~60% band gets the same default-bean fallback, the last one that comes from a
            // getLow_p getter.
            if (null == item60) {
                item60 = new AnalysisGrossProfitBean();
            }
            stockQuantity60View.setText(UiUtils.formatDecimal(item60.getTermfstockquantity()));
            stockSku60View.setText(UiUtils.formatDecimal(item60.getStockSKU()));
            stockQuantityPercent60View.setText(UiUtils.formatDecimal(item60.getStockquantitypercent() * 100) + "%");
            quantity60View.setText(UiUtils.formatDecimal(item60.getQuantity()));
            saleSku60View.setText(UiUtils.formatDecimal(item60.getSaleSKU()));
            quantityPercent60View.setText(UiUtils.formatDecimal(item60.getQuantitypercent() * 100) + "%");
            stockAmount60View.setText(UiUtils.formatDecimal(item60.getTermfstockamount()));
            stockAmountPercent60View.setText(UiUtils.formatDecimal(item60.getStockamountpercent() * 100) + "%");
            amount60View.setText(UiUtils.formatDecimal(item60.getAmount()));
            amountPercent60View.setText(UiUtils.formatDecimal(item60.getAmountpercent() * 100) + "%");

            // 60%以上
            AnalysisGrossProfitBean itemMore = grossProfitInfo.getHigh_p_60();
            // The open-ended band comes from getHigh_p_60 rather than a getLow_p getter, but it is
            // defaulted the same way when null.
            if (null == itemMore) {
                itemMore = new AnalysisGrossProfitBean();
            }
            // These writes target the views bound under the "More" ids in initView.
            stockQuantityMoreView.setText(UiUtils.formatDecimal(itemMore.getTermfstockquantity()));
            stockSkuMoreView.setText(UiUtils.formatDecimal(itemMore.getStockSKU()));
            // The top band's share uses the same scaling; 0.2 becomes 20.0 before formatting.
            stockQuantityPercentMoreView.setText(UiUtils.formatDecimal(itemMore.getStockquantitypercent() * 100) + "%");
            quantityMoreView.setText(UiUtils.formatDecimal(itemMore.getQuantity()));
            saleSkuMoreView.setText(UiUtils.formatDecimal(itemMore.getSaleSKU()));
            quantityPercentMoreView.setText(UiUtils.formatDecimal(itemMore.getQuantitypercent() * 100) + "%");
            stockAmountMoreView.setText(UiUtils.formatDecimal(itemMore.getTermfstockamount()));
            stockAmountPercentMoreView.setText(UiUtils.formatDecimal(itemMore.getStockamountpercent() * 100) + "%");
            amountMoreView.setText(UiUtils.formatDecimal(itemMore.getAmount()));
            // Last write of the method. Nothing is computed across bands, so the displayed shares
            // are only those the info object supplies for each band, and no total row is produced
            // here.
            amountPercentMoreView.setText(UiUtils.formatDecimal(itemMore.getAmountpercent() * 100) + "%");

        }

    }

    @Override
    public int getLayoutId() {
        // This layout must declare all 120 ids that initView looks up, and each must be a
        // TextView.
        return R.layout.activity_analysis_gross;
    }

    /**
     * No view on this screen takes input, so no listeners are registered.
     */
    @Override
    public void setListeners() {

    }

    /**
     * No click is handled; any view passed in is ignored.
     */
    @Override
    public void widgetClick(View v) {

    }
}
