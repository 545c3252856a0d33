/*
 * Shows a paged list of store pick-up orders of one kind, set by the "extra_type" argument, and
 * lets the user search by a typed or scanned code, expand an order to load its goods, and act on
 * the one selected order. Every server call goes through ApiClient.request with a
 * shop/StorePickUp.php function name and its arguments, shows a blocking loader and parses the
 * reply into a result bean. The inherited pageIndex drives paging: refresh resets it to 1,
 * loadOrders sends it, and onOrdersLoaded advances it after each handled page, so load-more asks
 * for the next page. When the host is OfflineDeliveryActivity, its status, type and time filters
 * are added to mode 1 requests.
 */
package com.brarovia.tools.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.CaptureActivity;
import com.brarovia.tools.activity.OfflineDeliveryActivity;
import com.brarovia.tools.adapter.DeliveryOrderAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.DeliveryGoodsResult;
import com.brarovia.tools.bean.DeliveryOderListData;
import com.brarovia.tools.bean.DeliveryOderListResult;
import com.brarovia.tools.bean.DeliveryOrderData;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONException;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class DeliveryOrderFragment extends BaseFragment implements PagingContract.LoadMoreListener {

    /**
     * Holds the orders, the header, empty and loading views, and the selected order that the
     * action button works on.
     */
    private DeliveryOrderAdapter orderAdapter;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView actionButton;
    private View loadingView;
    private View emptyView;
    /**
     * Read once from the arguments in initView. It sets the button text, the action in
     * onWidgetClick, the adapter's order type and the request's type field. With any value other
     * than 1 or 2 the button keeps its layout text and a tap does nothing.
     */
    private int pickUpType;
    /**
     * Inflated in initView but added to the adapter only when the first page arrives in
     * onOrdersLoaded; it holds the search box, the scan button and the count.
     */
    private View headerView;
    private TextView tileCountView;
    private TextView countView;
    private EditText searchEdit;
    private ImageView scanButton;

    /**
     * Opens CaptureActivity in search mode with request code 1011; onActivityResult checks for
     * that same code before it reads the scanned text.
     */
    private void launchScanner() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_search", true);
        navigateForResult(CaptureActivity.class, bundle, 1011);
    }

    /**
     * From API 23 the camera permission has to be asked for at runtime before scanning; older
     * versions grant it at install, so the scanner opens at once.
     */
    private void checkPermissionAndScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest request = new PermissionRequest(this.getActivity());
            request.request(ApiUrls.cameraPermissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    DeliveryOrderFragment.this.launchScanner();
                }

                // Shows a dialog where cancel only closes it and settings opens this app's details
                // page, so the user can grant the camera permission by hand.
                @Override
                public void onDenied(List<String> deniedPermissions) {
                    final TextDialog dialog = new TextDialog(DeliveryOrderFragment.this.getActivity());
                    dialog.setContent(R.string.notifyMsg);
                    dialog.setLeftText(R.string.cancel);
                    dialog.setLeftListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightText(R.string.setting);
                    dialog.setRightListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Uri packageURI = Uri.parse("package:" + DeliveryOrderFragment.this.getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }

                // Shows the same dialog as onDenied; here the system no longer shows the
                // permission prompt, so the settings page is the only way left to grant it.
                @Override
                public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
                    final TextDialog dialog = new TextDialog(DeliveryOrderFragment.this.getActivity());
                    dialog.setContent(R.string.notifyMsg);
                    dialog.setLeftText(R.string.cancel);
                    dialog.setLeftListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightText(R.string.setting);
                    dialog.setRightListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Uri packageURI = Uri.parse("package:" + DeliveryOrderFragment.this.getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            DeliveryOrderFragment.this.launchScanner();
        }
    }

    /**
     * Returns the host's status filter as text, with 0 meaning no filter. For example 3 gives "3"
     * and 0 gives "", which makes loadOrders leave out the status key. Any other host activity
     * also gives "".
     */
    public String getStatusParam() {
        Activity activity = getActivity();
        if (activity instanceof OfflineDeliveryActivity) {
            int statusCode = ((OfflineDeliveryActivity) activity).getStatusFilter();
            return statusCode == 0 ? "" : String.valueOf(statusCode);
        }
        return "";
    }

    /**
     * Uses the same mapping as getStatusParam for the order type filter: 0, or a host that is not
     * OfflineDeliveryActivity, gives "", and loadOrders skips that.
     */
    public String getOrderTypeParam() {
        Activity activity = getActivity();
        if (activity instanceof OfflineDeliveryActivity) {
            int typeCode = ((OfflineDeliveryActivity) activity).getTypeFilter();
            return typeCode == 0 ? "" : String.valueOf(typeCode);
        }
        return "";
    }

    /**
     * Passes the host's value through unchanged. Unlike status and type, loadOrders sends
     * startTime and endTime even when they are empty.
     */
    public String getStartTimeParam() {
        Activity activity = getActivity();
        if (activity instanceof OfflineDeliveryActivity) {
            return ((OfflineDeliveryActivity) activity).getStartTime();
        }
        return "";
    }

    /**
     * Restarts paging at page 1 and loads with the "refresh" type, which replaces the list,
     * disables the action button and updates the count. Pull-down, search, scan, the first load
     * and a successful pick-up or receive all end up here.
     */
    public void refresh() {
        pageIndex = 1;
        loadOrders("refresh");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from request 1011 is used. An empty scanned code leaves the
        // search box and the list as they were.
        if (Activity.RESULT_OK == resultCode && requestCode == 1011) {
            if (data != null && data.getExtras() != null) {
                String scanResult = data.getExtras().getString("extra_qrcode");
                if (!TextUtils.isEmpty(scanResult)) {
                    searchEdit.setText(scanResult);
                    // Puts the cursor after the scanned code, then reloads, so loadOrders sends
                    // the code as codeSn.
                    searchEdit.setSelection(scanResult.length());
                    refresh();
                }
            }
        }
    }

    /**
     * Like getStartTimeParam, returns the host's end time, or "" for any other host.
     */
    public String getEndTimeParam() {
        Activity activity = getActivity();
        if (activity instanceof OfflineDeliveryActivity) {
            return ((OfflineDeliveryActivity) activity).getEndTime();
        }
        return "";
    }

    /**
     * Asks the server to take back the order through refundGoodsByOrder, with the order id as its
     * only argument. On success it reloads from page 1 so the list and the count update; a server
     * error code goes to UiUtils.handleCode.
     */
    private void refundOrder(DeliveryOrderData order) {
        Object[] params = new Object[]{"shop/StorePickUp.php",
                "refundGoodsByOrder", new Object[]{order.getOrderId()}};
        LoadingUtils.show(this.getActivity(), true);
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LoadingUtils.dismiss();
                UiUtils.handleError(getActivity(), error);
            }

            @Override
            public void onSuccess(String response, Object[] o) {
                LoadingUtils.dismiss();
                // Parse errors are caught here; only a JSONException shows a toast, and any other
                // exception is just printed.
                try {
                    BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        if (UiUtils.isSuccess(baseBean.error)) {
                            refresh();
                        } else {
                            UiUtils.handleCode(getActivity(), baseBean.error, baseBean.err_msg);
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        showToast(R.string.not_json);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the scan icon and the action button. The action runs only when an order is selected,
     * and pickUpType decides between pick-up and receive-back.
     */
    @Override
    public void onWidgetClick(View v) {
        final int viewId = v.getId();
        if (viewId != R.id.ivScan) {
            if (viewId == R.id.tvBtnPickUp) {
                if (orderAdapter.getSelectedOrder() != null) {
                    if (pickUpType == 1) {
                        pickUpOrder(orderAdapter.getSelectedOrder());
                    } else if (pickUpType == 2) {
                        refundOrder(orderAdapter.getSelectedOrder());
                    }
                }
            }
        } else {
            checkPermissionAndScan();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offline_delivery;
    }

    /**
     * If the bundle has no "extra_type", getInt returns 0 and pickUpType stays 0, which neither
     * action handles.
     */
    public static DeliveryOrderFragment newInstance(Bundle bundle) {
        DeliveryOrderFragment fragment = new DeliveryOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            // 1 = orders to pick up, 2 = orders to receive back
            pickUpType = getArguments().getInt("extra_type");
        }
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {

            // Allows a pull only when the library agrees and the list is at the very top: first
            // visible position 0 with its top edge at 0, or no child views at all, as with an
            // empty list. For example, if the first item is scrolled 20px up, top is -20 and no
            // refresh starts.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean isRefresh;
                isRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View firstView = recyclerView.getChildAt(0);
                int top = 0;
                if (firstView != null) {
                    top = firstView.getTop();
                }
                boolean result = (firstPos == 0 && top == 0) || firstView == null;
                return result && isRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The loading view is used as the list footer while more pages may follow. The empty view
        // fills the list when page 1 comes back empty.
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.load_layout, recyclerView, false);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false);
        ((ImageView) emptyView.findViewById(R.id.ivEmpty))
                .setImageResource(R.mipmap.empty_activities);
        ((TextView) emptyView.findViewById(R.id.tvEmptyTip))
                .setText(getString(R.string.empty_order));

        actionButton = (TextView) findViewById(R.id.tvBtnPickUp);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_offline_delivery, recyclerView, false);
        tileCountView = (TextView) headerView.findViewById(R.id.tvTileCount);
        countView = (TextView) headerView.findViewById(R.id.tvCount);
        searchEdit = (EditText) headerView.findViewById(R.id.etSearch);
        scanButton = (ImageView) headerView.findViewById(R.id.ivScan);
        scanButton.setOnClickListener(this);

        // The button is clickable at first, but each refresh removes its listener through
        // setActionEnabled until an order is selected again.
        actionButton.setOnClickListener(this);

        // The button label and the count title depend on the mode; any other value keeps the
        // layout's text.
        if (pickUpType == 1) {
            actionButton.setText(getString(R.string.pick_up));
            tileCountView.setText(getString(R.string.un_pick_up_order_count));
        } else if (pickUpType == 2) {
            actionButton.setText(getString(R.string.receive));
            tileCountView.setText(getString(R.string.un_receive_order_count));
        }

        orderAdapter = new DeliveryOrderAdapter(getActivity());
        orderAdapter.setOrderType(pickUpType);
        orderAdapter.addEmptyView(emptyView);
        // The RecyclerView gets the adapter's wrapped form, not the adapter itself; the header,
        // empty and loading views are added to the adapter.
        recyclerView.setAdapter(orderAdapter.getWrappedAdapter());
        orderAdapter.setLoadMoreListener(this);

        orderAdapter.setOnOrderClickListener(new DeliveryOrderAdapter.OnOrderClickListener() {
            @Override
            public void onExpandClick(DeliveryOrderData currentSelect) {
                if (currentSelect != null) {
                    loadOrderGoods(currentSelect);
                }
            }

            @Override
            public void onSelectClick(DeliveryOrderData currentSelect) {
                if (currentSelect == null) {
                    setActionEnabled(false);
                } else {
                    setActionEnabled(true);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action hides the keyboard and reloads. Returning true
                // for every action consumes it, so other editor actions do nothing here.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getActivity()
                                .getCurrentFocus().getWindowToken(), 0);
                    }
                    refresh();
                }
                return true;
            }
        });
    }

    /**
     * Builds the filter map and the paging map, sends both to getPickUpOrderList, and on success
     * passes the page to onOrdersLoaded. refreshType is "refresh" or "load_more" and later decides
     * between replacing and appending the orders.
     */
    private void loadOrders(final String refreshType) {
        final Map<String, String> map = new HashMap<>();
        map.put("subwebId", AppPrefs.getSubWebId());
        map.put("type", String.valueOf(pickUpType));
        map.put("agencyId", AppPrefs.getAgencyId());
        // The trimmed search text is sent as codeSn only when it is not empty; blank text leaves
        // the key out.
        String searchText = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            map.put("codeSn", searchText);
        }
        // The host's time, status and type filters apply only in mode 1. Mode 2 requests send just
        // the site id, type, agency id and code.
        if (pickUpType == 1) {
            map.put("startTime", getStartTimeParam());
            map.put("endTime", getEndTimeParam());
            String status = getStatusParam();
            if (!TextUtils.isEmpty(status)) {
                map.put("status", status);
            }
            String orderType = getOrderTypeParam();
            if (!TextUtils.isEmpty(orderType)) {
                map.put("orderType", orderType);
            }
        }

        Map<String, String> page = new HashMap<>();
        page.put("page", String.valueOf(pageIndex));
        // Eight orders per page, and pageIndex counts from 1. For example, refresh loads page 1
        // and sets pageIndex to 2, the first load_more asks for page 2, and the second asks for
        // page 3.
        page.put("limit", "8");

        Object[] params = new Object[]{"shop/StorePickUp.php", "getPickUpOrderList", new Object[]{map, page}};
        LoadingUtils.show(this.getActivity(), true);
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                UiUtils.handleError(getActivity(), error);
            }

            @Override
            public void onSuccess(String response, Object[] o) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                try {
                    DeliveryOderListResult deliveryOderListResult = JsonUtils.fromJson(response, DeliveryOderListResult.class);
                    if (deliveryOderListResult != null) {
                        if (UiUtils.isSuccess(deliveryOderListResult.error)) {
                            DeliveryOderListData data = deliveryOderListResult.getData();
                            if (data != null) {
                                // A refresh disables the action button until an order is selected
                                // again and updates the header's not-picked-up count; a load_more
                                // leaves both unchanged.
                                if ("refresh".equals(refreshType)) {
                                    setActionEnabled(false);
                                    countView.setText(data.getNotPickUpCount());
                                }
                                // A reply with null data skips onOrdersLoaded, so pageIndex does
                                // not move.
                                onOrdersLoaded(data.getOrderList(), refreshType);
                            }
                        } else {
                            UiUtils.handleCode(getActivity(), deliveryOderListResult.error, deliveryOderListResult.err_msg);
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        showToast(R.string.not_json);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like refundOrder but calls pickUpGoodsByOrder; a successful pick-up reloads from page
     * 1.
     */
    private void pickUpOrder(DeliveryOrderData order) {
        Object[] params = new Object[]{"shop/StorePickUp.php",
                "pickUpGoodsByOrder", new Object[]{order.getOrderId()}};
        LoadingUtils.show(this.getActivity(), true);
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LoadingUtils.dismiss();
                UiUtils.handleError(getActivity(), error);
            }

            @Override
            public void onSuccess(String response, Object[] o) {
                LoadingUtils.dismiss();
                try {
                    BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        if (UiUtils.isSuccess(baseBean.error)) {
                            refresh();
                        } else {
                            UiUtils.handleCode(getActivity(), baseBean.error, baseBean.err_msg);
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        showToast(R.string.not_json);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for the page at the current pageIndex, which the last handled load already advanced,
     * and appends it.
     */
    @Override
    public void onLoadMore() {
        loadOrders("load_more");
    }

    /**
     * Turns the button on or off by changing its background color and adding or removing the click
     * listener instead of using View.setEnabled, so a disabled button ignores taps.
     */
    private void setActionEnabled(boolean isEnable) {
        if (isEnable) {
            actionButton.setBackgroundColor(getResources().getColor(R.color.theme_main_color));
            actionButton.setOnClickListener(this);
        } else {
            actionButton.setBackgroundColor(getResources().getColor(R.color.text_weaken_color));
            actionButton.setOnClickListener(null);
        }
    }

    /**
     * The first load goes through refresh, so page 1 fills the list and the header gets added.
     */
    @Override
    public void initData(Context context) {
        refresh();
    }

    /**
     * Fetches one order's goods through getPickUpOrderDetail, sending the order id, the mode and
     * the agency id. It stores them on that same order object and sets its expanded flag to 1. An
     * empty goods list leaves the order unchanged, but the list is still redrawn.
     */
    private void loadOrderGoods(final DeliveryOrderData order) {
        Map<String, String> param = new HashMap<>();
        param.put("orderId", order.getOrderId());
        param.put("type", String.valueOf(pickUpType));
        param.put("agencyId", AppPrefs.getAgencyId());
        Object[] params = new Object[]{"shop/StorePickUp.php", "getPickUpOrderDetail", new Object[]{param}};
        LoadingUtils.show(this.getActivity(), true);
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LoadingUtils.dismiss();
                UiUtils.handleError(getActivity(), error);
            }

            @Override
            public void onSuccess(String response, Object[] o) {
                LoadingUtils.dismiss();
                try {
                    DeliveryGoodsResult deliveryGoodsResult = JsonUtils.fromJson(response, DeliveryGoodsResult.class);
                    if (deliveryGoodsResult != null) {
                        if (UiUtils.isSuccess(deliveryGoodsResult.error)) {
                            if (!CollectionUtils.isEmpty(deliveryGoodsResult.getData())) {
                                order.setGoods(deliveryGoodsResult.getData());
                                order.setIsExpend(1);
                            }
                            orderAdapter.refreshAdapter();
                        } else {
                            UiUtils.handleCode(getActivity(), deliveryGoodsResult.error, deliveryGoodsResult.err_msg);
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        showToast(R.string.not_json);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles one page: it adds the header once, picks between the empty view and the loading
     * footer, replaces or appends the orders, then advances pageIndex. An empty page 1 shows the
     * empty view and hides the action button. An empty later page keeps the button and removes the
     * footer. A non-empty page of any size keeps the footer.
     */
    private void onOrdersLoaded(List<DeliveryOrderData> orders, String refreshType) {
        // The header count check stops the header from being added twice, because each refresh
        // sets pageIndex back to 1.
        if (pageIndex == 1 && orderAdapter.getHeaderCount() == 0) {
            orderAdapter.addHeaderView(headerView);
        }
        if (CollectionUtils.isEmpty(orders)) {
            if (pageIndex == 1) {
                emptyView.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
            }
            orderAdapter.addLoadingView((View) null);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            orderAdapter.addLoadingView(loadingView);
        }
        if ("refresh".equals(refreshType)) {
            orderAdapter.setOrders(orders);
        } else if ("load_more".equals(refreshType)) {
            orderAdapter.addOrders(orders);
        }
        // Advances even after an empty page, so the next load_more asks for the page after it.
        pageIndex ++;
    }

}
