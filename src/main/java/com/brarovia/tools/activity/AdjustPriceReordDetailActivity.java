/*
 * Shows the line items of one price-adjustment bill in a pull-to-refresh list, with the bill's
 * number in a list header. The bill id and number arrive as extras. initView wires the refresh
 * frame, the list and the header, and loadData fills the header text and starts the first fetch.
 * The first load and every pull both go through reload to loadBillDetail, which calls the remote
 * "GetBillForApp" method and hands the returned details to the adapter. The callbacks use
 * refreshLayout and adapter, so they need initView to have run first.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.AdjustPriceRecordAdapter;
import com.brarovia.tools.bean.AdjustPriceRecordDetailResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 调价记录详情
 */
public class AdjustPriceReordDetailActivity extends BaseActivity
{

    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Bill id sent to the server; it stays null if the arguments lack "extra_id".
     */
    private String billId;

    private View headerView;
    private TextView snText;
    /**
     * Bill number shown in the header; when it is null or empty the header shows only the label
     * and the colon.
     */
    private String sn;

    private AdjustPriceRecordAdapter adapter;

    @Override
    public void readArguments(Bundle args)
    {
        // With no arguments both billId and sn stay null, and the request then goes out with a
        // null id.
        if (args != null)
        {
            billId = args.getString("extra_id");
            sn = args.getString("extra_sn");
        }
    }

    @Override
    public void initView(Bundle state, View rootView)
    {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.adjust_price_record_detail));

        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // This is the library's own test of whether the content is at its top, and it
                // decides only when the list is empty or cannot scroll further up.
                boolean refresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                // recyclerView is assigned further down in initView; this callback runs only when
                // the user pulls, which is after that assignment.
                View childAt = recyclerView.getChildAt(0);

                // -1 asks about upward scrolling. If the list can still scroll up, the gesture
                // belongs to the list and not to refresh, so false is returned.
                boolean canScroll = recyclerView.canScrollVertically(-1);
                if (childAt == null || !canScroll)
                {
                    return refresh;
                } else
                {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                reload();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Inflated against the RecyclerView to get its layout params but not attached to it; the
        // adapter adds it as a header row so it scrolls with the items.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_adjust_price_record_detail, recyclerView, false);
        snText = (TextView) headerView.findViewById(R.id.tvSn);
        adapter = new AdjustPriceRecordAdapter(this);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
    }

    @Override
    public void loadData(Context context)
    {
        // Relies on snText from initView. Example: sn = "A12" gives "<label>:A12"; an empty sn
        // gives "<label>:".
        StringBuilder builder = new StringBuilder(getString(R.string.adjust_price_sn));
        builder.append(":");
        if (!TextUtils.isEmpty(sn))
        {
            builder.append(sn);
        }
        snText.setText(builder);
        reload();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_adjust_price_record_detail;
    }

    @Override
    public void setListeners()
    {

    }

    @Override
    public void widgetClick(View v)
    {

    }

    private void reload()
    {
        loadBillDetail();
    }

    private void loadBillDetail()
    {
        // Positional arguments for the remote method: the bill id first, then the sub web id from
        // preferences. The order matters because they are passed as an array, not by name.
        Object[] param = new Object[]{billId, AppPrefs.getSubWebId()};
        LoadingUtils.show(this, true);

        ApiClient.request(ApiUrls.adjustPriceUrl, "GetBillForApp", param, new ApiClient.ApiCallback()
        {

            @Override
            public void onFailure(String method, Throwable error)
            {
                // Both callbacks close the loader and the refresh indicator first, so neither
                // stays on screen whatever the outcome.
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                UiUtils.handleError(AdjustPriceReordDetailActivity.this, error);
            }

            @Override
            public void onSuccess(String response, Object[] param)
            {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                try
                {
                    AdjustPriceRecordDetailResult detailResult = JsonUtils.fromJson(response, AdjustPriceRecordDetailResult.class);
                    // A null parse result is dropped without a message, and the list keeps its
                    // previous contents.
                    if (detailResult != null)
                    {
                        if (UiUtils.isSuccess(detailResult.error))
                        {
                            adapter.setDetails(detailResult.getData());
                        } else
                        {
                            UiUtils.handleCode(AdjustPriceReordDetailActivity.this, detailResult.error, detailResult.err_msg);
                        }
                    }
                } catch (Exception e)
                {
                    // Only a JSON parse error shows the data-error toast; any other exception,
                    // including one thrown by setDetails, is only printed.
                    if (e instanceof JSONException)
                    {
                        showToast(getString(R.string.data_error));
                    }

                    e.printStackTrace();
                }

            }
        });
    }
}
