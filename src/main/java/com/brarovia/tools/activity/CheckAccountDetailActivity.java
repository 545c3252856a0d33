/*
 * Shows the rows of one statement, chosen by the id passed in "extra_id", loading them page by
 * page from getCheckAccountByIdForApp. loadData and pull-to-refresh load page one with the
 * "refresh" action, and the adapter's load-more callback fetches the next page. showList renders
 * each reply and advances the inherited page counter. Tapping a row opens its share-profit records
 * by serial number, subject to a permission check.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.CheckAccountDetailAdapter;
import com.brarovia.tools.bean.CheckAccountDetailData;
import com.brarovia.tools.bean.CheckAccountDetailResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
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

public class CheckAccountDetailActivity extends BaseActivity implements PagingContract.LoadMoreListener {

	private PtrClassicFrameLayout refreshLayout;
	private RecyclerView listView;
	private CheckAccountDetailAdapter detailAdapter;
	private View loadingView;
	private String accountId;

	@Override
	public int getLayoutId() {
		return R.layout.activity_check_account_detail;
	}

	@Override
	public void setListeners() {
		detailAdapter.setItemClickListener(new CheckAccountDetailAdapter.OnDetailClickListener() {
			@Override
			public void onDetailClick(CheckAccountDetailData checkAccountDetailData) {
				if (null != checkAccountDetailData) {
					// When UiUtils.hasSpecificAction() is true, the action string from AppPrefs
					// must also contain "back_basicinfo_shareprofitlist"; otherwise a no-access
					// toast is shown and nothing opens.
					if (UiUtils.hasSpecificAction() && !AppPrefs.getAction().contains("back_basicinfo_shareprofitlist")) {
						showToast(getString(R.string.have_no_access));
						return;
					}
					Bundle bundle = new Bundle();
					// Only the row's serial number is passed on, under "extra_sn".
					bundle.putString("extra_sn", checkAccountDetailData.getSn());
					openActivity(ShareProfitRecordActivity.class, bundle);
				}
			}
		});

	}

	@Override
	public void widgetClick(View v) {

	}

	private void loadFirstPage() {
		page = 1;
		loadList("refresh");
	}

	@Override
	public void readArguments(Bundle bundle){
		if(bundle != null){
			// Stays null when no arguments arrive, and is then sent unchanged as the first request
			// argument.
			accountId = bundle.getString("extra_id");
		}
	}

	@Override
	public void initView(Bundle savedInstanceState, View contentView) {
		StatusBarUtils.setLightMode(this, true);
		StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
		rootView.setFitsSystemWindows(true);
		setTitleText(getString(R.string.statement_account_detail));
		refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

				// A pull starts a refresh only when the default check passes and the list is empty
				// or scrolled to its top.
				boolean canRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
				View firstView = listView.getChildAt(0);
				boolean atTop = !listView.canScrollVertically(-1);
				boolean listViewShown = null != firstView  && !atTop;
				return !listViewShown && canRefresh;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadFirstPage();
			}
		});
		listView = (RecyclerView) findView(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		listView.setLayoutManager(linearLayoutManager);
		// The loading footer is built once and reused; unlike the list screen, no empty view is
		// set up.
		loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout, listView, false);
		detailAdapter = new CheckAccountDetailAdapter(this);
		listView.setAdapter(detailAdapter.getWrappedAdapter());
		detailAdapter.setLoadMoreListener(this);
	}

	@Override
	public void loadData(Context context) {
		loadFirstPage();
	}
	
	private void loadList(final String action){
		Map<String,String> pagingMap=new HashMap<>();
		pagingMap.put("page",String.valueOf(page));
		pagingMap.put("limit","8");
		// Argument order is statement id, sub-site id, then the paging map with 8 rows per page;
		// the list screen's call instead leads with the sub-site id.
		Object[] args={accountId,AppPrefs.getSubWebId(),pagingMap};
		// Dismissed in both callbacks, where the refresh header is also finished before any
		// parsing.
		LoadingUtils.show(this,true);
		ApiClient.request(ApiUrls.checkAccountUrl, "getCheckAccountByIdForApp", args, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable e) {
				LoadingUtils.dismiss();
				refreshLayout.refreshComplete();
				UiUtils.handleError(CheckAccountDetailActivity.this,e);
			}

			@Override
			public void onSuccess(String response, Object[] params) {
				LoadingUtils.dismiss();
				refreshLayout.refreshComplete();
				try {
					CheckAccountDetailResult detailResult=JsonUtils.fromJson(response,
							CheckAccountDetailResult.class);
					// A null parse result is ignored, and a non-success error code goes to
					// UiUtils.handleCode with the server message.
					if(null != detailResult){
						if (UiUtils.isSuccess(detailResult.error)) {
							showList(action , detailResult.getData());
						} else {
							UiUtils.handleCode(CheckAccountDetailActivity.this , detailResult.error , detailResult.err_msg);
						}
					}

				} catch (Exception e) {
					// Only JSON failures show the data-error toast; other exceptions are only
					// printed.
					if(e instanceof JSONException){
						showToast(getString(R.string.data_error));

					}
					e.printStackTrace();
				}
			}
		});
	}

	public void showList(String action, List<CheckAccountDetailData> checkAccountDetailDatas) {
		// An empty reply hands null in place of the loading footer, and a non-empty one hands
		// loadingView. Unlike the list screen, nothing marks an empty first page.
		if (CollectionUtils.isEmpty(checkAccountDetailDatas)) {
			detailAdapter.addLoadingView(null);
		} else {
			detailAdapter.addLoadingView(loadingView);
		}
		// "refresh" replaces the rows through setDetails and "load_more" appends through
		// addDetails. page advances either way, for example from 1 to 2 after the first load.
		if ("refresh".equals(action)) {
			detailAdapter.setDetails(checkAccountDetailDatas);
		} else if ("load_more".equals(action)) {
			detailAdapter.addDetails(checkAccountDetailDatas);
		}
		page++;
	}

	@Override
	public void onLoadMore() {
		// Requests the page left by the previous showList, which has already advanced it.
		loadList("load_more");
	}
}
