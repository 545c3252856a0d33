/*
 * Searches members by keyword through a remote call and shows the results in a paged list. The
 * search can be scoped to the members under the user whose id arrives in the extras. Pressing the
 * keyboard's search action stores the trimmed keyword and restarts at page 1. loadUsers posts the
 * current page and keyword, and showResult either replaces or appends the rows and advances the
 * page counter, or shows an empty tip. Tapping a row opens member details, and a RESULT_OK return
 * reloads from page 1.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.MemberAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索我的成员或搜索某个用户下面的成员
 */
public class MemberSearchActivity extends BaseActivity implements PagingContract.LoadMoreListener{
    private TextView cancelView;
    private EditText searchEdit;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private MemberAdapter adapter;
    private View loadView;

    private String keyword;
    private View emptyView;
    private TextView emptyTipView;
    private ImageView emptyImageView;

    private String memberId;
    /**
     * Passed on to the detail screen and used in initView to decide whether the adapter shows
     * income, so it must be set by readArguments before initView runs.
     */
    private boolean isMyMember=false;//是否为我的成员

    @Override
    public void setListeners() {
        cancelView.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled. Other editor actions and an empty keyword return
                // false, so the default editor handling still applies.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    //当键盘搜索按钮的时候，做对应的操作
                    InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    // The keyword is stored in a field because later page loads and the
                    // empty-result tip reuse it after the input text may have changed.
                    keyword=searchEdit.getText().toString().trim();
                    if(!TextUtils.isEmpty(keyword)){
                        refreshList();
                        return true;
                    }else {
                        showToast("请输入搜索内容");
                    }
                }
                return false;
            }
        });

        adapter.setItemClickListener(new MemberAdapter.OnMemberClickListener() {
            @Override
            public void onMemberClick(UserData data) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_is_my_member", isMyMember);
                bundle.putString("extra_id", data.getId());
                // Request code 1008 is matched in onActivityResult, so a detail screen that
                // returns RESULT_OK makes the list reload from page 1.
                openActivityForResult(MemberDetailActivity.class, bundle, 1008);
            }
        });
    }

    /**
     * Resetting the page to 1 and tagging the load "refresh" makes showResult replace the list
     * instead of appending to it.
     */
    public void refreshList(){
        page=1;
        loadUsers("refresh");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==1008){
                refreshList();
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    @Override
    public void loadData(Context context) {
    }

    @Override
    public void readArguments(Bundle bundle) {
        if(bundle!=null){
            memberId=bundle.getString("extra_id");
            isMyMember=bundle.getBoolean("extra_is_my_member",false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_search;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        cancelView=(TextView) findView(R.id.tvCancel);
        searchEdit=(EditText) findView(R.id.etSearch);

        recyclerView=(RecyclerView) findView(R.id.recyclerview);
        refreshLayout=(PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        // checkCanDoRefresh always returns false, so the pull gesture never starts a refresh. The
        // layout is only told refreshComplete after each request.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });

        LinearLayoutManager layoutManager1=new LinearLayoutManager(this);
        layoutManager1.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        adapter=new MemberAdapter(this);
        adapter.setLoadMoreListener(this);
        adapter.setShowIncome(isMyMember);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        // The footer view is not attached here. showResult attaches it after each non-empty page
        // and removes it once an empty page comes back.
        loadView= LayoutInflater.from(this).inflate(R.layout.load_layout,recyclerView,false);

        emptyView= LayoutInflater.from(this).inflate(R.layout.empty_view,recyclerView,false);
        emptyImageView=(ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyImageView.setImageResource(R.mipmap.empty_search);

        emptyTipView=(TextView) emptyView.findViewById(R.id.tvEmptyTip);
        emptyTipView.setText("没有找到搜索结果");
        // The empty view is registered with the adapter up front. showResult only changes its tip
        // and makes it visible when the first page is empty.
        adapter.addEmptyView(emptyView);
    }

    @Override
    public void onLoadMore() {
        loadUsers("load_more");
    }

    /**
     * 搜索用户请求
     */
    public void loadUsers(final String action){
        // Each request asks for 8 rows of the current page.
        Map<String, String> paramsPage = new HashMap();
        paramsPage.put("page", String.valueOf(page));
        paramsPage.put("limit", "8");

        Map<String, String> paramsFilter = new HashMap();
        paramsFilter.put("keyword", keyword);
        // memberId stays null when no extra was given, and is then sent as is in the filter.
        paramsFilter.put("hyid", memberId);

        // The remote function name and its path go first, followed by the argument array of filter
        // map then paging map, in that order.
        Object[] params = {"shop/ImServer.php", "searchUserList", new Object[]{paramsFilter, paramsPage}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable throwable) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                UiUtils.handleError(MemberSearchActivity.this, throwable);
            }

            @Override
            public void onSuccess(String response, Object[] objects) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                if (!new JsonValidator().isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }

                try {
                    BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                    // Only a success code leads to parsing the "data" field. Any other code goes
                    // to the shared handler with the server message, and the list is left
                    // unchanged.
                    if (UiUtils.isSuccess(baseBean.error)) {
                        List<UserData> list = JsonUtils.parseList(JsonUtils.getString(response, "data"), UserData.class);
                        showResult(list, action);
                    } else {
                        UiUtils.handleCode(MemberSearchActivity.this, baseBean.error, baseBean.err_msg);
                    }
                } catch (Exception e) {
                    // Parse errors show the not_json tip. The list stays as it was and pageIndex
                    // does not advance.
                    e.printStackTrace();
                    showToast(getString(R.string.not_json));
                }
            }
        });
    }

    private void showResult(List<UserData> list,String action){
        // An empty page ends paging: the footer is removed and the page counter is not advanced,
        // so a further load-more asks for the same page again.
        if(CollectionUtils.isEmpty(list)){
            adapter.addLoadingView(null);
            if (page == 1) {
                if(!TextUtils.isEmpty(keyword)){
                    String text="没有找到“"+keyword+"”的搜索结果";
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    ForegroundColorSpan colorSpan=new ForegroundColorSpan(getResources().getColor(R.color.text_main_color));
                    // The span starts at 5 because the prefix "没有找到“" is five characters, so it
                    // covers exactly the keyword. For example, a 3-character keyword gives the
                    // range 5 to 8.
                    builder.setSpan(colorSpan, 5, keyword.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emptyTipView.setText(builder);
                }else {
                    emptyTipView.setText("没有找到搜索结果");
                }
                emptyView.setVisibility(View.VISIBLE);
                // On page 1 the adapter is given the empty result, which clears any rows left over
                // from an earlier search.
                adapter.setMembers(list);
            }else {
                adapter.refreshAdapter();
            }
            return;
        }

        // A non-empty page keeps the footer, so load-more can fire again even when fewer than 8
        // rows came back. Paging stops only when a later page is empty.
        adapter.addLoadingView(loadView);
        if("refresh".equals(action)){
            adapter.setMembers(list);
        }else {
            adapter.addMembers(list);
        }
        // The counter advances only after rows are shown, so it always points at the next page to
        // request.
        page++;
    }
}
