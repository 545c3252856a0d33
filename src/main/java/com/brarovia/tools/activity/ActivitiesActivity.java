/*
 * Shows one activity's details. loadActivity sends an id-keyed request through ApiClient and, on
 * success, fills a header view that sits above a goods list held by GoodsListAdapter.
 * readArguments must run before loadData, because the id it reads from the "extra_id" extra is the
 * only request parameter. initView builds the pull-to-refresh layout, the recycler, the empty view
 * and the header before setListeners attaches to the adapter. Both pull-to-refresh and loadData
 * reach the same loadActivity call through refresh. The activityBean field is shared between the
 * response handler and the share icon it installs, and share() also serves each goods row's share
 * action.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.GoodsListAdapter;
import com.brarovia.tools.bean.ActivitiesListBean;
import com.brarovia.tools.bean.ActivitiesResult;
import com.brarovia.tools.bean.GoodsData;
import com.brarovia.tools.bean.ShareBean;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.ShareDialog;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动详情
 *
 */
public class ActivitiesActivity extends BaseActivity implements View.OnClickListener {

    private ImageView emptyImage;
    /**
     * Inflated header holding the six text views that the response fills; it is registered on the
     * adapter as a header rather than placed in the activity layout.
     */
    private View headerView;
    private TextView messageText;
    private TextView subWebNameText;
    private TextView titleText;
    private TextView timeText;
    private TextView addressText;
    private TextView mobileText;
    private RecyclerView recyclerView;
    private GoodsListAdapter adapter;
    private View emptyView;
    private TextView emptyTip;
    private PtrClassicFrameLayout refreshLayout;

    private String activityId;//活动id
    /**
     * Last non-null payload from a successful response. The share icon's click handler reads this
     * field when clicked rather than capturing it, so a later refresh changes what gets shared.
     */
    private ActivitiesListBean activityBean;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * type is only passed on to showGoods. The message is the module path, the function name and a
     * one-element argument array holding the id map, sent to the callWSTFunc method at
     * ApiUrls.loginUrl.
     */
    private void loadActivity(final String type) {
        // The loading dialog is dismissed in both callbacks, together with ending any
        // pull-to-refresh animation, so neither stays on screen after a failed or a successful
        // call.
        LoadingUtils.show(this, true);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", activityId);
        Object[] message = {"shop/ActivityApply.php", "getActivityByActivityId", new Object[]{params}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", message, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable tr) {
                refreshLayout.refreshComplete();
                LoadingUtils.dismiss();
                UiUtils.handleError(ActivitiesActivity.this, tr);
            }

            @Override
            public void onSuccess(String response, Object[] args) {
                refreshLayout.refreshComplete();
                LoadingUtils.dismiss();
                // A response that fails the validator only shows a toast.
                if (!new JsonValidator().isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                // Parse errors and any exception thrown while filling the views land in the catch
                // and show the same not-JSON toast as an invalid payload.
                try {
                    ActivitiesResult result = JsonUtils.fromJson(response, ActivitiesResult.class);
                    // A non-success code goes to UiUtils.handleCode with the server message, and
                    // the views keep whatever they showed before.
                    if (UiUtils.isSuccess(result.error)) {
                        activityBean = result.getData();
                        // A success with null data leaves the refresh layout's visibility and
                        // every view untouched.
                        if (activityBean != null) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            ArrayList<GoodsData> goodses = activityBean.getGoods();
                            // A null or empty message collapses the row with GONE, so no blank gap
                            // is left in the header.
                            if (!TextUtils.isEmpty(activityBean.getMessage())) {
                                messageText.setText(activityBean.getMessage());
                                messageText.setVisibility(View.VISIBLE);
                            } else {
                                messageText.setVisibility(View.GONE);
                            }
                            subWebNameText.setText(activityBean.getSubWebName());
                            titleText.setText(activityBean.getTitle());
                            timeText.setText(activityBean.getTime());
                            addressText.setText(activityBean.getAddress());
                            mobileText.setText(activityBean.getMobile());
                            showGoods(goodses, type);

                            // The icon is only installed when the payload carries share data; a
                            // later response without share data does not remove an icon set
                            // earlier.
                            if (activityBean.getShare() != null) {
                                getTitleBar().setRightIcon(R.mipmap.icon_share, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (activityBean != null) {
                                            ShareBean bean = activityBean.getShare();
                                            share(bean);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        UiUtils.handleCode(ActivitiesActivity.this, result.error, result.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.not_json));
                }
            }
        });
    }

    /**
     * Passes "refresh" and leaves the inherited page counter as it is; showGoods reads that
     * counter to decide how an empty goods list is shown.
     */
    private void refresh() {
        loadActivity("refresh");
    }

    @Override
    public void setListeners() {
        // 子项点击事件监听
        adapter.setListener(new GoodsListAdapter.OnGoodsActionListener() {
            @Override
            public void onGoodsShareClick(GoodsData goods) {
                if (goods != null) {
                    ShareBean bean = goods.getShare();
                    share(bean);
                }
            }

            @Override
            public void onGoodsDeselected(GoodsData goods) {

            }

            @Override
            public void onGoodsSelected(GoodsData goods) {

            }
        });
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Without arguments activityId stays null, and that null is what loadActivity puts under
        // "id".
        if (arguments != null) {
            activityId = arguments.getString("extra_id");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        setTitleText("活动详情");
        // 下拉刷新
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the library's own check passes and the list is
                // at its top. That means either the recycler has no child yet, or position 0 (the
                // header) is the first visible item with its top edge at 0. For example, a header
                // scrolled up by 10 pixels has getTop() of -10 and blocks the pull.
                boolean flag = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChild = recyclerView.getChildAt(0);
                return (firstVisibleChild == null || (firstItem == 0 && firstVisibleChild.getTop() == 0)) && flag;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                refresh();
            }
        });

        // recyclerView is assigned after the PtrHandler above is created. This works because
        // checkCanDoRefresh reads the field only when the user pulls.
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new GoodsListAdapter(this);
        adapter.setListType("activities");// 活动商品列表类型
        // The recycler is given the adapter's wrapped adapter, not the adapter itself; the empty
        // and header views below are registered on the adapter.
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        // 空视图
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        emptyImage = emptyView.findViewById(R.id.ivEmpty);
        emptyImage.setImageResource(R.mipmap.empty_search);
        emptyTip = emptyView.findViewById(R.id.tvEmptyTip);
        emptyTip.setText("门店暂无活动申请");
        adapter.addEmptyView(emptyView);

        // 头部
        headerView = LayoutInflater.from(this).inflate(R.layout.header_activities, recyclerView, false);
        messageText = headerView.findViewById(R.id.tvMessage);
        subWebNameText = headerView.findViewById(R.id.tvSubWebName);
        titleText = headerView.findViewById(R.id.tvTitle);
        timeText = headerView.findViewById(R.id.tvTime);
        addressText = headerView.findViewById(R.id.tvAddress);
        mobileText = headerView.findViewById(R.id.tvMobile);
        adapter.addHeaderView(headerView);
    }

    /**
     * Forces the platform to "WX" on the bean before opening the dialog. A null bean skips that
     * step and is still passed to ShareDialog.
     */
    private void share(ShareBean bean) {
        if (bean != null) {
            bean.setPlatform("WX");
        }
        ShareDialog dialog = new ShareDialog(this, bean);
        dialog.show();
    }

    @Override
    public void loadData(Context context) {
        refresh();
    }

    /**
     * 显示商品列表
     */
    private void showGoods(ArrayList<GoodsData> list, String type) {
        // A null or empty goods list removes the loading footer. When page equals 1 the empty view
        // is shown and the list is set; otherwise the adapter is only refreshed. A non-empty list
        // replaces the adapter's goods whole, and type is not consulted in either branch.
        if (CollectionUtils.isEmpty(list)) {
            // 移除加载更多视图
            adapter.addLoadingView(null);
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setGoodsList(list);
            } else {
                adapter.refreshAdapter();
            }
        } else {
            adapter.setGoodsList(list);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activities;
    }

}
