/*
 * Shows a member's luxury-goods service records in a paged list with pull-to-refresh, and expands
 * a record with its box details when it is tapped. loadData fills the member header and calls
 * refreshList, which resets the page counter to 1 and fetches with the action "refresh". The
 * adapter's load-more callback fetches the next page with "load_more". Both paths end in
 * showRecords, which replaces or appends rows and advances the page counter. Tapping a record
 * fetches its details, stores them on that record object and redraws the adapter.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.LuxuryRecordAdapter;
import com.brarovia.tools.bean.LuxuryServiceRecordResult;
import com.brarovia.tools.bean.LuxuryVerificationData;
import com.brarovia.tools.bean.LuxuryVerificationResult;
import com.brarovia.tools.bean.SimpleUserData;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 奢侈品消费记录
 */
public class LuxuryRecordActivity extends BaseActivity implements PagingContract.LoadMoreListener {
    private TextView levelText;
    private TextView phoneText;
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerView recyclerView;
    private LuxuryRecordAdapter adapter;
    /**
     * Footer handed to the adapter while pages keep returning rows; it is replaced by null once a
     * page comes back empty.
     */
    private View loadView;
    /**
     * Made visible only when the first page is empty, and hidden when a later page is empty.
     */
    private View emptyView;
    /**
     * Member whose records are listed, read from the "extra_user" extra; when it is null the
     * header stays blank and the request carries no cardNo.
     */
    private SimpleUserData user;

    private void refreshList() {
        // Resetting page before the request makes showRecords treat the response as the first
        // page: an empty result shows the empty view, and the counter then moves to 2.
        page = 1;
        requestRecords("refresh");
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            user = (SimpleUserData) arguments.getSerializable("extra_user");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luxury_record;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.use_record));
        levelText = (TextView) findView(R.id.tvLevel);
        phoneText = (TextView) findView(R.id.tvPhone);

        ptrFrame = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        // A pull is accepted only when the content can be pulled down, that is, when the list is
        // scrolled to its top; each pull reloads from page 1.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Passing the RecyclerView as parent with attach set to false gives these views the list's
        // layout params without adding them to the list.
        loadView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        imageView.setImageResource(R.mipmap.empty_luxury_record);
        adapter = new LuxuryRecordAdapter(this);
        adapter.setLoadMoreListener(this);
        adapter.addEmptyView(emptyView);
        // The RecyclerView gets the wrapped adapter, so the empty view and footer set on this
        // adapter are shown through that wrapper.
        recyclerView.setAdapter(adapter.getWrappedAdapter());
    }

    @Override
    public void setListeners() {
        adapter.setItemClickListener(new LuxuryRecordAdapter.OnRecordActionListener() {
            @Override
            public void onRecordAction(LuxuryVerificationData data) {
                // A null record is ignored, so no details request is sent for it.
                if (data != null) {
                    loadBoxDetail(data);
                }
            }
        });
    }

    @Override
    public void loadData(Context context) {
        if (user != null) {
            phoneText.setText(user.getMobile());
            int level = user.getLevel();
            // Maps levels 0 to 3 to the normal, service, agent and super VIP strings, and any
            // other level to an empty label; for example, level 2 shows vip_agent.
            String name = level == 0 ? context.getString(R.string.vip_normal) :
                    level == 1 ? context.getString(R.string.vip_service) :
                            level == 2 ? context.getString(R.string.vip_agent) :
                                    level == 3 ? context.getString(R.string.vip_super) : "";
            levelText.setText(name);
        }
        // Runs whether or not user is set; without a user the request carries no cardNo.
        refreshList();
    }

    /**
     * action passes unchanged to showRecords, which uses it to choose between replacing and
     * appending rows. page is read when the request is built and only advances after a successful
     * response.
     */
    private void requestRecords(final String action) {
        HashMap<String, Object> map = new HashMap<>();
        // The filter map (idLog and optional cardNo) and the paging map are sent as a two-element
        // array, with the filter map first.
        map.put("idLog", "1");
        SimpleUserData user = this.user;
        if (user != null) {
            map.put("cardNo", String.valueOf(user.getCardNo()));
        }
        HashMap<String, String> otherMap = new HashMap<>();
        otherMap.put("page", String.valueOf(page));
        // Pages hold 8 rows: page 1 covers rows 1–8 and page 2 rows 9–16.
        otherMap.put("limit", "8");

        LoadingUtils.show(this, true);
        ApiClient.request(ApiUrls.coverBoxUrl, "writeBoxList",
                new Object[]{map, otherMap}, new ApiClient.ApiCallback() {

                    @Override
                    public void onFailure(String method, Throwable e) {
                        LoadingUtils.dismiss();
                        // The refresh header is stopped on both failure and success; otherwise it
                        // stays in its refreshing state.
                        ptrFrame.refreshComplete();
                        UiUtils.handleError(LuxuryRecordActivity.this, e);
                    }

                    @Override
                    public void onSuccess(String result, Object[] obj) {
                        LoadingUtils.dismiss();
                        ptrFrame.refreshComplete();
                        try {
                            // A null parse result is ignored silently, and a non-success error
                            // code goes to handleCode together with the server message.
                            LuxuryVerificationResult json = JsonUtils.fromJson(result, LuxuryVerificationResult.class);
                            if (json != null) {
                                if (UiUtils.isSuccess(json.error)) {
                                    showRecords(action, json.getData());
                                } else {
                                    UiUtils.handleCode(LuxuryRecordActivity.this, json.error, json.err_msg);
                                }
                            }
                        } catch (Exception e) {
                            // Only JSON parse failures show the data_error toast; any other
                            // exception is only printed.
                            if (e instanceof JSONException) showToast(getString(R.string.data_error));
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On an empty result the loading footer is set to null, and the empty view is shown only if
     * this was page 1. On a non-empty result loadView is restored. An action other than "refresh"
     * or "load_more" leaves the rows alone but still advances page.
     */
    private void showRecords(String action, List<LuxuryVerificationData> list) {
        if (CollectionUtils.isEmpty(list)) {
            adapter.addLoadingView(null);
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            adapter.addLoadingView(loadView);
        }
        if ("refresh".equals(action)) {
            adapter.setRecords(list);
        } else if ("load_more".equals(action)) {
            adapter.appendRecords(list);
        }
        // page advances after every handled response, including empty ones. For example, a refresh
        // requests page 1 and leaves page at 2; the next load_more requests page 2 and leaves page
        // at 3.
        page++;
    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onLoadMore() {
        requestRecords("load_more");
    }

    /**
     * Fetches box details for one record, keyed by its id and its isSuper flag sent as a string.
     */
    private void loadBoxDetail(final LuxuryVerificationData data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", data.getId());
        map.put("isSuper", String.valueOf(data.getIsSuper()));

        LoadingUtils.show(this, true);
        ApiClient.request(ApiUrls.coverBoxUrl, "getBoxDetail",
                new Object[]{map}, new ApiClient.ApiCallback() {

                    @Override
                    public void onFailure(String method, Throwable e) {
                        LoadingUtils.dismiss();
                        ptrFrame.refreshComplete();
                        UiUtils.handleError(LuxuryRecordActivity.this, e);
                    }

                    @Override
                    public void onSuccess(String result, Object[] obj) {
                        LoadingUtils.dismiss();
                        ptrFrame.refreshComplete();
                        try {
                            LuxuryServiceRecordResult json = JsonUtils.fromJson(result, LuxuryServiceRecordResult.class);
                            if (json != null) {
                                if (UiUtils.isSuccess(json.error)) {
                                    // Only non-empty details are attached and mark the record as
                                    // expanded (isExpend 1); the adapter is redrawn in either
                                    // case.
                                    if (!CollectionUtils.isEmpty(json.getData())) {
                                        data.setRecord(json.getData());
                                        data.setIsExpend(1);
                                    }
                                    adapter.refreshAdapter();
                                } else {
                                    UiUtils.handleCode(LuxuryRecordActivity.this, json.error, json.err_msg);
                                }
                            }
                        } catch (Exception e) {
                            if (e instanceof JSONException) showToast(getString(R.string.data_error));
                            e.printStackTrace();
                        }
                    }
                });
    }


}
