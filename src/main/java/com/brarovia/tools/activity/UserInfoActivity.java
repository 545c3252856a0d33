/*
 * Searches members by name, either typed or scanned from a QR code, and shows the results in a
 * paged, selectable list; confirming opens LuxurySellActivity with the chosen user. A keyboard
 * search, a scan result and a pull-to-refresh all go through refreshList, which resets page to 1
 * and calls loadUsers("refresh"). Reaching the end of the list calls onLoadMore, which requests
 * the next page with "load_more". Each successful response goes to showUsers, which replaces or
 * appends rows, switches the empty and loading views, and advances page. page is a counter
 * inherited from BaseActivity.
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
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.UserSelectAdapter;
import com.brarovia.tools.bean.SimpleUserData;
import com.brarovia.tools.bean.SimpleUserDataListResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.alibaba.fastjson.JSONException;

public class UserInfoActivity extends BaseActivity implements PagingContract.LoadMoreListener{
    private EditText searchEdit;
    private ImageView scanButton;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private UserSelectAdapter userAdapter;
    /**
     * Footer used while more pages may follow; it is swapped for null when a page comes back
     * empty.
     */
    private View loadingView;
    /**
     * Shown inside the list when the first page returns no users.
     */
    private View emptyView;
    private TextView confirmButton;

    @Override
    public void loadData(Context mContext) {

    }

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void setListeners() {
        // widgetClick handles the ids of both this button and the confirm button.
        scanButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and it is consumed only when
                // searchUsers actually sent a query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return searchUsers();
                }
                return false;
            }
        });
        confirmButton.setOnClickListener(this);

        // Selecting a user only recolours the confirm button to look enabled; a null selection
        // leaves it unchanged.
        userAdapter.setListener(new UserSelectAdapter.OnUserSelectedListener() {
            @Override
            public void onUserSelected(SimpleUserData user) {
                if (user != null) {
                    setConfirmButtonEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1011 is the request code that startScan uses, so only scan results are handled here. The
        // scanned text replaces the query, the cursor moves to its end, and the list reloads from
        // page 1.
        if (resultCode == RESULT_OK && requestCode == 1011 && data != null && data.getExtras() != null) {
            String result = data.getExtras().getString("extra_qrcode");
            if (!TextUtils.isEmpty(result)) {
                searchEdit.setText(result);
                searchEdit.setSelection(result.length());
                refreshList();
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ivScan:
                requestCameraPermission();
                break;
            case R.id.tvBtnSure:
                // The confirm button stays clickable even when drawn as disabled, so the selection
                // is checked here.
                if (userAdapter.getSelectedUser() == null) {
                    showToast(getString(R.string.please_choose_user));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_user", userAdapter.getSelectedUser());
                openActivity(LuxurySellActivity.class, bundle);
                break;
        }
    }

    private void startScan() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_search", true);
        // The request code 1011 must match the check in onActivityResult.
        openActivityForResult(CaptureActivity.class, bundle, 1011);
    }

    private void requestCameraPermission() {
        // Before Android 6.0, camera permission is granted at install time, so scanning starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionRequest(this).request(ApiUrls.cameraPermissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    startScan();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // A plain denial shows a dialog: the right button opens this app's system
                    // details page, and the left button only dismisses it.
                    final TextDialog dialog = new TextDialog(UserInfoActivity.this);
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
                            // Opens the settings page for this package; the dialog itself is not
                            // dismissed by this button.
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onNeverAskAgain(List<String> deniedPermissions) {
                    // A permanent denial shows the same dialog as onDenied.
                    final TextDialog dialog = new TextDialog(UserInfoActivity.this);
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
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            startScan();
        }
    }

    private void refreshList() {
        // page is reset before loadUsers reads it, so the request asks for the first page and
        // showUsers replaces the list.
        page = 1;
        loadUsers("refresh");
    }

    private boolean searchUsers() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden whenever the input method is active, before the query is checked.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // An empty or whitespace-only query shows a toast and returns false instead of searching.
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            refreshList();
            return true;
        } else {
            showToast(getString(R.string.please_input_search_content));
        }
        return false;
    }

    private void setConfirmButtonEnabled(boolean enabled) {
        // Only the background colour changes; the button stays clickable either way.
        if (enabled) {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.theme_main_color));
        } else {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.text_secondary_color));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.vip_info));
        getTitleBar().setRightButton(getString(R.string.invite_user), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_show_finish_btn", true);
                openActivity(InviteMemberActivity.class, bundle);
            }
        });
        searchEdit = (EditText) findView(R.id.etSearch);
        scanButton = (ImageView) findView(R.id.ivScan);
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // last holds findFirstVisibleItemPosition. Both it and firstChild.getTop() must be
                // 0, so a partly scrolled first row still blocks the pull, and PtrDefaultHandler
                // must agree as well.
                boolean canDoRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View firstChild = recyclerView.getChildAt(0);
                // 列表为空或已在顶部时才允许下拉刷新
                return canDoRefresh && (firstChild == null || (last == 0 && firstChild.getTop() == 0));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull starts again from page 1; with an empty query, loadUsers shows a toast
                // and ends the refresh animation.
                refreshList();
            }
        });
        confirmButton = (TextView) findView(R.id.tvBtnSure);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Both views are inflated with recyclerView as parent for layout params but are not
        // attached, so they can be handed to the adapter as footer and empty view.
        loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        ((ImageView) emptyView.findViewById(R.id.ivEmpty)).setImageResource(R.mipmap.empty_user_info);
        ((TextView) emptyView.findViewById(R.id.tvEmptyTip)).setText(getString(R.string.please_choose_user_info));
        userAdapter = new UserSelectAdapter(this);
        // The RecyclerView gets userAdapter's wrapped adapter, while the load-more listener and
        // empty view are registered on userAdapter.
        recyclerView.setAdapter(userAdapter.getWrappedAdapter());
        userAdapter.setLoadMoreListener(this);
        userAdapter.addEmptyView(emptyView);
    }

    /**
     * mType "refresh" replaces the list and "load_more" appends to it. Every return path,
     * including empty input, calls refreshLayout.refreshComplete().
     */
    public void loadUsers(final String mType) {
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            showToast(getString(R.string.please_input_search_content));
            refreshLayout.refreshComplete();
            return;
        }
        HashMap<String, String> params1 = new HashMap<String, String>();
        // The trimmed query is sent as hyname.
        params1.put("hyname", searchEdit.getText().toString().trim());

        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("page", String.valueOf(page));
        // Each page holds 8 users; page is reset by refreshList and advanced by showUsers.
        params2.put("limit", "8");

        // callWSTFunc receives a script path, a function name and the two parameter maps nested as
        // one array.
        Object[] args = new Object[]{"shop/ImServer.php", "getHyList", new Object[]{params1, params2}};
        LoadingUtils.show(this, true);
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", args, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable cause) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                UiUtils.handleError(UserInfoActivity.this, cause);
            }

            @Override
            public void onSuccess(String result, Object[] params) {
                LoadingUtils.dismiss();
                // refreshComplete runs before parsing, so the pull animation stops even if parsing
                // fails.
                refreshLayout.refreshComplete();
                try {
                    SimpleUserDataListResult simpleUserDataListResult = JsonUtils.fromJson(result, SimpleUserDataListResult.class);
                    // A null parse result is dropped without any message.
                    if (simpleUserDataListResult != null) {
                        if (UiUtils.isSuccess(simpleUserDataListResult.error)) {
                            showUsers(simpleUserDataListResult.getData(), mType);
                        } else {
                            UiUtils.handleCode(UserInfoActivity.this, simpleUserDataListResult.error, simpleUserDataListResult.err_msg);
                        }
                    }
                } catch (Exception e) {
                    // Only JSON syntax errors get a toast; other exceptions are only printed.
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.not_json));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Called through the adapter's load-more listener, and uses page, which showUsers has
        // already advanced past the last loaded page.
        loadUsers("load_more");
    }

    private void showUsers(ArrayList<SimpleUserData> users, String type) {
        // An empty page removes the loading footer, so no further load-more is offered; the empty
        // view is shown only when that empty page was the first one.
        if (CollectionUtils.isEmpty(users)) {
            // 列表为空
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            userAdapter.addLoadingView(null);
        } else {
            userAdapter.addLoadingView(loadingView);
        }
        // A refresh replaces the rows and resets the confirm colour to disabled, while a load_more
        // appends; any other type changes no rows.
        if ("refresh".equals(type)) {
            userAdapter.setUsers(users);
            setConfirmButtonEnabled(false);
        } else if ("load_more".equals(type)) {
            userAdapter.addUsers(users);
        }
        // page advances after every successful response, empty or not. For example, a refresh at
        // page 1 that returns 8 users leaves page 2 for the next load_more, and an empty page 2
        // leaves page 3.
        page++;
    }

}
