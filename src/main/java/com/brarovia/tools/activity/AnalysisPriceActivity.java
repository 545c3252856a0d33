/*
 * Shows a fixed table of price-band statistics. A serialized AnalysisPriceInfo arrives in the
 * launch Bundle, and its twelve band beans are formatted into 120 TextViews, ten per band.
 * readArguments stores the object in analysisPriceInfo, initView binds every TextView from the
 * layout that getLayoutId names, and loadData copies each band's ten values into its views. The
 * percent getters are scaled by 100 and given a trailing %. loadData depends on both earlier
 * steps: it does nothing when no object was stored, and it writes straight into the view fields,
 * so it must run only after initView has bound them.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.AnalysisGrossProfitBean;
import com.brarovia.tools.bean.AnalysisPriceInfo;
import com.brarovia.tools.util.UiUtils;

/**
 * Lifecycle hooks are inherited from BaseActivity. This class supplies the layout id, argument
 * reading, view binding and data display, and leaves the listener and click hooks empty.
 */
public class AnalysisPriceActivity extends BaseActivity {

    /**
     * Band data taken from the launch Bundle. It stays null when the Bundle is null or has no
     * entry under the key, and in that case loadData leaves every view untouched.
     */
    private AnalysisPriceInfo analysisPriceInfo;
    /**
     * Each band has ten views, declared in the same order in every group: stock quantity, stock
     * SKU, stock quantity percent, quantity, sale SKU, quantity percent, stock amount, stock
     * amount percent, amount and amount percent. The numeric suffix matches the upper number of
     * the getter that fills the group, so the 10 group shows getLow_10 and the 30 group shows
     * getBetween10_30.
     */
    private TextView stockQuantity10;
    private TextView stockSku10;
    private TextView stockQuantityPercent10;
    private TextView quantity10;
    private TextView saleSku10;
    private TextView quantityPercent10;
    private TextView stockAmount10;
    private TextView stockAmountPercent10;
    private TextView amount10;
    private TextView amountPercent10;
    /**
     * Filled from getBetween10_30.
     */
    private TextView stockQuantity30;
    private TextView stockSku30;
    private TextView stockQuantityPercent30;
    private TextView quantity30;
    private TextView saleSku30;
    private TextView quantityPercent30;
    private TextView stockAmount30;
    private TextView stockAmountPercent30;
    private TextView amount30;
    private TextView amountPercent30;
    /**
     * Filled from getBetween30_60.
     */
    private TextView stockQuantity60;
    private TextView stockSku60;
    private TextView stockQuantityPercent60;
    private TextView quantity60;
    private TextView saleSku60;
    private TextView quantityPercent60;
    private TextView stockAmount60;
    private TextView stockAmountPercent60;
    private TextView amount60;
    private TextView amountPercent60;
    /**
     * Filled from getBetween60_90.
     */
    private TextView stockQuantity90;
    private TextView stockSku90;
    private TextView stockQuantityPercent90;
    private TextView quantity90;
    private TextView saleSku90;
    private TextView quantityPercent90;
    private TextView stockAmount90;
    private TextView stockAmountPercent90;
    private TextView amount90;
    private TextView amountPercent90;
    /**
     * Filled from getBetween90_120.
     */
    private TextView stockQuantity120;
    private TextView stockSku120;
    private TextView stockQuantityPercent120;
    private TextView quantity120;
    private TextView saleSku120;
    private TextView quantityPercent120;
    private TextView stockAmount120;
    private TextView stockAmountPercent120;
    private TextView amount120;
    private TextView amountPercent120;
    /**
     * Filled from getBetween120_150.
     */
    private TextView stockQuantity150;
    private TextView stockSku150;
    private TextView stockQuantityPercent150;
    private TextView quantity150;
    private TextView saleSku150;
    private TextView quantityPercent150;
    private TextView stockAmount150;
    private TextView stockAmountPercent150;
    private TextView amount150;
    private TextView amountPercent150;
    /**
     * Filled from getBetween150_180.
     */
    private TextView stockQuantity180;
    private TextView stockSku180;
    private TextView stockQuantityPercent180;
    private TextView quantity180;
    private TextView saleSku180;
    private TextView quantityPercent180;
    private TextView stockAmount180;
    private TextView stockAmountPercent180;
    private TextView amount180;
    private TextView amountPercent180;
    /**
     * Filled from getBetween180_210.
     */
    private TextView stockQuantity210;
    private TextView stockSku210;
    private TextView stockQuantityPercent210;
    private TextView quantity210;
    private TextView saleSku210;
    private TextView quantityPercent210;
    private TextView stockAmount210;
    private TextView stockAmountPercent210;
    private TextView amount210;
    private TextView amountPercent210;
    /**
     * Filled from getBetween210_250. From here the suffixes step by larger gaps (250, 300, 400)
     * than the earlier groups of 30.
     */
    private TextView stockQuantity250;
    private TextView stockSku250;
    private TextView stockQuantityPercent250;
    private TextView quantity250;
    private TextView saleSku250;
    private TextView quantityPercent250;
    private TextView stockAmount250;
    private TextView stockAmountPercent250;
    private TextView amount250;
    private TextView amountPercent250;
    /**
     * Filled from getBetween250_300.
     */
    private TextView stockQuantity300;
    private TextView stockSku300;
    private TextView stockQuantityPercent300;
    private TextView quantity300;
    private TextView saleSku300;
    private TextView quantityPercent300;
    private TextView stockAmount300;
    private TextView stockAmountPercent300;
    private TextView amount300;
    private TextView amountPercent300;
    /**
     * Filled from getBetween300_400.
     */
    private TextView stockQuantity400;
    private TextView stockSku400;
    private TextView stockQuantityPercent400;
    private TextView quantity400;
    private TextView saleSku400;
    private TextView quantityPercent400;
    private TextView stockAmount400;
    private TextView stockAmountPercent400;
    private TextView amount400;
    private TextView amountPercent400;
    /**
     * The last group uses the suffix More instead of a number and is filled from getHigh_400.
     */
    private TextView stockQuantityMore;
    private TextView stockSkuMore;
    private TextView stockQuantityPercentMore;
    private TextView quantityMore;
    private TextView saleSkuMore;
    private TextView quantityPercentMore;
    private TextView stockAmountMore;
    private TextView stockAmountPercentMore;
    private TextView amountMore;
    private TextView amountPercentMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis_price;
    }

    @Override
    public void readArguments(Bundle bundle) {
        // A null Bundle skips the read and leaves analysisPriceInfo null, which later turns
        // loadData into a no-op.
        if (bundle != null) {
            // The key has to match the one the launching screen used. A missing key gives null
            // from getSerializable, so the screen shows no band data. An object of any other class
            // under this key throws ClassCastException at this cast.
            analysisPriceInfo = (AnalysisPriceInfo) bundle.getSerializable("extra_sale_price");
        }
    }

    @Override
    public void initView(Bundle bundle, View view) {
        // The fixed title names the screen as a product price structure range view; nothing in the
        // band data changes it.
        setTitleText((CharSequence) "商品价格结构区间");
        // Lookups follow the field declaration order, ten per band. The ids carry the same suffix
        // as their fields, except that the SKU ids spell SKU in capitals (tvStockSKU10,
        // tvSaleSKU10). Adding a band means adding ten fields, ten lookups here and a matching
        // block in loadData. A lookup missed here leaves its field null, and the setText in
        // loadData would then fail.
        stockQuantity10 = (TextView) findView(R.id.tvStockQuantity10);
        stockSku10 = (TextView) findView(R.id.tvStockSKU10);
        stockQuantityPercent10 = (TextView) findView(R.id.tvStockQuantityPercent10);
        quantity10 = (TextView) findView(R.id.tvQuantity10);
        saleSku10 = (TextView) findView(R.id.tvSaleSKU10);
        quantityPercent10 = (TextView) findView(R.id.tvQuantityPercent10);
        stockAmount10 = (TextView) findView(R.id.tvStockAmount10);
        stockAmountPercent10 = (TextView) findView(R.id.tvStockAmountPercent10);
        amount10 = (TextView) findView(R.id.tvAmount10);
        amountPercent10 = (TextView) findView(R.id.tvAmountPercent10);
        // Second group, bound to the 30-suffixed ids.
        stockQuantity30 = (TextView) findView(R.id.tvStockQuantity30);
        stockSku30 = (TextView) findView(R.id.tvStockSKU30);
        stockQuantityPercent30 = (TextView) findView(R.id.tvStockQuantityPercent30);
        quantity30 = (TextView) findView(R.id.tvQuantity30);
        saleSku30 = (TextView) findView(R.id.tvSaleSKU30);
        quantityPercent30 = (TextView) findView(R.id.tvQuantityPercent30);
        stockAmount30 = (TextView) findView(R.id.tvStockAmount30);
        stockAmountPercent30 = (TextView) findView(R.id.tvStockAmountPercent30);
        amount30 = (TextView) findView(R.id.tvAmount30);
        amountPercent30 = (TextView) findView(R.id.tvAmountPercent30);
        stockQuantity60 = (TextView) findView(R.id.tvStockQuantity60);
        stockSku60 = (TextView) findView(R.id.tvStockSKU60);
        stockQuantityPercent60 = (TextView) findView(R.id.tvStockQuantityPercent60);
        quantity60 = (TextView) findView(R.id.tvQuantity60);
        saleSku60 = (TextView) findView(R.id.tvSaleSKU60);
        quantityPercent60 = (TextView) findView(R.id.tvQuantityPercent60);
        stockAmount60 = (TextView) findView(R.id.tvStockAmount60);
        stockAmountPercent60 = (TextView) findView(R.id.tvStockAmountPercent60);
        amount60 = (TextView) findView(R.id.tvAmount60);
        amountPercent60 = (TextView) findView(R.id.tvAmountPercent60);
        stockQuantity90 = (TextView) findView(R.id.tvStockQuantity90);
        stockSku90 = (TextView) findView(R.id.tvStockSKU90);
        stockQuantityPercent90 = (TextView) findView(R.id.tvStockQuantityPercent90);
        quantity90 = (TextView) findView(R.id.tvQuantity90);
        saleSku90 = (TextView) findView(R.id.tvSaleSKU90);
        quantityPercent90 = (TextView) findView(R.id.tvQuantityPercent90);
        stockAmount90 = (TextView) findView(R.id.tvStockAmount90);
        stockAmountPercent90 = (TextView) findView(R.id.tvStockAmountPercent90);
        amount90 = (TextView) findView(R.id.tvAmount90);
        amountPercent90 = (TextView) findView(R.id.tvAmountPercent90);
        // From this group on, the suffixes have three digits, but the id pattern is unchanged.
        stockQuantity120 = (TextView) findView(R.id.tvStockQuantity120);
        stockSku120 = (TextView) findView(R.id.tvStockSKU120);
        stockQuantityPercent120 = (TextView) findView(R.id.tvStockQuantityPercent120);
        quantity120 = (TextView) findView(R.id.tvQuantity120);
        saleSku120 = (TextView) findView(R.id.tvSaleSKU120);
        quantityPercent120 = (TextView) findView(R.id.tvQuantityPercent120);
        stockAmount120 = (TextView) findView(R.id.tvStockAmount120);
        stockAmountPercent120 = (TextView) findView(R.id.tvStockAmountPercent120);
        amount120 = (TextView) findView(R.id.tvAmount120);
        amountPercent120 = (TextView) findView(R.id.tvAmountPercent120);
        stockQuantity150 = (TextView) findView(R.id.tvStockQuantity150);
        stockSku150 = (TextView) findView(R.id.tvStockSKU150);
        stockQuantityPercent150 = (TextView) findView(R.id.tvStockQuantityPercent150);
        quantity150 = (TextView) findView(R.id.tvQuantity150);
        saleSku150 = (TextView) findView(R.id.tvSaleSKU150);
        quantityPercent150 = (TextView) findView(R.id.tvQuantityPercent150);
        stockAmount150 = (TextView) findView(R.id.tvStockAmount150);
        stockAmountPercent150 = (TextView) findView(R.id.tvStockAmountPercent150);
        amount150 = (TextView) findView(R.id.tvAmount150);
        amountPercent150 = (TextView) findView(R.id.tvAmountPercent150);
        stockQuantity180 = (TextView) findView(R.id.tvStockQuantity180);
        stockSku180 = (TextView) findView(R.id.tvStockSKU180);
        stockQuantityPercent180 = (TextView) findView(R.id.tvStockQuantityPercent180);
        quantity180 = (TextView) findView(R.id.tvQuantity180);
        saleSku180 = (TextView) findView(R.id.tvSaleSKU180);
        quantityPercent180 = (TextView) findView(R.id.tvQuantityPercent180);
        stockAmount180 = (TextView) findView(R.id.tvStockAmount180);
        stockAmountPercent180 = (TextView) findView(R.id.tvStockAmountPercent180);
        amount180 = (TextView) findView(R.id.tvAmount180);
        amountPercent180 = (TextView) findView(R.id.tvAmountPercent180);
        stockQuantity210 = (TextView) findView(R.id.tvStockQuantity210);
        stockSku210 = (TextView) findView(R.id.tvStockSKU210);
        stockQuantityPercent210 = (TextView) findView(R.id.tvStockQuantityPercent210);
        quantity210 = (TextView) findView(R.id.tvQuantity210);
        saleSku210 = (TextView) findView(R.id.tvSaleSKU210);
        quantityPercent210 = (TextView) findView(R.id.tvQuantityPercent210);
        stockAmount210 = (TextView) findView(R.id.tvStockAmount210);
        stockAmountPercent210 = (TextView) findView(R.id.tvStockAmountPercent210);
        amount210 = (TextView) findView(R.id.tvAmount210);
        amountPercent210 = (TextView) findView(R.id.tvAmountPercent210);
        // The suffixes 250, 300 and 400 still follow the same ten-id pattern as the earlier
        // groups.
        stockQuantity250 = (TextView) findView(R.id.tvStockQuantity250);
        stockSku250 = (TextView) findView(R.id.tvStockSKU250);
        stockQuantityPercent250 = (TextView) findView(R.id.tvStockQuantityPercent250);
        quantity250 = (TextView) findView(R.id.tvQuantity250);
        saleSku250 = (TextView) findView(R.id.tvSaleSKU250);
        quantityPercent250 = (TextView) findView(R.id.tvQuantityPercent250);
        stockAmount250 = (TextView) findView(R.id.tvStockAmount250);
        stockAmountPercent250 = (TextView) findView(R.id.tvStockAmountPercent250);
        amount250 = (TextView) findView(R.id.tvAmount250);
        amountPercent250 = (TextView) findView(R.id.tvAmountPercent250);
        stockQuantity300 = (TextView) findView(R.id.tvStockQuantity300);
        stockSku300 = (TextView) findView(R.id.tvStockSKU300);
        stockQuantityPercent300 = (TextView) findView(R.id.tvStockQuantityPercent300);
        quantity300 = (TextView) findView(R.id.tvQuantity300);
        saleSku300 = (TextView) findView(R.id.tvSaleSKU300);
        quantityPercent300 = (TextView) findView(R.id.tvQuantityPercent300);
        stockAmount300 = (TextView) findView(R.id.tvStockAmount300);
        stockAmountPercent300 = (TextView) findView(R.id.tvStockAmountPercent300);
        amount300 = (TextView) findView(R.id.tvAmount300);
        amountPercent300 = (TextView) findView(R.id.tvAmountPercent300);
        stockQuantity400 = (TextView) findView(R.id.tvStockQuantity400);
        stockSku400 = (TextView) findView(R.id.tvStockSKU400);
        stockQuantityPercent400 = (TextView) findView(R.id.tvStockQuantityPercent400);
        quantity400 = (TextView) findView(R.id.tvQuantity400);
        saleSku400 = (TextView) findView(R.id.tvSaleSKU400);
        quantityPercent400 = (TextView) findView(R.id.tvQuantityPercent400);
        stockAmount400 = (TextView) findView(R.id.tvStockAmount400);
        stockAmountPercent400 = (TextView) findView(R.id.tvStockAmountPercent400);
        amount400 = (TextView) findView(R.id.tvAmount400);
        amountPercent400 = (TextView) findView(R.id.tvAmountPercent400);
        // The final group's ids end in More rather than a number, matching the field names
        // declared for it.
        stockQuantityMore = (TextView) findView(R.id.tvStockQuantityMore);
        stockSkuMore = (TextView) findView(R.id.tvStockSKUMore);
        stockQuantityPercentMore = (TextView) findView(R.id.tvStockQuantityPercentMore);
        quantityMore = (TextView) findView(R.id.tvQuantityMore);
        saleSkuMore = (TextView) findView(R.id.tvSaleSKUMore);
        quantityPercentMore = (TextView) findView(R.id.tvQuantityPercentMore);
        stockAmountMore = (TextView) findView(R.id.tvStockAmountMore);
        stockAmountPercentMore = (TextView) findView(R.id.tvStockAmountPercentMore);
        amountMore = (TextView) findView(R.id.tvAmountMore);
        amountPercentMore = (TextView) findView(R.id.tvAmountPercentMore);

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData(Context context) {
        // Without band data no setText call runs, so every view keeps whatever text the layout
        // gives it. With data, all twelve bands are written one after another in declaration
        // order.
        if (analysisPriceInfo != null) {
            // The lowest band feeds the 10-suffixed views.
            AnalysisGrossProfitBean lowerTen = analysisPriceInfo.getLow_10();
            // A missing band is replaced by a freshly constructed bean, so the ten setText calls
            // below still run instead of throwing on null. The views then show whatever that
            // bean's default values format to. The same fallback repeats for every band, so each
            // band is handled independently of the others.
            if (lowerTen == null) {
                lowerTen = new AnalysisGrossProfitBean();
            }
            // formatDecimal from UiUtils turns each raw value into display text. Count and amount
            // getters are passed through without scaling, in contrast to the percent lines.
            stockQuantity10.setText(UiUtils.formatDecimal(lowerTen.getTermfstockquantity()));
            stockSku10.setText(UiUtils.formatDecimal(lowerTen.getStockSKU()));
            // Percent getters are multiplied by 100 before formatting, and a literal % is appended
            // after the formatted text. For example, a getter value of 0.125 becomes 12.5, is
            // formatted by formatDecimal, and is then followed by %. Only the four percent views
            // in each band get this scaling.
            stockQuantityPercent10.setText(UiUtils.formatDecimal(lowerTen.getStockquantitypercent() * 100) + "%");
            quantity10.setText(UiUtils.formatDecimal(lowerTen.getQuantity()));
            saleSku10.setText(UiUtils.formatDecimal(lowerTen.getSaleSKU()));
            quantityPercent10.setText(UiUtils.formatDecimal(lowerTen.getQuantitypercent() * 100) + "%");
            stockAmount10.setText(UiUtils.formatDecimal(lowerTen.getTermfstockamount()));
            stockAmountPercent10.setText(UiUtils.formatDecimal(lowerTen.getStockamountpercent() * 100) + "%");
            amount10.setText(UiUtils.formatDecimal(lowerTen.getAmount()));
            amountPercent10.setText(UiUtils.formatDecimal(lowerTen.getAmountpercent() * 100) + "%");

            // getBetween10_30 fills the 30-suffixed views, with the same null fallback and the
            // same percent scaling as the first band.
            AnalysisGrossProfitBean between10_30 = analysisPriceInfo.getBetween10_30();
            if (between10_30 == null) {
                between10_30 = new AnalysisGrossProfitBean();
            }
            stockQuantity30.setText(UiUtils.formatDecimal(between10_30.getTermfstockquantity()));
            stockSku30.setText(UiUtils.formatDecimal(between10_30.getStockSKU()));
            stockQuantityPercent30.setText(UiUtils.formatDecimal(between10_30.getStockquantitypercent() * 100) + "%");
            quantity30.setText(UiUtils.formatDecimal(between10_30.getQuantity()));
            saleSku30.setText(UiUtils.formatDecimal(between10_30.getSaleSKU()));
            quantityPercent30.setText(UiUtils.formatDecimal(between10_30.getQuantitypercent() * 100) + "%");
            stockAmount30.setText(UiUtils.formatDecimal(between10_30.getTermfstockamount()));
            stockAmountPercent30.setText(UiUtils.formatDecimal(between10_30.getStockamountpercent() * 100) + "%");
            amount30.setText(UiUtils.formatDecimal(between10_30.getAmount()));
            amountPercent30.setText(UiUtils.formatDecimal(between10_30.getAmountpercent() * 100) + "%");

            // getBetween30_60 fills the 60-suffixed views. The local variable is named after the
            // band's range, while the views carry only its upper number.
            AnalysisGrossProfitBean between30_60 = analysisPriceInfo.getBetween30_60();
            if (between30_60 == null) {
                between30_60 = new AnalysisGrossProfitBean();
            }
            stockQuantity60.setText(UiUtils.formatDecimal(between30_60.getTermfstockquantity()));
            stockSku60.setText(UiUtils.formatDecimal(between30_60.getStockSKU()));
            stockQuantityPercent60.setText(UiUtils.formatDecimal(between30_60.getStockquantitypercent() * 100) + "%");
            quantity60.setText(UiUtils.formatDecimal(between30_60.getQuantity()));
            saleSku60.setText(UiUtils.formatDecimal(between30_60.getSaleSKU()));
            quantityPercent60.setText(UiUtils.formatDecimal(between30_60.getQuantitypercent() * 100) + "%");
            stockAmount60.setText(UiUtils.formatDecimal(between30_60.getTermfstockamount()));
            stockAmountPercent60.setText(UiUtils.formatDecimal(between30_60.getStockamountpercent() * 100) + "%");
            amount60.setText(UiUtils.formatDecimal(between30_60.getAmount()));
            amountPercent60.setText(UiUtils.formatDecimal(between30_60.getAmountpercent() * 100) + "%");

            // getBetween60_90 fills the 90-suffixed views.
            AnalysisGrossProfitBean between60_90 = analysisPriceInfo.getBetween60_90();
            if (between60_90 == null) {
                between60_90 = new AnalysisGrossProfitBean();
            }
            stockQuantity90.setText(UiUtils.formatDecimal(between60_90.getTermfstockquantity()));
            stockSku90.setText(UiUtils.formatDecimal(between60_90.getStockSKU()));
            stockQuantityPercent90.setText(UiUtils.formatDecimal(between60_90.getStockquantitypercent() * 100) + "%");
            quantity90.setText(UiUtils.formatDecimal(between60_90.getQuantity()));
            saleSku90.setText(UiUtils.formatDecimal(between60_90.getSaleSKU()));
            quantityPercent90.setText(UiUtils.formatDecimal(between60_90.getQuantitypercent() * 100) + "%");
            stockAmount90.setText(UiUtils.formatDecimal(between60_90.getTermfstockamount()));
            stockAmountPercent90.setText(UiUtils.formatDecimal(between60_90.getStockamountpercent() * 100) + "%");
            amount90.setText(UiUtils.formatDecimal(between60_90.getAmount()));
            amountPercent90.setText(UiUtils.formatDecimal(between60_90.getAmountpercent() * 100) + "%");

            // getBetween90_120 fills the 120-suffixed views.
            AnalysisGrossProfitBean between90_120 = analysisPriceInfo.getBetween90_120();
            if (between90_120 == null) {
                between90_120 = new AnalysisGrossProfitBean();
            }
            stockQuantity120.setText(UiUtils.formatDecimal(between90_120.getTermfstockquantity()));
            stockSku120.setText(UiUtils.formatDecimal(between90_120.getStockSKU()));
            stockQuantityPercent120.setText(UiUtils.formatDecimal(between90_120.getStockquantitypercent() * 100) + "%");
            quantity120.setText(UiUtils.formatDecimal(between90_120.getQuantity()));
            saleSku120.setText(UiUtils.formatDecimal(between90_120.getSaleSKU()));
            quantityPercent120.setText(UiUtils.formatDecimal(between90_120.getQuantitypercent() * 100) + "%");
            stockAmount120.setText(UiUtils.formatDecimal(between90_120.getTermfstockamount()));
            stockAmountPercent120.setText(UiUtils.formatDecimal(between90_120.getStockamountpercent() * 100) + "%");
            amount120.setText(UiUtils.formatDecimal(between90_120.getAmount()));
            amountPercent120.setText(UiUtils.formatDecimal(between90_120.getAmountpercent() * 100) + "%");

            // getBetween120_150 fills the 150-suffixed views.
            AnalysisGrossProfitBean between120_150 = analysisPriceInfo.getBetween120_150();
            if (between120_150 == null) {
                between120_150 = new AnalysisGrossProfitBean();
            }
            stockQuantity150.setText(UiUtils.formatDecimal(between120_150.getTermfstockquantity()));
            stockSku150.setText(UiUtils.formatDecimal(between120_150.getStockSKU()));
            stockQuantityPercent150.setText(UiUtils.formatDecimal(between120_150.getStockquantitypercent() * 100) + "%");
            quantity150.setText(UiUtils.formatDecimal(between120_150.getQuantity()));
            saleSku150.setText(UiUtils.formatDecimal(between120_150.getSaleSKU()));
            quantityPercent150.setText(UiUtils.formatDecimal(between120_150.getQuantitypercent() * 100) + "%");
            stockAmount150.setText(UiUtils.formatDecimal(between120_150.getTermfstockamount()));
            stockAmountPercent150.setText(UiUtils.formatDecimal(between120_150.getStockamountpercent() * 100) + "%");
            amount150.setText(UiUtils.formatDecimal(between120_150.getAmount()));
            amountPercent150.setText(UiUtils.formatDecimal(between120_150.getAmountpercent() * 100) + "%");

            // getBetween150_180 fills the 180-suffixed views.
            AnalysisGrossProfitBean between150_180 = analysisPriceInfo.getBetween150_180();
            if (between150_180 == null) {
                between150_180 = new AnalysisGrossProfitBean();
            }
            stockQuantity180.setText(UiUtils.formatDecimal(between150_180.getTermfstockquantity()));
            stockSku180.setText(UiUtils.formatDecimal(between150_180.getStockSKU()));
            stockQuantityPercent180.setText(UiUtils.formatDecimal(between150_180.getStockquantitypercent() * 100) + "%");
            quantity180.setText(UiUtils.formatDecimal(between150_180.getQuantity()));
            saleSku180.setText(UiUtils.formatDecimal(between150_180.getSaleSKU()));
            quantityPercent180.setText(UiUtils.formatDecimal(between150_180.getQuantitypercent() * 100) + "%");
            stockAmount180.setText(UiUtils.formatDecimal(between150_180.getTermfstockamount()));
            stockAmountPercent180.setText(UiUtils.formatDecimal(between150_180.getStockamountpercent() * 100) + "%");
            amount180.setText(UiUtils.formatDecimal(between150_180.getAmount()));
            amountPercent180.setText(UiUtils.formatDecimal(between150_180.getAmountpercent() * 100) + "%");

            // getBetween180_210 fills the 210-suffixed views.
            AnalysisGrossProfitBean between180_210 = analysisPriceInfo.getBetween180_210();
            if (between180_210 == null) {
                between180_210 = new AnalysisGrossProfitBean();
            }
            stockQuantity210.setText(UiUtils.formatDecimal(between180_210.getTermfstockquantity()));
            stockSku210.setText(UiUtils.formatDecimal(between180_210.getStockSKU()));
            stockQuantityPercent210.setText(UiUtils.formatDecimal(between180_210.getStockquantitypercent() * 100) + "%");
            quantity210.setText(UiUtils.formatDecimal(between180_210.getQuantity()));
            saleSku210.setText(UiUtils.formatDecimal(between180_210.getSaleSKU()));
            quantityPercent210.setText(UiUtils.formatDecimal(between180_210.getQuantitypercent() * 100) + "%");
            stockAmount210.setText(UiUtils.formatDecimal(between180_210.getTermfstockamount()));
            stockAmountPercent210.setText(UiUtils.formatDecimal(between180_210.getStockamountpercent() * 100) + "%");
            amount210.setText(UiUtils.formatDecimal(between180_210.getAmount()));
            amountPercent210.setText(UiUtils.formatDecimal(between180_210.getAmountpercent() * 100) + "%");

            // getBetween210_250 fills the 250-suffixed views, the first band whose range is wider
            // than 30.
            AnalysisGrossProfitBean between210_250 = analysisPriceInfo.getBetween210_250();
            if (between210_250 == null) {
                between210_250 = new AnalysisGrossProfitBean();
            }
            stockQuantity250.setText(UiUtils.formatDecimal(between210_250.getTermfstockquantity()));
            stockSku250.setText(UiUtils.formatDecimal(between210_250.getStockSKU()));
            stockQuantityPercent250.setText(UiUtils.formatDecimal(between210_250.getStockquantitypercent() * 100) + "%");
            quantity250.setText(UiUtils.formatDecimal(between210_250.getQuantity()));
            saleSku250.setText(UiUtils.formatDecimal(between210_250.getSaleSKU()));
            quantityPercent250.setText(UiUtils.formatDecimal(between210_250.getQuantitypercent() * 100) + "%");
            stockAmount250.setText(UiUtils.formatDecimal(between210_250.getTermfstockamount()));
            stockAmountPercent250.setText(UiUtils.formatDecimal(between210_250.getStockamountpercent() * 100) + "%");
            amount250.setText(UiUtils.formatDecimal(between210_250.getAmount()));
            amountPercent250.setText(UiUtils.formatDecimal(between210_250.getAmountpercent() * 100) + "%");

            // getBetween250_300 fills the 300-suffixed views.
            AnalysisGrossProfitBean between250_300 = analysisPriceInfo.getBetween250_300();
            if (between250_300 == null) {
                between250_300 = new AnalysisGrossProfitBean();
            }
            stockQuantity300.setText(UiUtils.formatDecimal(between250_300.getTermfstockquantity()));
            stockSku300.setText(UiUtils.formatDecimal(between250_300.getStockSKU()));
            stockQuantityPercent300.setText(UiUtils.formatDecimal(between250_300.getStockquantitypercent() * 100) + "%");
            quantity300.setText(UiUtils.formatDecimal(between250_300.getQuantity()));
            saleSku300.setText(UiUtils.formatDecimal(between250_300.getSaleSKU()));
            quantityPercent300.setText(UiUtils.formatDecimal(between250_300.getQuantitypercent() * 100) + "%");
            stockAmount300.setText(UiUtils.formatDecimal(between250_300.getTermfstockamount()));
            stockAmountPercent300.setText(UiUtils.formatDecimal(between250_300.getStockamountpercent() * 100) + "%");
            amount300.setText(UiUtils.formatDecimal(between250_300.getAmount()));
            amountPercent300.setText(UiUtils.formatDecimal(between250_300.getAmountpercent() * 100) + "%");

            // getBetween300_400 fills the 400-suffixed views.
            AnalysisGrossProfitBean between300_400 = analysisPriceInfo.getBetween300_400();
            if (between300_400 == null) {
                between300_400 = new AnalysisGrossProfitBean();
            }
            stockQuantity400.setText(UiUtils.formatDecimal(between300_400.getTermfstockquantity()));
            stockSku400.setText(UiUtils.formatDecimal(between300_400.getStockSKU()));
            stockQuantityPercent400.setText(UiUtils.formatDecimal(between300_400.getStockquantitypercent() * 100) + "%");
            quantity400.setText(UiUtils.formatDecimal(between300_400.getQuantity()));
            saleSku400.setText(UiUtils.formatDecimal(between300_400.getSaleSKU()));
            quantityPercent400.setText(UiUtils.formatDecimal(between300_400.getQuantitypercent() * 100) + "%");
            stockAmount400.setText(UiUtils.formatDecimal(between300_400.getTermfstockamount()));
            stockAmountPercent400.setText(UiUtils.formatDecimal(between300_400.getStockamountpercent() * 100) + "%");
            amount400.setText(UiUtils.formatDecimal(between300_400.getAmount()));
            amountPercent400.setText(UiUtils.formatDecimal(between300_400.getAmountpercent() * 100) + "%");

            // getHigh_400 fills the More-suffixed views, the only group whose view names carry no
            // number.
            AnalysisGrossProfitBean highErFour = analysisPriceInfo.getHigh_400();
            if (highErFour == null) {
                highErFour = new AnalysisGrossProfitBean();
            }
            // Same ten-field sequence as every other band, so changing the display of one field
            // means editing the matching line in all twelve blocks.
            stockQuantityMore.setText(UiUtils.formatDecimal(highErFour.getTermfstockquantity()));
            stockSkuMore.setText(UiUtils.formatDecimal(highErFour.getStockSKU()));
            stockQuantityPercentMore.setText(UiUtils.formatDecimal(highErFour.getStockquantitypercent() * 100) + "%");
            quantityMore.setText(UiUtils.formatDecimal(highErFour.getQuantity()));
            saleSkuMore.setText(UiUtils.formatDecimal(highErFour.getSaleSKU()));
            quantityPercentMore.setText(UiUtils.formatDecimal(highErFour.getQuantitypercent() * 100) + "%");
            stockAmountMore.setText(UiUtils.formatDecimal(highErFour.getTermfstockamount()));
            stockAmountPercentMore.setText(UiUtils.formatDecimal(highErFour.getStockamountpercent() * 100) + "%");
            amountMore.setText(UiUtils.formatDecimal(highErFour.getAmount()));
            // This is the last write. After it, all 120 views hold text derived from
            // analysisPriceInfo or from the default beans substituted for missing bands.
            amountPercentMore.setText(UiUtils.formatDecimal(highErFour.getAmountpercent() * 100) + "%");

        }
    }

    @Override
    public void widgetClick(View v) {

    }
}
