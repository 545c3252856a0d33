/*
 * Robolectric tests, on a 400dp-wide, 4000dp-tall screen, for the bounds of the analysis tabs. On
 * the latest allowed period (today, last week, last month) the after button only shows NO_LATER,
 * while the before button steps one period back and loads it into each part of the tab. The tests
 * reuse AnalysisTest's shop, tab, employees and chart readers. The last test only requires that
 * recreating the activity during a load throws nothing.
 */
package com.brarovia.tools.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.AnalysisActivity;
import com.brarovia.tools.activity.AnalysisEfficiencyActivity;
import com.brarovia.tools.fragment.AnalysisDayFragment;
import com.brarovia.tools.fragment.AnalysisWeekProductFragment;
import com.brarovia.tools.fragment.AnalysisWeekSaleFragment;
import com.brarovia.tools.fragment.ClientMonthFragment;
import com.brarovia.tools.fragment.MonthAnalysisFragment;
import com.brarovia.tools.fragment.MonthEmployeeFragment;
import com.brarovia.tools.fragment.WeekAnalysisFragment;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;

import static com.brarovia.tools.analysis.AnalysisTest.axisLabels;
import static com.brarovia.tools.analysis.AnalysisTest.employees;
import static com.brarovia.tools.analysis.AnalysisTest.shop;
import static com.brarovia.tools.analysis.AnalysisTest.tab;
import static com.brarovia.tools.analysis.AnalysisTest.text;
import static com.brarovia.tools.analysis.AnalysisTest.ys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the analysis jobs rest on: the permission key, the period steps and their bounds, empty periods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AnalysisRulesTest {

    /**
     * The toast expected whenever the after button is pressed on the latest period a tab allows.
     */
    private static final String NO_LATER = "无法再往后查询";

    @Test
    public void theDayStopsAtTodayAndADayWithoutSalesHasNoStaffNorAliPay() throws Exception {
        AnalysisDayFragment day = tab(shop("南京路店"), 0, AnalysisDayFragment.class);
        day.getView().findViewById(R.id.tvBtnAfter).performClick();
        assertEquals(NO_LATER, AppDriver.toast());
        assertEquals(LocalDate.now().toString(), text(day, R.id.tvBtnDate));

        day.getView().findViewById(R.id.tvBtnBefore).performClick();
        AppDriver.settle();
        // One step back makes the day yesterday, which has no sales: the amount is zero, the
        // Alipay title is hidden, and the pay pie holds two entries instead of the three it holds
        // for today.
        assertEquals(LocalDate.now().minusDays(1).toString(), text(day, R.id.tvBtnDate));
        assertEquals("0.00", text(day, R.id.tvAmount));
        assertEquals(View.GONE, day.getView().findViewById(R.id.tvALiPayTitle).getVisibility());
        assertEquals(2, ys(day.getView().findViewById(R.id.payPieChart), 0).size());
        // With no staff, the efficiency tile only shows a toast. The loop drains every started
        // intent, because getNextStartedActivity removes each one it returns, and fails if any of
        // them is the efficiency screen.
        day.getView().findViewById(R.id.layoutEfficiency).performClick();
        assertEquals("暂无人员信息", AppDriver.toast());
        for (Intent opened; (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(AnalysisEfficiencyActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void theWeekStopsAtLastWeekAndAnEarlierWeekReachesBothParts() throws Exception {
        AnalysisActivity shop = shop("徐家汇店");
        // The sale part is looked up while it is the week tab's visible child, because tab returns
        // only visible children; the same reference is read again after stepping back.
        AnalysisWeekSaleFragment sale = tab(shop, 1, AnalysisWeekSaleFragment.class);
        WeekAnalysisFragment week = tab(shop, 1, WeekAnalysisFragment.class);
        week.getView().findViewById(R.id.tvBtnAfter).performClick();
        assertEquals(NO_LATER, AppDriver.toast());

        week.getView().findViewById(R.id.tvBtnBefore).performClick();
        AppDriver.settle();
        // with(MONDAY) gives this week's Monday, and two weeks before it is the week before the
        // default last week; on a Wednesday that is 2 + 14 = 16 days back. The label is that
        // Monday, a line break, then the Sunday six days later.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(2);
        assertEquals(monday + "\n" + monday.plusDays(6), text(week, R.id.tvBtnDate));
        // 465.00 equals the sum of the previous-week series in AnalysisTest's amount chart, 209 +
        // 256.
        assertEquals("465.00", text(sale, R.id.tvAmount));
        ((RadioButton) week.getView().findViewById(R.id.rbProduct)).setChecked(true);
        AppDriver.settle();
        // Switching the radio to the product part after the step shows that this part also loads
        // the earlier week.
        assertEquals("3404.00", text(tab(shop, 1, AnalysisWeekProductFragment.class), R.id.tvTermfStockAmount));
    }

    @Test
    public void theMonthStopsAtLastMonthAndAMonthWithThreeSellersNeedsNoPadding() throws Exception {
        AnalysisActivity shop = shop("南京路店");
        MonthEmployeeFragment staff = employees(shop);
        MonthAnalysisFragment month = tab(shop, 2, MonthAnalysisFragment.class);
        month.getView().findViewById(R.id.tvBtnAfter).performClick();
        assertEquals(NO_LATER, AppDriver.toast());

        month.getView().findViewById(R.id.tvBtnBefore).performClick();
        AppDriver.settle();
        // Last month is the default, so one step back shows the month two months before the
        // current one.
        assertEquals(YearMonth.now().minusMonths(2).toString(), text(month, R.id.tvBtnDate));
        LineChart rates = staff.getView().findViewById(R.id.lineChartGrossProfitRate);
        // That month has exactly three sellers with rates, so all three points and axis labels are
        // real and no seller is padded in with zero.
        assertEquals(Arrays.asList(0.5313f, 0.12f, 0.375f), ys(rates, 0));
        assertEquals(Arrays.asList("王丽", "赵敏", "孙浩"), axisLabels(rates, 3));

        ((RadioButton) month.getView().findViewById(R.id.rbClient)).setChecked(true);
        AppDriver.settle();
        assertEquals("2", text(tab(shop, 2, ClientMonthFragment.class), R.id.tvHyBillCount));
    }

    @Test
    public void turningTheScreenWhileTheMonthsMembersLoadKeepsTheAppRunning() throws Exception {
        AnalysisActivity shop = shop("南京路店");
        MonthAnalysisFragment month = tab(shop, 2, MonthAnalysisFragment.class);
        ((RadioButton) month.getView().findViewById(R.id.rbClient)).setChecked(true);
        AppDriver.settle();
        month.getView().findViewById(R.id.tvBtnBefore).performClick();
        shop.recreate();
        AppDriver.settle();
    }
}
