/*
 * Drives the stock screens under Robolectric, from the main screen into the warehouse list and on
 * to one warehouse's stock query, filtered by type, brand, keyword and stock state. Each test
 * begins with AppDriver.home(AppDriver.STORE). The static helpers lay RecyclerViews out so their
 * rows exist as child views, then find text views by exact text and tap them. back passes a
 * finished picker screen's result to the query screen through Robolectric shadows, because the
 * tests open screens one by one rather than through a real activity stack. queryOf chains the
 * warehouse list and the query screen for the two query tests.
 */
package com.brarovia.tools.stock;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.BrandActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.StockHouseActivity;
import com.brarovia.tools.activity.StockQueryListActivity;
import com.brarovia.tools.activity.TypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brarovia.tools.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Warehouses with their cost amounts and the stock query, from the home tile on. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

    /** Lays the lists under root out at full length, so every row is a child view. */
    static void layOut(View root) {
        // A RecyclerView only holds child views for rows that fit its size, so it is measured and
        // laid out at exactly 1080 by 20000 px to give long lists room to bind their rows.
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 20000);
        }
        // The recursion also walks into the RecyclerView it has just laid out, so lists nested
        // inside list rows are laid out as well.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                layOut(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /** Texts of the views with this id in the rows of the list listId under root. */
    static List<String> rows(View root, int listId, int id) {
        RecyclerView list = root.findViewById(listId);
        // Without this layout pass, getChildCount could count only the rows that fit the list's
        // current size.
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Rows without a view of this id, such as rows of another kind, are skipped, so the
            // result can be shorter than the child count; order follows child order.
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Reads the activity's shared R.id.recyclerView list, starting from the window's decor view.
     */
    static List<String> rows(Activity activity, int id) {
        return rows(activity.getWindow().getDecorView(), R.id.recyclerView, id);
    }

    /** The row (a list's child view) under root showing the text, or null. */
    static View row(View root, String text) {
        layOut(root);
        // A view counts as a row only when its direct parent is a RecyclerView and it holds the
        // exact text; the search is depth first and the first match wins.
        if (root.getParent() instanceof RecyclerView && find(root, text) != null) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under root showing exactly the text, or null. */
    static TextView find(View root, String text) {
        // The match is exact on the text's string form, so "护肤" does not match a longer label that
        // contains it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing the text. */
    static void tapRow(Activity activity, String text) throws Exception {
        View row = row(activity.getWindow().getDecorView(), text);
        // Fails with a message naming the missing text before any click is attempted.
        assertNotNull("no row " + text, row);
        row.performClick();
        AppDriver.settle();
    }

    /** Taps the text (a title-bar button, a dialog button). */
    static void tap(View root, String text) throws Exception {
        TextView view = find(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
        AppDriver.settle();
    }

    /** Hands the result the finished screen set to the screen that opened it. */
    static void back(Activity finished, Activity opener) throws Exception {
        // receiveResult matches the finished screen through the intent that started it, and hands
        // its result code and result intent to the opener's result handling.
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.settle();
    }

    private static StockQueryListActivity queryOf(String house) throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        StockHouseActivity houses = AppDriver.open(main, R.id.layoutStockCheck, StockHouseActivity.class);
        // The warehouse must appear in the list; the tap is made only once the condition passed to
        // await holds.
        AppDriver.await(() -> rows(houses, R.id.tvName).contains(house));
        tapRow(houses, house);
        StockQueryListActivity query = AppDriver.next(StockQueryListActivity.class);
        // The query screen is returned only after its list shows at least one product name.
        AppDriver.await(() -> !rows(query, R.id.tvProductName).isEmpty());
        return query;
    }

    @Test
    public void warehousesShowTodaysCostAmounts() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        StockHouseActivity houses = AppDriver.open(main, R.id.layoutStockCheck, StockHouseActivity.class);
        // Both the cost amount and exactly three warehouse rows are required, so the assertions
        // never read a half-loaded screen.
        AppDriver.await(() -> !text(houses, R.id.tvCostAmountIn).isEmpty() && rows(houses, R.id.tvName).size() == 3);
        assertEquals("1500.50", text(houses, R.id.tvCostAmountIn));
        assertEquals("450.00", text(houses, R.id.tvCostAmountOut));
        assertEquals(Arrays.asList("所有库房", "旗舰店前仓", "旗舰店后仓"), rows(houses, R.id.tvName));
    }

    @Test
    public void stockOfAWarehouseFilteredByTypeBrandAndKeyword() throws Exception {
        StockQueryListActivity query = queryOf("旗舰店前仓");
        // Before any filter, this warehouse shows four products, including a zero and a negative
        // quantity.
        assertEquals(Arrays.asList("12", "0", "-1", "5"), rows(query, R.id.tvRealQuantity));

        TypeActivity type = AppDriver.open(query, R.id.layoutStockClass, TypeActivity.class);
        AppDriver.await(() -> row(type.getWindow().getDecorView(), "护肤") != null);
        tapRow(type, "护肤");
        // The type screen needs a row tap and then its 确定 button; the brand screen below needs
        // only the row tap before its result is handed back.
        tap(type.getWindow().getDecorView(), "确定");
        back(type, query);
        BrandActivity brand = AppDriver.open(query, R.id.layoutStockBrand, BrandActivity.class);
        AppDriver.await(() -> row(brand.getWindow().getDecorView(), "雅漾") != null);
        tapRow(brand, "雅漾");
        back(brand, query);
        // The keyword is entered through a dialog: tvKeyWord opens it, etName takes the text and
        // btnDialogRight confirms.
        query.findViewById(R.id.tvKeyWord).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.etName).setText("保湿");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogRight).performClick();
        // The filters are applied by tapping tvQuery, after which the list is expected to shrink
        // to one row.
        query.findViewById(R.id.tvQuery).performClick();
        AppDriver.await(() -> rows(query, R.id.tvProductName).size() == 1);

        assertEquals("雅漾修护保湿霜", rows(query, R.id.tvProductName).get(0));
        // The single match has quantity "0", so an out-of-stock item still passes these filters.
        assertEquals("0", rows(query, R.id.tvRealQuantity).get(0));
        assertEquals("旗舰店前仓", rows(query, R.id.tvHouseName).get(0));
    }

    @Test
    public void allWarehousesStockStateAndCategoryChoice() throws Exception {
        StockQueryListActivity query = queryOf("所有库房");
        AppDriver.await(() -> rows(query, R.id.tvProductName).size() == 7);
        // With all warehouses selected, rows from both warehouses appear, front warehouse first.
        assertEquals(Arrays.asList("旗舰店前仓", "旗舰店后仓"), rows(query, R.id.tvHouseName).subList(0, 2));
        // Choosing rbLoss and querying again leaves only the item with a negative quantity.
        query.<RadioGroup>findViewById(R.id.rgStock).check(R.id.rbLoss);
        query.findViewById(R.id.tvQuery).performClick();
        AppDriver.await(() -> rows(query, R.id.tvProductName).size() == 1);
        assertEquals("兰蔻小黑瓶精华", rows(query, R.id.tvProductName).get(0));
        assertEquals("-1", rows(query, R.id.tvRealQuantity).get(0));

        TypeActivity type = AppDriver.open(query, R.id.layoutStockClass, TypeActivity.class);
        AppDriver.await(() -> row(type.getWindow().getDecorView(), "全部") != null);
        // 确定 is tapped without tapping any row first; a toast asks for a category and the type
        // screen stays open.
        tap(type.getWindow().getDecorView(), "确定");
        assertEquals("请选择分类", AppDriver.toast());
        assertFalse(type.isFinishing());
    }
}
