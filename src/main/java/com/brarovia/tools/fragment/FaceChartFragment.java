/*
 * Shows a store's face-analysis statistics: four headline figures, three pie charts each with a
 * text legend, and a list of top-selling goods, all from one request keyed by the store id in the
 * arguments. initView builds a header holding the charts and text views and attaches it to the
 * adapter. initData reads the store id, and lazyLoad starts loadFaceAnalysis once, while the
 * adapter has no items. On a success reply, bindData fills the header and replaces the adapter
 * items with two titled goods sections. Pull-to-refresh is turned off, so a new fetch happens only
 * through a direct call to loadFaceAnalysis.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.FaceChartAdapter;
import com.brarovia.tools.bean.FaceChartBean;
import com.brarovia.tools.bean.FacePayUsedBean;
import com.brarovia.tools.bean.FaceTopBrandBean;
import com.brarovia.tools.bean.FaceTopGoodsBean;
import com.brarovia.tools.bean.FaceTopTypeBean;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class FaceChartFragment extends BaseFragment {
    public PtrClassicFrameLayout ptrFrame;
    public RecyclerView recyclerView;
    private PieChart payChart;
    private PieChart brandChart;
    private PieChart typeChart;
    private TextView dealRateText;
    private TextView avgStayText;
    private TextView avgPriceText;
    private TextView avgQuantityText;
    private LinearLayout payLayout;
    private LinearLayout brandLayout;
    private LinearLayout typeLayout;

    private View headerView;
    public FaceChartAdapter adapter;

    private String storeId;
    /**
     * Cleared as soon as a fetch starts, before any reply, so a failed fetch is not retried by
     * lazyLoad; nothing sets it back to true.
     */
    private boolean firstLoad = true;

    public static FaceChartFragment newInstance(Bundle bundle) {
        FaceChartFragment fragment = new FaceChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_chart;
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void initView(View view) {
        ptrFrame = findViewById(R.id.ptrFrameLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // This handler returns false in every case, and pull-to-refresh is also turned off below,
        // so the frame never starts a refresh and onRefreshBegin is not reached through a pull.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = recyclerView.getChildAt(0);
                if (firstView != null && firstPosition == 0) {
                    firstView.getTop();
                }
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        ptrFrame.setPullToRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FaceChartAdapter(getActivity());
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        // Inflated with no parent, so the layout_ attributes on the header's root are not applied;
        // the adapter then shows the header above the items.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_face_chart, null);
        payChart = headerView.findViewById(R.id.pieChartPay);
        brandChart = headerView.findViewById(R.id.pieChartBrand);
        typeChart = headerView.findViewById(R.id.pieChartType);
        payLayout = headerView.findViewById(R.id.layoutPay);
        brandLayout = headerView.findViewById(R.id.layoutBrand);
        typeLayout = headerView.findViewById(R.id.layoutType);
        dealRateText = headerView.findViewById(R.id.tvDealRate);
        avgStayText = headerView.findViewById(R.id.tvAvgStay);
        avgPriceText = headerView.findViewById(R.id.tvAvgPrice);
        avgQuantityText = headerView.findViewById(R.id.tvAvgQuantity);
        adapter.addHeaderView(headerView);

        // Chart styling is applied once here; bindData only supplies data to the charts.
        styleChart(brandChart);
        styleChart(typeChart);
        styleChart(payChart);
    }

    @Override
    public void initData(Context context) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // storeId stays null without arguments and is then sent as null in the request.
            storeId = arguments.getString("extra_id");
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadIfNeeded();
    }

    private void loadIfNeeded() {
        // A fetch needs an adapter with no items and no earlier attempt. After a success the items
        // always include the two section titles, so the list is never empty again.
        if (adapter != null && adapter.isItemsEmpty()) {
            if (firstLoad) {
                loadFaceAnalysis();
            }
        }
    }

    public void loadFaceAnalysis() {
        firstLoad = false;

        LoadingUtils.show(getActivity(), true);
        // The only argument is the store id, passed to getFaceAnalysis at the face interface URL.
        Object[] params = {storeId};
        ApiClient.request(ApiUrls.faceInterfaceUrl, "getFaceAnalysis", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response, Object[] params) {
                Log.i("alex", "getFaceAnalysis: " + response);
                // The loading dialog is dismissed here and again at the end of bindData.
                LoadingUtils.dismiss();
                if (new JsonValidator().isJson(response)) {
                    try {
                        FaceChartBean result = JsonUtils.fromJson(response, FaceChartBean.class);
                        if (UiUtils.isSuccess(result.error)) {
                            // Parsing and binding both run inside the try, so an exception from
                            // either is reported to the user, and the views are left as they were
                            // or partly filled.
                            bindData(result);
                        } else {
                            UiUtils.handleCode(getActivity(), result.error, result.err_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.not_json);
                    }
                } else {
                    showToast(R.string.not_json);
                }
            }

            @Override
            public void onFailure(String method, Throwable e) {
                LogUtils.debug("alex", "getFaceAnalysis: " + e);
                LoadingUtils.dismiss();
                UiUtils.handleError(getActivity(), e);
            }
        });
    }

    /**
     * Slice values are shown as percentages, with no hole, slice labels, rotation or tap
     * highlighting. The legend uses square markers and wraps onto more lines when it is too wide.
     */
    private void styleChart(PieChart pieChart) {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setNoDataText("暂无数据");
        pieChart.setDrawSliceText(false);

        Legend l = pieChart.getLegend();
        l.setTextSize(10f);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(5f);
        l.setYEntrySpace(5f);
        l.setEnabled(true);
    }

    /**
     * Builds a single unlabelled data set for one chart. Colours are used in order and repeat when
     * there are more slices than colours. Since the chart uses percent values, the formatter
     * prints shares: amounts 30 and 10 show as 75% and 25%.
     */
    private void setPieData(PieChart pieChart, ArrayList<PieEntry> values, int[] colors) {

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(values, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(true);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);
        pieChart.invalidate();
    }

    private void bindData(FaceChartBean bean) {
        // The legend rows are cleared first so that binding again does not duplicate them.
        payLayout.removeAllViews();
        brandLayout.removeAllViews();
        typeLayout.removeAllViews();

        //填充数据
        dealRateText.setText(String.valueOf(bean.getDealrate()));
        avgStayText.setText(String.valueOf(bean.getAvgstay()));
        avgPriceText.setText(String.valueOf(bean.getAvgprice()));
        avgQuantityText.setText(String.valueOf(bean.getAvgquantity()));

        ArrayList<PieEntry> payList = new ArrayList<>();
        ArrayList<FacePayUsedBean> payZero = bean.getPayused();
        // A null or empty list becomes an empty one, so the loop adds nothing and the chart gets
        // no entries.
        ArrayList<FacePayUsedBean> payData = CollectionUtils.isEmpty(payZero) ? new ArrayList<FacePayUsedBean>() : payZero;
        for (int i = 0; i < payData.size(); i++) {
            FacePayUsedBean item = payData.get(i);
            // Each row becomes a slice valued by the amount as a float and labelled with the pay
            // type name, and also a text row "name：amount" under the chart.
            payList.add(new PieEntry(Float.valueOf(item.getAmount()), item.getPaytypename()));

            TextView textView = new TextView(getActivity());
            textView.setText(item.getPaytypename() + "：" + item.getAmount());
            textView.setTextColor(getResources().getColor(R.color.text_color_gray));
            textView.setTextSize(12);
            // Padding is 5dp on each side, converted to pixels by UiUtils.dip2px.
            textView.setPadding(UiUtils.dip2px(5), UiUtils.dip2px(5), UiUtils.dip2px(5), UiUtils.dip2px(5));
            payLayout.addView(textView);
        }

        ArrayList<PieEntry> brandList = new ArrayList<>();
        ArrayList<FaceTopBrandBean> brandZero = bean.getBrandtop5();
        ArrayList<FaceTopBrandBean> brandData = CollectionUtils.isEmpty(brandZero) ? new ArrayList<FaceTopBrandBean>() : brandZero;
        for (int i = 0; i < brandData.size(); i++) {
            FaceTopBrandBean item = brandData.get(i);
            brandList.add(new PieEntry(Float.valueOf(item.getBillcount()), item.getBrandname()));

            TextView textView = new TextView(getActivity());
            textView.setText(item.getBrandname() + "：" + item.getBillcount());
            textView.setTextColor(getResources().getColor(R.color.text_color_gray));
            textView.setTextSize(12);
            textView.setPadding(UiUtils.dip2px(5), UiUtils.dip2px(5), UiUtils.dip2px(5), UiUtils.dip2px(5));
            brandLayout.addView(textView);
        }

        ArrayList<PieEntry> typeList = new ArrayList<>();
        ArrayList<FaceTopTypeBean> typeZero = bean.getGoodstypetop5();
        ArrayList<FaceTopTypeBean> typeData = CollectionUtils.isEmpty(typeZero) ? new ArrayList<FaceTopTypeBean>() : typeZero;
        for (int i = 0; i < typeData.size(); i++) {
            FaceTopTypeBean item = typeData.get(i);
            typeList.add(new PieEntry(Float.valueOf(item.getBillcount()), item.getGoodstypename()));

            TextView textView = new TextView(getActivity());
            textView.setText(item.getGoodstypename() + "：" + item.getBillcount());
            textView.setTextColor(getResources().getColor(R.color.text_color_gray));
            textView.setTextSize(12);
            textView.setPadding(UiUtils.dip2px(5), UiUtils.dip2px(5), UiUtils.dip2px(5), UiUtils.dip2px(5));
            typeLayout.addView(textView);
        }


        // The type and brand charts share one palette, and the payment chart uses its own.
        int[] colors = getResources().getIntArray(R.array.face_colors);
        int[] colors1 = getResources().getIntArray(R.array.face_pay_colors);
        setPieData(typeChart, typeList, colors);
        setPieData(brandChart, brandList, colors);
        setPieData(payChart, payList, colors1);

        ArrayList<FaceTopGoodsBean> onlineZero = bean.getTop10onlinesale();
        ArrayList<FaceTopGoodsBean> onlineGoods = CollectionUtils.isEmpty(onlineZero) ? new ArrayList<FaceTopGoodsBean>() : onlineZero;
        ArrayList<FaceTopGoodsBean> storeZero = bean.getTop10sale();
        ArrayList<FaceTopGoodsBean> storeGoods = CollectionUtils.isEmpty(storeZero) ? new ArrayList<FaceTopGoodsBean>() : storeZero;
        // The list mixes String section titles with goods beans: the store section first, then the
        // online section. Both titles are added even when a section is empty.
        ArrayList<Object> list = new ArrayList<>();
        list.add("门店商品购买次数Top10");
        list.addAll(storeGoods);
        list.add("线上商品购买次数Top10");
        list.addAll(onlineGoods);
        adapter.setItems(list);

        // Dismisses the loading dialog again, after the views are filled.
        LoadingUtils.dismiss();
    }
}
