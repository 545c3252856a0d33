/*
 * Shows one member's luxury box entries and lets the operator verify (write off) a number of uses
 * per entry. The member arrives in "extra_user" through readArguments, which fills the user field
 * that loadData uses for the header and that each writeBoxList request uses for cardNo. Entries
 * load eight per page: refreshData resets the page counter to 1, onLoadMore asks for the current
 * page, and onListLoaded either replaces or appends the rows and then advances the counter.
 * Tapping an entry opens a shared CounterDialog, and its confirm calls operateWriteBox, which
 * updates that entry in place on success. The title bar's right button opens LuxuryRecordActivity
 * for the same member.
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

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.LuxuryVerificationAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.LuxuryVerificationData;
import com.brarovia.tools.bean.LuxuryVerificationResult;
import com.brarovia.tools.bean.SimpleUserData;
import com.brarovia.tools.dialog.CounterDialog;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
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
import java.util.Map;

/**
 * Implementing LoadMoreListener lets the adapter call onLoadMore when its load-more footer is
 * reached.
 */
public class LuxuryVerificationListActivity extends BaseActivity implements PagingContract.LoadMoreListener {
    /**
     * This can stay null if no bundle arrives. The header then stays blank and requests are sent
     * without cardNo.
     */
    private SimpleUserData user;
    private TextView levelText, phoneText;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Load-more footer, attached only while the last page returned rows.
     */
    private View loadMoreView;
    private LuxuryVerificationAdapter adapter;
    /**
     * Created on the first tap and then reused for every entry.
     */
    private CounterDialog verifyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_luxury_verification_list;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListeners() {
        adapter.setItemClickListener(new LuxuryVerificationAdapter.VerificationClickListener() {
            @Override
            public void onVerifyClick(final LuxuryVerificationData data) {
                if (data != null) {
                    if (verifyDialog == null) {
                        verifyDialog = new CounterDialog(LuxuryVerificationListActivity.this, true);
                    }
                    // The listener is replaced on every tap so confirm always verifies the entry
                    // tapped most recently, not the one the dialog was first opened for.
                    verifyDialog.setListener(new CounterDialog.OnCountConfirmListener() {
                        @Override
                        public void onConfirm(int num) {
                            operateWriteBox(data, num);
                        }
                    });
                    // For an ordinary entry (isCustom 0) the limit is the unused count: notUsed
                    // "3" gives a maximum of 3. If notUsed is empty or "0", no maximum is set
                    // here.
                    if (data.getIsCustom() == 0) {
                        String notUsed = data.getNotUsed();
                        if (!TextUtils.isEmpty(notUsed) && Integer.parseInt(notUsed) != 0) {
                            verifyDialog.setMaxValue(Integer.parseInt(notUsed));
                        }
                    } else {
                        // Custom entries are given Integer.MAX_VALUE, which in effect removes the
                        // upper limit.
                        verifyDialog.setMaxValue(Integer.MAX_VALUE);
                    }
                    // The isShowing check stops a second show call when taps arrive while the
                    // dialog is already open.
                    if (!verifyDialog.isShowing()) {
                        verifyDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is dismissed with the activity so its window does not
        // outlive it.
        if (null != verifyDialog && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            user = (SimpleUserData) bundle.getSerializable("extra_user");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View parentView) {
        StatusBarUtils.setLightMode(this, true);// 黑体字
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.luxury_verification));
        // The member is passed on only when present; otherwise LuxuryRecordActivity gets an empty
        // bundle.
        getTitleBar().setRightButton(getString(R.string.use_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (user != null) {
                    bundle.putSerializable("extra_user", user);
                }
                openActivity(LuxuryRecordActivity.class, bundle);
            }
        });
        // 头部
        levelText = (TextView) findView(R.id.tvLevel);
        phoneText = (TextView) findView(R.id.tvPhone);
        // 中间
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        // Pulling down reloads from page 1. checkCanDoRefresh lets a pull start only when the list
        // is scrolled to its top.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Inflated once and attached or removed by onListLoaded according to whether the last page
        // had rows.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);

        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        TextView tipView = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
        tipView.setText(getString(R.string.empty_no_used_luxury_box));
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyImageView.setImageResource(R.mipmap.empty_luxury_verification);

        adapter = new LuxuryVerificationAdapter(this);
        // setLoadMoreListener and addEmptyView are called before the wrapped adapter is installed
        // on the RecyclerView.
        adapter.setLoadMoreListener(this);
        adapter.addEmptyView(emptyView);
        recyclerView.setAdapter(adapter.getWrappedAdapter());

    }

    /**
     * Resetting page before the request makes the "refresh" response replace the rows instead of
     * appending to them.
     */
    private void refreshData() {
        page = 1;
        requestList("refresh");
    }

    @Override
    public void loadData(Context context) {
        // Levels 0 to 3 map to the four VIP labels. Any other value leaves the level text empty.
        if (user != null) {
            phoneText.setText(user.getMobile());
            String levelStr = "";
            int level = user.getLevel();
            if (level == 0) {
                levelStr = context.getString(R.string.vip_normal);
            } else if (level == 1) {
                levelStr = context.getString(R.string.vip_service);
            } else if (level == 2) {
                levelStr = context.getString(R.string.vip_agent);
            } else if (level == 3) {
                levelStr = context.getString(R.string.vip_super);
            }
            levelText.setText(levelStr);
        }
        refreshData();
    }

    // 根据卡号读取领用列表
    private void requestList(final String actionFlag) {
        Map<String, String> paramPost = new HashMap<>();
        // idLog is always sent as the constant "0".
        paramPost.put("idLog", "0");
        if (user != null) {
            paramPost.put("cardNo", String.valueOf(user.getCardNo()));
        }

        Map<String, String> paramSort = new HashMap<>();
        // Paging goes in a second map, so params holds two positional arguments: filters first,
        // then page and limit.
        paramSort.put("page", String.valueOf(page));
        paramSort.put("limit", "8");
        Object[] params = new Object[]{paramPost, paramSort};
        LoadingUtils.show(LuxuryVerificationListActivity.this, true);
        ApiClient.request(ApiUrls.coverBoxUrl, "writeBoxList", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable throwable) {
                LoadingUtils.dismiss();
                // refreshComplete runs in both callbacks so the pull-down header collapses whether
                // the request failed or came from load-more.
                refreshLayout.refreshComplete();
                UiUtils.handleError(LuxuryVerificationListActivity.this, throwable);
            }

            @Override
            public void onSuccess(String response, Object[] obj) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                LuxuryVerificationResult result = null;
                try {
                    result = JsonUtils.fromJson(response, LuxuryVerificationResult.class);
                    if (null != result) {
                        if (UiUtils.isSuccess(result.error)) {
                            // actionFlag is captured as a final parameter so the callback knows
                            // whether to replace or append.
                            onListLoaded(actionFlag, result.getData());
                        } else {
                            UiUtils.handleCode(LuxuryVerificationListActivity.this, result.error, result.err_msg);
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // No reset happens here, so load-more asks for the page the previous successful load
        // advanced to.
        requestList("load_more");
    }

    // 加载数据
    private void onListLoaded(String actionFlag, List<LuxuryVerificationData> datas) {
        // An empty page removes the footer, which stops further load-more. The empty view shows
        // only when the page counter is still 1, so an empty first page shows it and an empty
        // later page hides it while keeping the rows already loaded.
        if (CollectionUtils.isEmpty(datas)) {
            adapter.addLoadingView((View) null);
            if (page == 1) {// 刷新
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            adapter.addLoadingView(loadMoreView);
        }
        // "refresh" replaces all rows; "load_more" appends them.
        if ("refresh".equals(actionFlag)) {
            adapter.setItems(datas);
        } else if ("load_more".equals(actionFlag)) {
            adapter.addItems(datas);
        }
        // The counter advances after every successful response, empty or not: refresh loads page 1
        // and sets 2, then load-more requests 2 and sets 3. A failed request does not advance it,
        // so a retry asks for the same page.
        page++;
    }

    // 发送核销请求
    private void operateWriteBox(final LuxuryVerificationData data, final int num) {
        Map<String, String> paramPost = new HashMap<>();
        if (data != null) {
            // Without an entry, only num is sent.
            paramPost.put("id", data.getId());
            paramPost.put("isSuper", String.valueOf(data.getIsSuper()));
        }
        paramPost.put("num", String.valueOf(num));
        Object[] params = new Object[]{paramPost};
        LoadingUtils.show(LuxuryVerificationListActivity.this, true);
        ApiClient.request(ApiUrls.coverBoxUrl, "operateWriteBox", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable throwable) {
                LoadingUtils.dismiss();
                UiUtils.handleError(LuxuryVerificationListActivity.this, throwable);
            }

            @Override
            public void onSuccess(String response, Object[] obj) {
                LoadingUtils.dismiss();
                BaseBean result = null;
                try {
                    result = JsonUtils.fromJson(response, BaseBean.class);
                    if (null != result) {
                        if (UiUtils.isSuccess(result.error)) {
                            showToast(getString(R.string.verification_success));
                            // The dialog closes only after the server reports success.
                            verifyDialog.dismiss();
                            if (data != null) {
                                if (data.getIsCustom() == 0) {
                                    if (!TextUtils.isEmpty(data.getNotUsed())) {
                                        // The unused count is updated locally without reloading
                                        // the list. For example, notUsed "5" with num 2 shows 3
                                        // afterwards, while a negative result leaves the value
                                        // unchanged.
                                        int spareNum = Integer.parseInt(data.getNotUsed()) - num;
                                        if (spareNum >= 0) {
                                            data.setNotUsed(String.valueOf(spareNum));
                                            adapter.refreshAdapter();
                                        }
                                    }
                                } else {
                                    // For custom entries the response's "data" field is read as a
                                    // JSON string, and setTime and deadTime are each copied onto
                                    // the row only when present. The adapter is refreshed whenever
                                    // "data" is non-empty.
                                    String extra = JsonUtils.getString(response, "data");
                                    if (!TextUtils.isEmpty(extra)) {
                                        // 领取时间
                                        String setTime = JsonUtils.getString(extra, "setTime");
                                        if (!TextUtils.isEmpty(setTime)) {
                                            data.setSetTime(setTime);
                                        }
                                        // 到期时间
                                        String deadTime = JsonUtils.getString(extra, "deadTime");
                                        if (!TextUtils.isEmpty(deadTime)) {
                                            data.setDeadTime(deadTime);
                                        }
                                        adapter.refreshAdapter();
                                    }
                                }
                            }
                        } else {
                            UiUtils.handleCode(LuxuryVerificationListActivity.this, result.error, result.err_msg);
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }
}
