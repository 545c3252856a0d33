/*
 * Lists luxury box sale statistics for the verification screen and lets the operator find a member
 * by typed keyword or scanned QR code. loadData calls saleBoxCount, and a non-empty result is
 * cached in dataList as an optional count row followed by the list rows, then shown in the
 * adapter. A search by keyword or scan calls searchUser, whose results replace the adapter items
 * but not the cache, so clearing the search box brings the statistics back. Tapping a member opens
 * LuxuryVerificationListActivity with that member under "extra_user". The empty view's button
 * leads to UserInfoActivity, but only if the stored action allows it.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.LuxuryStatisticsAdapter;
import com.brarovia.tools.bean.LuxuryStatisticsData;
import com.brarovia.tools.bean.LuxuryStatisticsResult;
import com.brarovia.tools.bean.SimpleUserData;
import com.brarovia.tools.bean.SimpleUserDataListResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 奢侈品核销
 */

public class LuxuryVerificationActivity extends BaseActivity {
    /**
     * Search bar container, shown only after statistics arrive with a non-empty list and hidden
     * when that list is empty.
     */
    private View searchLayout;
    private EditText searchEdit;
    private ImageView scanButton;
    private RecyclerView recyclerView;
    private LuxuryStatisticsAdapter adapter;
    private View emptyView;
    /**
     * Cached statistics rows of mixed types: the count object first, when present, then every list
     * entry. It is kept apart from the adapter so afterTextChanged can restore it after search
     * results have replaced the adapter items.
     */
    private List<Object> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_luxury_verification;
    }

    /**
     * Both the scan icon and the empty view's button register this activity as their click
     * listener, so both clicks arrive here.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ivScan:
                requestScanPermission();
                break;
            case R.id.tvBtnEmpty:
                // In restricted-action mode the stored action string must contain
                // "back_cover_box_sale", or the user only gets a toast. When hasSpecificAction()
                // is false, the button always goes on.
                if (UiUtils.hasSpecificAction() && !AppPrefs.getAction().contains("back_cover_box_sale")) {
                    showToast(getString(R.string.have_no_access));
                    return;
                }
                openActivity(UserInfoActivity.class);
                // The statistics screen is closed after navigating, so going back from
                // UserInfoActivity does not return here.
                finish();
                break;
        }
    }

    // 扫描二维码
    private void launchScanner() {
        Bundle bundle = new Bundle();
        // Request code 1011 is the one onActivityResult checks before it reads the scanned code.
        bundle.putBoolean("extra_is_search", true);
        openActivityForResult(CaptureActivity.class, bundle, 1011);
    }

    // 扫描前先获取相机权限
    private void requestScanPermission() {
        // Runtime permission requests exist only from Android 6.0 (API 23). Older releases grant
        // the camera at install, so the scanner opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest request = new PermissionRequest(this);
            request.request(ApiUrls.cameraPermissions, new PermissionCallback() {

                @Override
                public void onGranted() {
                    launchScanner();
                }

                @Override
                public void onNeverAskAgain(List<String> permissionsDeniedForever) {
                    // Once the system will no longer ask, the only route to the camera permission
                    // is the app's details page in Settings, which the right-hand button opens.
                    final TextDialog dialog = new TextDialog(LuxuryVerificationActivity.this);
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
                            // A "package:" URI with this app's package name makes
                            // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own page.
                            Uri localUri = Uri.parse("package:" + getPackageName());
                            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, localUri);
                            startActivity(localIntent);
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onDenied(List<String> permissionsDenied) {
                    // A plain denial shows the same cancel-or-settings dialog as the
                    // never-ask-again case.
                    final TextDialog dialog = new TextDialog(LuxuryVerificationActivity.this);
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
                            Uri localUri = Uri.parse("package:" + getPackageName());
                            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, localUri);
                            startActivity(localIntent);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            launchScanner();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is used only if it carries request code 1011, RESULT_OK and non-null data. A
        // cancelled scan or a result for another request changes nothing.
        if (resultCode == RESULT_OK && requestCode == 1011 && data != null) {
            if (data.getExtras() != null) {
                String qrCode = data.getExtras().getString("extra_qrcode");
                if (!TextUtils.isEmpty(qrCode)) {
                    // The scanned code goes into the search box and the cursor moves to its end.
                    // submitSearch then runs it exactly like a typed keyword, so a whitespace-only
                    // code still gets the empty-input toast.
                    searchEdit.setText(qrCode);
                    searchEdit.setSelection(qrCode.length());
                    submitSearch();
                }
            }
        }
    }

    @Override
    public void setListeners() {
        scanButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // submitSearch returns false for an empty keyword, which leaves the search
                    // action unconsumed. It returns true after it sends a request.
                    return submitSearch();
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, or leaving only whitespace, puts the cached statistics back.
                // Typing text does not start a search; only the search key or a scan does.
                String input = s.toString().trim();
                if (TextUtils.isEmpty(input)) {
                    adapter.setItems(dataList);
                }
            }
        });
        adapter.setOnUserClickListener(new LuxuryStatisticsAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(SimpleUserData user) {
                // Rows without a member give a null user, and a click on them does nothing.
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_user", user);
                    openActivity(LuxuryVerificationListActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState, View parentView) {
        // Dark status bar text is used because the bar is coloured white on the next line.
        StatusBarUtils.setLightMode(this, true);// 黑体字
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.luxury_verification));
        searchLayout = findView(R.id.layoutSearch);
        searchEdit = (EditText) findView(R.id.etSearch);
        scanButton = (ImageView) findView(R.id.ivScan);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new LuxuryStatisticsAdapter(this);
        // The RecyclerView gets the adapter's wrapped adapter, and that wrapper is what shows the
        // empty view added below.
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        // 设置空布局
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
        emptyTextView.setText(getString(R.string.empty_no_luxury_box));
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyImageView.setImageResource(R.mipmap.empty_luxury_verification);
        TextView stuffBtn = (TextView) emptyView.findViewById(R.id.tvBtnEmpty);
        stuffBtn.setText(getString(R.string.go_to_sell));
        stuffBtn.setVisibility(View.VISIBLE);
        // A click on this button reaches widgetClick under R.id.tvBtnEmpty, where the access check
        // runs.
        stuffBtn.setOnClickListener(this);
        adapter.addEmptyView(emptyView);

    }

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public void loadData(Context context) {
        // Only statistics load here; member search runs only on demand.
        loadSaleBoxCount();
    }

    /**
     * 加载售卖盒统计数据
     */

    private void loadSaleBoxCount() {
        // saleBoxCount takes no filters. The empty map is still sent as the single positional
        // argument in the params array.
        Map<String, String> paramPost = new HashMap<>();

        Object[] params = new Object[]{paramPost};
        // Both callbacks dismiss the loading dialog before they do anything else.
        LoadingUtils.show(LuxuryVerificationActivity.this, true);
        ApiClient.request(ApiUrls.coverBoxUrl, "saleBoxCount", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable throwable) {
                LoadingUtils.dismiss();
                UiUtils.handleError(LuxuryVerificationActivity.this, throwable);
            }

            @Override
            public void onSuccess(String response, Object[] obj) {
                LoadingUtils.dismiss();
                LuxuryStatisticsResult result = null;
                try {
                    result = JsonUtils.fromJson(response, LuxuryStatisticsResult.class);
                    if (null != result) {
                        if (UiUtils.isSuccess(result.error)) {
                            LuxuryStatisticsData data = result.getData();
                            if (data != null) {
                                // Only a non-empty list replaces the cache and the adapter items.
                                // With an empty list the search bar is hidden and the empty view
                                // shown, while dataList and the adapter keep their earlier
                                // contents.
                                if (!CollectionUtils.isEmpty(data.getList())) {
                                    dataList.clear();
                                    // The count row is optional. For example, a count plus three
                                    // list entries gives dataList four items with the count at
                                    // index 0, and without a count there are three.
                                    if (data.getCount() != null) {
                                        dataList.add(data.getCount());
                                    }
                                    dataList.addAll(data.getList());

                                    searchLayout.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    adapter.setItems(dataList);
                                } else {
                                    searchLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            UiUtils.handleCode(LuxuryVerificationActivity.this, result.error, result.err_msg);
                        }
                    }
                } catch (Exception e) {
                    // Only JSON parse errors show a toast. Any other exception is only printed,
                    // and a null parse result does nothing at all.
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    // 按关键字搜索会员
    private void searchUser() {
        Map<String, String> paramPost = new HashMap<>();
        // The keyword is trimmed the same way as in submitSearch, so what is sent matches the
        // value that passed the empty check.
        String key = searchEdit.getText().toString().trim();
        paramPost.put("keyWords", key);
        Object[] params = new Object[]{paramPost};
        LoadingUtils.show(LuxuryVerificationActivity.this, true);
        ApiClient.request(ApiUrls.coverBoxUrl, "searchUser", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable throwable) {
                LoadingUtils.dismiss();
                UiUtils.handleError(LuxuryVerificationActivity.this, throwable);
            }

            @Override
            public void onSuccess(String response, Object[] obj) {
                LoadingUtils.dismiss();
                SimpleUserDataListResult result = null;
                try {
                    result = JsonUtils.fromJson(response, SimpleUserDataListResult.class);
                    if (null != result) {
                        if (UiUtils.isSuccess(result.error)) {
                            if (!CollectionUtils.isEmpty(result.getData())) {
                                // Results go into a new list so the cached dataList stays intact
                                // for the restore in afterTextChanged.
                                List<Object> users = new ArrayList<>();
                                users.addAll(result.getData());
                                adapter.setItems(users);
                            } else {
                                // When nothing matches, a toast appears and the adapter keeps
                                // whatever it was showing.
                                showToast(getString(R.string.can_not_find_vip));
                            }
                        } else {
                            UiUtils.handleCode(LuxuryVerificationActivity.this, result.error, result.err_msg);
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

    // 提交搜索
    private boolean submitSearch() {
        // An empty or whitespace-only keyword shows a toast and returns false without sending a
        // request.
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.please_input_search_content));
            return false;
        }
        searchUser();
        return true;
    }
}
