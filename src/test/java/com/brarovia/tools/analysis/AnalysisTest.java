/*
 * End-to-end tests of the operation analysis path: from the home tile through the shop picker to
 * the three-page AnalysisActivity and the screens its tabs open, plus static helpers that
 * AnalysisRulesTest also uses. shop and pick reach a shop's activity; tab turns the ViewPager and
 * finds a fragment among the activity's fragments and their visible children; employees switches
 * the month tab to its staff part. The text, texts, rows, ys, labels and axisLabels helpers
 * flatten views and chart data into lists, so one assertEquals compares many figures in order.
 * Every click that loads data is followed by AppDriver.settle before anything is read.
 */
package com.brarovia.tools.analysis;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.AnalysisActivity;
import com.brarovia.tools.activity.AnalysisEfficiencyActivity;
import com.brarovia.tools.activity.AnalysisEmployeeActivity;
import com.brarovia.tools.activity.AnalysisGrossActivity;
import com.brarovia.tools.activity.AnalysisPriceActivity;
import com.brarovia.tools.activity.AnalysisStoreActivity;
import com.brarovia.tools.fragment.AnalysisDayFragment;
import com.brarovia.tools.fragment.AnalysisWeekProductFragment;
import com.brarovia.tools.fragment.AnalysisWeekSaleFragment;
import com.brarovia.tools.fragment.ClientMonthFragment;
import com.brarovia.tools.fragment.MonthAnalysisFragment;
import com.brarovia.tools.fragment.MonthEmployeeFragment;
import com.brarovia.tools.fragment.WeekAnalysisFragment;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The operation analysis jobs as the program joins them: home tile, shop picker, the
 * day, week and month tabs and the screens they open, against the backend stand-in's records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AnalysisTest {

    @Test
    public void theShopPickerListsTheStoresShopsAndOpensTheThreeTabs() throws Exception {
        AnalysisStoreActivity stores = AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutOperationAnalysis, AnalysisStoreActivity.class);
        assertEquals(Arrays.asList("南京路店", "徐家汇店"), rows(stores.findViewById(R.id.recyclerView), R.id.tvName));

        AnalysisActivity shop = pick(stores, "徐家汇店");
        assertTrue(texts(shop.getTitleBar()).contains("徐家汇店"));
        // The tab titles are read by flattening the strip's whole view tree.
        assertTrue(texts(shop.findViewById(R.id.pagerStrip)).containsAll(Arrays.asList("日分析", "周分析", "月分析")));
    }

    @Test
    public void theDayShowsTodaysSalesAndItsStaffEfficiency() throws Exception {
        AnalysisDayFragment day = tab(shop("南京路店"), 0, AnalysisDayFragment.class);
        assertEquals(LocalDate.now().toString(), text(day, R.id.tvBtnDate));
        // 1196.00 over 4 bills gives 299.00 per ticket; the member and non-member rows below split
        // it into 1101.00 + 95.00, each over 2 bills, giving 550.50 and 47.50.
        assertEquals(Arrays.asList("1196.00", "4", "299.00", "149.50"), texts(day, R.id.tvAmount, R.id.tvBillCount, R.id.tvPerTicketSales, R.id.tvAvgPrice));
        assertEquals(Arrays.asList("1101.00", "2", "550.50", "2.00"), texts(day, R.id.tvHyAmount, R.id.tvHyCount, R.id.tvHyPerTicketSales, R.id.tvApr));
        assertEquals(Arrays.asList("95.00", "2", "47.50"), texts(day, R.id.tvUnHyAmount, R.id.tvUnHyBillCount, R.id.tvUnHyPerTicketSales));
        assertEquals(Arrays.asList("598.00", "1", "25.00%"), texts(day, R.id.tvEfficient, R.id.tvAddHyCount, R.id.tvConversion));
        PieChart members = day.getView().findViewById(R.id.mPieChart);
        // The member pie's first slice, 0.25, is the share also printed as its centre text.
        assertEquals(Arrays.asList(0.25f, 0.75f), ys(members, 0));
        assertEquals("25.00%", members.getCenterText().toString());
        // The pay pie is ordered WeChat, other, Alipay, while the text fields read WeChat, Alipay,
        // other; 189 + 957 + 50 = 1196, the day's amount.
        assertEquals(Arrays.asList(189f, 957f, 50f), ys(day.getView().findViewById(R.id.payPieChart), 0));
        assertEquals(Arrays.asList("189.00", "50.00", "957.00"), texts(day, R.id.tvWeChat, R.id.tvALiPay, R.id.tvOther));
        assertEquals(Arrays.asList("王丽", "1101.00", "2", "550.50", "2.50"),
                texts(day, R.id.tvSalerFirst, R.id.tvAmountFirst, R.id.tvBillCountFirst, R.id.tvPerTicketSalesFirst, R.id.tvAprFirst));
        assertEquals(Arrays.asList("赵敏", "95.00", "2", "47.50", "1.50"),
                texts(day, R.id.tvSalerLast, R.id.tvAmountLast, R.id.tvBillCountLast, R.id.tvPerTicketSalesLast, R.id.tvAprLast));
        View list = day.getView().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("25.00", LocalDate.now().toString(), "刘收银", "微信"),
                Arrays.asList(rows(list, R.id.tvPrice).get(0), rows(list, R.id.tvMakerTime).get(0), rows(list, R.id.tvMaker).get(0), rows(list, R.id.tvPayType).get(0)));

        day.getView().findViewById(R.id.layoutEfficiency).performClick();
        AppDriver.settle();
        View staff = AppDriver.next(AnalysisEfficiencyActivity.class).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("第1名", "第2名"), rows(staff, R.id.tvTitle));
        assertEquals(Arrays.asList("王丽", "赵敏"), rows(staff, R.id.tvSaler));
        assertEquals(Arrays.asList("5.00", "3.00"), rows(staff, R.id.tvQuantity));
        // These are shares of the day's 1196.00: 1101 / 1196 = 92.06% and 95 / 1196 = 7.94%;
        // quantities of 5 and 3 out of 8 give 62.50% and 37.50%.
        assertEquals(Arrays.asList("92.06%", "7.94%"), rows(staff, R.id.tvAmountPercent));
        assertEquals(Arrays.asList("62.50%", "37.50%"), rows(staff, R.id.tvQuantityPerceent));
    }

    @Test
    public void theWeekShowsLastWeeksSalesWithTheirPriceAndMarginBands() throws Exception {
        AnalysisActivity shop = shop("徐家汇店");
        AnalysisWeekSaleFragment sale = tab(shop, 1, AnalysisWeekSaleFragment.class);
        // Last week is the default: this week's Monday minus one week, labelled Monday, a line
        // break, then Sunday.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(1);
        assertEquals(monday + "\n" + monday.plusDays(6), text(tab(shop, 1, WeekAnalysisFragment.class), R.id.tvBtnDate));
        // These match (1548 − 465) / 465 = 232.90% and (1548 − 949) / 949 = 63.12%, where 465 and
        // 949 are the sums of the two comparison series checked below.
        assertEquals(Arrays.asList("1548.00", "232.90%", "63.12%"), texts(sale, R.id.tvAmount, R.id.tvAmountHuan, R.id.tvAmountTong));
        // 830 / 1548 = 53.62% margin, and 1548 over 4 customers is 387.00 per ticket.
        assertEquals(Arrays.asList("53.62%", "830.00", "4", "387.00", "2.75"),
                texts(sale, R.id.tvGrossProfitRate, R.id.tvGrossProfit, R.id.tvPassengerFlow, R.id.tvPerTicketSales, R.id.tvBasketRate));
        // 24.00 / 1548 = 1.55% of the week's sales.
        assertEquals(Arrays.asList("24.00", "1.55%", "300.00"), texts(sale, R.id.tvPriceAmount10, R.id.tvPriceAmountPercent10, R.id.tvPriceStockQuantity10));
        assertEquals(Arrays.asList("58.00", "0.00"), texts(sale, R.id.tvGrossAmount10, R.id.tvGrossStockQuantity10));
        LineChart chart = sale.getView().findViewById(R.id.mLineChart);
        assertEquals(Arrays.asList(1f, 0f, 1f, 0f, 1f, 0f, 1f), ys(chart, 0));

        sale.getView().findViewById(R.id.tvChartAmount).performClick();
        // The amount view holds three sets in this label order; this week's daily values, 178 +
        // 899 + 82 + 389 = 1548, match tvAmount.
        assertEquals(Arrays.asList("本周", "去年同期", "上周"), labels(chart));
        assertEquals(Arrays.asList(178f, 0f, 899f, 0f, 82f, 0f, 389f), ys(chart, 0));
        assertEquals(Arrays.asList(50f, 0f, 0f, 0f, 899f, 0f, 0f), ys(chart, 1));
        assertEquals(Arrays.asList(0f, 209f, 0f, 0f, 0f, 256f, 0f), ys(chart, 2));

        sale.getView().findViewById(R.id.layoutPrice).performClick();
        AppDriver.settle();
        AnalysisPriceActivity prices = AppDriver.next(AnalysisPriceActivity.class);
        // The top band's 899.00 / 1548 = 58.07% of the week's sales.
        assertEquals(Arrays.asList("1.00", "1.00", "0.89%", "1.00", "1.00", "9.09%", "320.00", "11.91%", "899.00", "58.07%"),
                texts(prices, R.id.tvStockQuantityMore, R.id.tvStockSKUMore, R.id.tvStockQuantityPercentMore, R.id.tvQuantityMore,
                        R.id.tvSaleSKUMore, R.id.tvQuantityPercentMore, R.id.tvStockAmountMore, R.id.tvStockAmountPercentMore,
                        R.id.tvAmountMore, R.id.tvAmountPercentMore));
        assertEquals(Arrays.asList("5.00", "350.00", "0.00"), texts(prices, R.id.tvStockQuantity180, R.id.tvStockAmount180, R.id.tvAmount180));

        sale.getView().findViewById(R.id.layoutGrossProfit).performClick();
        AppDriver.settle();
        AnalysisGrossActivity margins = AppDriver.next(AnalysisGrossActivity.class);
        assertEquals(Arrays.asList("5.00", "350.00", "0.00"), texts(margins, R.id.tvStockQuantity60, R.id.tvStockAmount60, R.id.tvAmount60));
        // 58.00 / 1548 = 3.75%.
        assertEquals(Arrays.asList("1.00", "58.00", "3.75%"), texts(margins, R.id.tvQuantity10, R.id.tvAmount10, R.id.tvAmountPercent10));
    }

    @Test
    public void theWeeksProductTabShowsItsStockFigures() throws Exception {
        AnalysisActivity shop = shop("徐家汇店");
        // The sale lookup turns to page 1 and settles its first load before the radio switches to
        // the product part.
        tab(shop, 1, AnalysisWeekSaleFragment.class);
        ((RadioButton) tab(shop, 1, WeekAnalysisFragment.class).getView().findViewById(R.id.rbProduct)).setChecked(true);
        AppDriver.settle();
        AnalysisWeekProductFragment product = tab(shop, 1, AnalysisWeekProductFragment.class);
        assertEquals(Arrays.asList("2686.00", "-21.09%", "-25.92%"), texts(product, R.id.tvTermfStockAmount, R.id.tvTermfStockAmountHuan, R.id.tvTermfStockAmountTong));
        assertEquals(Arrays.asList("0.24", "29.69", "3.74:1"), texts(product, R.id.tvTurnoverReate, R.id.tvTurnoverDay, R.id.tvStockSaleratio));
        assertEquals(Arrays.asList("0.29", "0.50", "0.25"), texts(product, R.id.tvOos, R.id.tvHighStock, R.id.tvNStock));
        assertEquals(Arrays.asList("0.12", "-75.00%", "-83.33%"), texts(product, R.id.tvNMove, R.id.tvNMoveHuan, R.id.tvNMoveTong));
        LineChart chart = product.getView().findViewById(R.id.mLineChart);
        // The last of the seven daily points, index 6, equals the period's stock amount of 2686.
        assertEquals(2686f, ys(chart, 0).get(6), 0.001f);
    }

    @Test
    public void theMonthShowsLastMonthsMembers() throws Exception {
        ClientMonthFragment client = tab(shop("南京路店"), 2, ClientMonthFragment.class);
        // The date button belongs to the month tab that holds the client part, so it is read from
        // the parent fragment.
        assertEquals(YearMonth.now().minusMonths(1).toString(), text(client.getParentFragment(), R.id.tvBtnDate));
        assertEquals(Arrays.asList("3", "50.00%", "2", "40.00%", "50.00%"),
                texts(client, R.id.tvHyBillCount, R.id.tvHyBillCountLinkRelative, R.id.tvNewHyCount, R.id.tvConversionRate, R.id.tvHyLossRate));
        assertEquals(Arrays.asList("1445.00", "95.07%", "361.25", "50.00%"),
                texts(client, R.id.tvHyAmount, R.id.tvHySaleRate, R.id.tvHyPerTicketSales, R.id.tvHyBasketRate));
        // 899.00 / 1445.00 = 62.21% of the members' sales.
        assertEquals(Arrays.asList("1", "1", "899.00", "62.21%"),
                texts(client, R.id.tvPriceQuantityMore, R.id.tvPriceSaleSKUMore, R.id.tvPriceAmountMore, R.id.tvPriceAmountPercentMore));
        List<Float> memberAmounts = ys(client.getView().findViewById(R.id.mChartHyAmount), 0);
        assertEquals(31, memberAmounts.size());
        assertEquals(Arrays.asList(315f, 128f, 957f, 45f), Arrays.asList(memberAmounts.get(2), memberAmounts.get(7), memberAmounts.get(19), memberAmounts.get(21)));

        View priceBands = client.getView().findViewById(R.id.layoutPriceMore);
        client.getView().findViewById(R.id.layoutPrice).performClick();
        // Tapping the price header hides the price-band rows.
        assertEquals(View.GONE, priceBands.getVisibility());
    }

    @Test
    public void theMonthsStaffTabShowsEachEmployeesShareAndRates() throws Exception {
        AnalysisActivity shop = shop("南京路店");
        MonthEmployeeFragment staff = employees(shop);
        // The pie follows the same order; 1085 / (1085 + 435) = 71.38% and 435 / 1520 = 28.62%,
        // the shop shares shown in the full list.
        assertEquals(Arrays.asList("赵敏:1085.00", "王丽:435.00", "孙浩:0.00"), texts(staff.getView().findViewById(R.id.layoutAmountName)));
        assertEquals(Arrays.asList(1085f, 435f, 0f), ys(staff.getView().findViewById(R.id.pieChartAmount), 0));
        LineChart rates = staff.getView().findViewById(R.id.lineChartGrossProfitRate);
        // The third seller has no rate: the chart shows 0 for them, while the full list below
        // leaves the field empty.
        assertEquals(Arrays.asList(0.6009f, 0.3931f, 0f), ys(rates, 0));
        // every line chart is padded to three points with the staff who lack the rate
        for (int id : new int[]{R.id.lineChartGrossProfitRate, R.id.lineChartPerTicketSales, R.id.lineChartApr, R.id.lineChartConversionRate}) {
            LineChart chart = staff.getView().findViewById(id);
            assertEquals(Arrays.asList("赵敏", "王丽", "孙浩"), axisLabels(chart, 3));
            assertEquals(0f, ys(chart, 0).get(2), 0f);
        }

        staff.getView().findViewById(R.id.tvAllEmployee).performClick();
        AppDriver.settle();
        View list = AppDriver.next(AnalysisEmployeeActivity.class).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("赵敏", "王丽", "孙浩"), rows(list, R.id.tvName));
        assertEquals(Arrays.asList("71.38%", "28.62%", "0.00%"), rows(list, R.id.tvAmountShopShare));
        assertEquals(Arrays.asList("60.09%", "39.31%", ""), rows(list, R.id.tvGrossProfitRate));
    }

    // ---- shared steps ----

    /** Logs in with the full store account and opens the shop's analysis from the home tile. */
    static AnalysisActivity shop(String name) throws Exception {
        // Logs in with the full store account, so the picker lists every shop.
        return pick(AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutOperationAnalysis, AnalysisStoreActivity.class), name);
    }

    /**
     * Clicks every laid-out cell of the grid whose name matches, then settles and returns the next
     * started AnalysisActivity. Only children currently laid out are searched, and a duplicate
     * name is clicked more than once.
     */
    static AnalysisActivity pick(AnalysisStoreActivity stores, String name) throws Exception {
        RecyclerView grid = stores.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.tvName)).getText().toString())) {
                cell.performClick();
            }
        }
        AppDriver.settle();
        return AppDriver.next(AnalysisActivity.class);
    }

    /** Turns to the tab page and returns its fragment (or a tab of it) of the type. */
    static <T extends Fragment> T tab(FragmentActivity activity, int page, Class<T> type) throws Exception {
        // Turns the pager only when needed, then settles so the page's fragments exist. It returns
        // the first top-level fragment of the type, visible or not, and otherwise the first
        // visible child of the type, because the week and month pages each hold several parts and
        // only the one picked by the radio is visible. It throws AssertionError when nothing
        // matches.
        ViewPager pager = activity.findViewById(R.id.pager);
        if (pager.getCurrentItem() != page) {
            pager.setCurrentItem(page);
            AppDriver.settle();
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.isVisible()) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The month tab switched to its staff part. */
    static MonthEmployeeFragment employees(AnalysisActivity shop) throws Exception {
        // Turning to page 2 through the client part first settles the month tab's initial load;
        // only then is the staff radio checked and, after settling, its visible child returned.
        tab(shop, 2, ClientMonthFragment.class);
        ((RadioButton) tab(shop, 2, MonthAnalysisFragment.class).getView().findViewById(R.id.rbEmployee)).setChecked(true);
        AppDriver.settle();
        return tab(shop, 2, MonthEmployeeFragment.class);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static List<String> texts(Fragment fragment, int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) {
            list.add(text(fragment, id));
        }
        return list;
    }

    /**
     * Works like the fragment form but reads the activity's views through AppDriver.text.
     */
    static List<String> texts(android.app.Activity activity, int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) {
            list.add(AppDriver.text(activity, id));
        }
        return list;
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** The texts of the views with the id in the list's rows, top to bottom. */
    static List<String> rows(View list, int id) {
        // Reads only the direct children the list has laid out; a row without a TextView of that
        // id is skipped, so the result can be shorter than the row count.
        List<String> texts = new ArrayList<>();
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View cell = rows.getChildAt(i).findViewById(id);
            if (cell instanceof TextView) {
                texts.add(((TextView) cell).getText().toString());
            }
        }
        return texts;
    }

    /** The y values of the chart's data set. */
    static List<Float> ys(Chart<?> chart, int set) {
        // Values come in entry order from the data set at that index, as getY floats, so expected
        // lists such as 0.25f are compared exactly.
        IDataSet<?> data = chart.getData().getDataSetByIndex(set);
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < data.getEntryCount(); i++) {
            ys.add(data.getEntryForIndex(i).getY());
        }
        return ys;
    }

    /**
     * Gives one label per data set, in the chart's set order.
     */
    static List<String> labels(Chart<?> chart) {
        List<String> labels = new ArrayList<>();
        for (Object set : chart.getData().getDataSets()) {
            labels.add(((IDataSet<?>) set).getLabel());
        }
        return labels;
    }

    /** The x axis labels of the first points. */
    static List<String> axisLabels(LineChart chart, int count) {
        // Formats x = 0 up to count − 1 with the chart's own x-axis formatter, giving the names it
        // prints under the first points.
        List<String> labels = new ArrayList<>();
        for (int x = 0; x < count; x++) {
            labels.add(chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis()));
        }
        return labels;
    }
}
