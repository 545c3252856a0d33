/*
 * Lists statements page by page from the getCheckAccountListForApp call, with a right-hand drawer
 * holding a start date, an end date and a status filter. loadData fills the four statuses and
 * loads page one. Pull-to-refresh and the drawer's confirm button also reload from page one, while
 * the adapter's load-more callback fetches the next page. The date bounds only change when confirm
 * is pressed, but the status index is read from the adapter on every request, including load-more.
 * Every successful reply passes through showList, which renders the rows and advances the
 * inherited page counter.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.CheckAccountAdapter;
import com.brarovia.tools.adapter.StatusAdapter;
import com.brarovia.tools.bean.CheckAccountData;
import com.brarovia.tools.bean.CheckAccountResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.DateUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.CustomDatePicker;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAccountActivity extends BaseActivity implements PagingContract.LoadMoreListener {
	private DrawerLayout drawerLayout;
	private ImageView backButton;
	private TextView titleRightView;
	private PtrClassicFrameLayout refreshLayout;
	private RecyclerView listView;
	private TextView sureButton, resetButton;
	private TextView startTimeView, endTimeView;
	private View loadingView, emptyView;
	private CustomDatePicker datePicker;
	/**
	 * Set by whichever date label was tapped, and read by the picker callback to decide which
	 * label gets the picked date.
	 */
	private int timeType = 0; // 0 - begin,1 - end
	/**
	 * Hold the confirmed bounds in "yyyy-MM-dd" form, or empty for no bound; loadList leaves out
	 * any bound that is empty.
	 */
	private String beginTime, endTime;
	private StatusAdapter statusAdapter;
	private RecyclerView statusListView;
	private CheckAccountAdapter checkAccountAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_check_account;
	}

	@Override
	public void setListeners() {
		backButton.setOnClickListener(this);
		titleRightView.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		checkAccountAdapter.setItemClickListener(new CheckAccountAdapter.OnCheckAccountClickListener() {
			@Override
			public void onCheckAccountClick(CheckAccountData data) {
				// A null row is ignored; otherwise only its id is passed to
				// CheckAccountDetailActivity under "extra_id".
				if (null != data) {
					Bundle bundle = new Bundle();
					bundle.putString("extra_id", data.getId());
					openActivity(CheckAccountDetailActivity.class, bundle);
				}

			}
		});

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvTitleRight:
			drawerLayout.openDrawer(Gravity.RIGHT);
			break;
		case R.id.tvStartTime:
			timeType = 0;
			// The label shows either the placeholder string or a date in "yyyy年MM月dd日" form. A
			// real date is converted to the picker's "yyyy-MM-dd HH:mm" form so the picker opens
			// on it, and the placeholder or empty text opens it on the current time.
			String startTime = startTimeView.getText().toString().trim();
			if (!TextUtils.isEmpty(startTime) && !getString(R.string.start_time).equals(startTime)) {
				Date startDate = DateUtils.parseDate(startTime, "yyyy年MM月dd日");
				startTime = DateUtils.formatDateByPattern(startDate, "yyyy-MM-dd HH:mm");
			} else {
				startTime = DateUtils.getNowDateTime();
			}
			datePicker.show(startTime);
			break;
		case R.id.tvEndTime:
			timeType = 1;
			String endTimeStr = endTimeView.getText().toString().trim();
			// Same conversion as for the start label, applied to the end date.
			if (!TextUtils.isEmpty(endTimeStr) && !getString(R.string.end_time).equals(endTimeStr)) {
				Date endDate = DateUtils.parseDate(endTimeStr, "yyyy年MM月dd日");
				endTimeStr = DateUtils.formatDateByPattern(endDate, "yyyy-MM-dd HH:mm");
			} else {
				endTimeStr = DateUtils.getNowDateTime();
			}
			datePicker.show(endTimeStr);
			break;
		case R.id.tvBtnSure:
			// 验证开始时间与结束时间
			String timeFrom = startTimeView.getText().toString().trim();
			// Converts the shown label to the "yyyy-MM-dd" request form; the placeholder gives an
			// empty string, which means no start bound.
			if (!TextUtils.isEmpty(timeFrom) && !getString(R.string.start_time).equals(timeFrom)) {
				Date fromDate = DateUtils.parseDate(timeFrom, "yyyy年MM月dd日");
				timeFrom = DateUtils.formatDateByPattern(fromDate, "yyyy-MM-dd");
			} else {
				timeFrom = "";

			}
			String timeTo = endTimeView.getText().toString().trim();
			if (!TextUtils.isEmpty(timeTo) && !getString(R.string.end_time).equals(timeTo)) {
				Date toDate = DateUtils.parseDate(timeTo, "yyyy年MM月dd日");
				timeTo = DateUtils.formatDateByPattern(toDate, "yyyy-MM-dd");
			} else {
				timeTo = "";
			}
			// The order check runs only when both bounds are set. When compareDates returns -1,
			// the toast reports that the end is not after the start, and the method returns with
			// the drawer open and the old bounds kept.
			if (!TextUtils.isEmpty(timeFrom) && !TextUtils.isEmpty(timeTo)) {
				if (DateUtils.compareDates(timeFrom, timeTo) == -1) {
					showToast("结束时间必须大于开始时间");
					return;
				}

			}
			// Only here do the fields take the new bounds, so picking dates without confirming
			// never changes a request.
			beginTime = timeFrom;
			endTime = timeTo;
			loadFirstPage();
			drawerLayout.closeDrawer(Gravity.RIGHT);

			break;
		case R.id.tvBtnReset:
			// Reset clears the status to index 0 and clears both labels and bounds, but starts no
			// request; the cleared filter applies to whatever request comes next.
			statusAdapter.setSelectedIndex(0);
			startTimeView.setText(getString(R.string.start_time));
			startTimeView.setSelected(false);
			endTimeView.setText(getString(R.string.end_time));
			endTimeView.setSelected(false);
			beginTime = "";
			endTime = "";
			break;
		}
	}

	private void loadFirstPage() {
		// Page 1 together with the "refresh" action makes showList replace the list instead of
		// appending to it.
		page = 1;
		loadList("refresh");
	}

	@Override
	public void readArguments(Bundle bundle) {

	}

	private void initDatePicker() {
		// These locals shadow the filter fields and only set the picker's range, from two years
		// before to two years after the current time.
		String beginTime, endTime;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.YEAR, -2);
		beginTime = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");
		calendar.setTime(new Date());
		calendar.add(Calendar.YEAR, 2);
		endTime = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");
		datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickListener() {

			@Override
			public void onDatePicked(String time) {
				// The picker returns a date and a time separated by a space. Only the date part is
				// parsed, then shown in the label's "yyyy年MM月dd日" form.
				String[] split = time.split(" ");
				Date pickDate = DateUtils.parseDate(split[0], "yyyy-MM-dd");
				if (timeType == 0) {
					// 开始时间
					startTimeView.setSelected(true);
					startTimeView.setText(DateUtils.formatDateByPattern(pickDate, "yyyy年MM月dd日"));
				} else if (timeType == 1) {
					// 结束时间
					endTimeView.setSelected(true);
					endTimeView.setText(DateUtils.formatDateByPattern(pickDate, "yyyy年MM月dd日"));
				}
			}
		}, beginTime, endTime);
		// 设置可滚动的时间单位
		datePicker.setMode(23);

		// 不允许点击屏幕或物理返回键关闭
		datePicker.setCancelable(false);
		// 不显示时和分
		datePicker.setShowTime(false);
	}

	@Override
	public void initView(Bundle savedInstanceState, View contentView) {
		StatusBarUtils.setLightMode(this, true);
		StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
		rootView.setFitsSystemWindows(true);
		drawerLayout = (DrawerLayout) findView(R.id.drawerLayout);
		backButton = (ImageView) findView(R.id.ivBack);
		titleRightView = (TextView) findView(R.id.tvTitleRight);
		refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

				boolean canRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
				// A pull starts a refresh only when the default check passes and the list is
				// either empty (no first child) or scrolled to its top.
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
		loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout, listView, false);
		emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, listView, false);
		TextView emptyTip = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
		emptyTip.setText(getString(R.string.no_check_account));
		ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.ivEmpty);
		emptyImageView.setImageResource(R.mipmap.empty_check_account);
		checkAccountAdapter = new CheckAccountAdapter(this);
		listView.setAdapter(checkAccountAdapter.getWrappedAdapter());
		checkAccountAdapter.setLoadMoreListener(this);
		checkAccountAdapter.addEmptyView(emptyView);

		startTimeView = (TextView) findView(R.id.tvStartTime);
		endTimeView = (TextView) findView(R.id.tvEndTime);
		sureButton = (TextView) findView(R.id.tvBtnSure);
		resetButton = (TextView) findView(R.id.tvBtnReset);
		statusListView = (RecyclerView) findView(R.id.recyclerViewStatus);
		// A two-column grid for the status choices; it fits the LinearLayoutManager variable
		// because GridLayoutManager extends it.
		LinearLayoutManager linearLayoutManager2 = new GridLayoutManager(this, 2);
		linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
		statusListView.setLayoutManager(linearLayoutManager2);
		statusAdapter = new StatusAdapter(this);
		statusListView.setAdapter(statusAdapter.getWrappedAdapter());

		initDatePicker();
	}

	@Override
	public void loadData(Context context) {
		List<String> statuses = new ArrayList<String>();
		// Order matters: a status's position here is the number sent as "state", so all is 0,
		// unreceived payment 1, received payment 2 and finished 3.
		statuses.add(getString(R.string.all));
		statuses.add(getString(R.string.unReceive_payment));
		statuses.add(getString(R.string.received_payment));
		statuses.add(getString(R.string.finished));
		statusAdapter.setStatuses(statuses);
		loadFirstPage();
	}

	private void loadList(final String action) {
		// Request arguments are, in order, the sub-site id from AppPrefs, this filter map, and the
		// paging map with a fixed limit of 8 rows.
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(beginTime)) {
			params.put("beginTime", beginTime);
		}
		if (!TextUtils.isEmpty(endTime)) {
			params.put("endTime", endTime);
		}
		params.put("state", String.valueOf(statusAdapter.getSelectedIndex()));
		Map<String, String> pagingMap = new HashMap<String, String>();
		// After loadFirstPage sets page to 1 and the reply is shown, page becomes 2, so the first
		// load-more asks for page 2 with 8 rows.
		pagingMap.put("page", String.valueOf(page));
		pagingMap.put("limit", "8");
		Object[] args = {AppPrefs.getSubWebId(), params, pagingMap};
		// The loading dialog opened here is dismissed in both callbacks, where the refresh header
		// is also finished before any parsing.
		LoadingUtils.show(this, true);
		ApiClient.request(ApiUrls.checkAccountUrl, "getCheckAccountListForApp", args, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable e) {
				LoadingUtils.dismiss();
				refreshLayout.refreshComplete();
				UiUtils.handleError(CheckAccountActivity.this, e);
			}

			@Override
			public void onSuccess(String response, Object[] params) {
				LoadingUtils.dismiss();
				refreshLayout.refreshComplete();
				try {
					CheckAccountResult accountResult = JsonUtils.fromJson(response,
							CheckAccountResult.class);
					// A reply that parses to null is dropped silently, and a non-success error
					// code goes to UiUtils.handleCode with the server message.
					if (null != accountResult) {
						if (UiUtils.isSuccess(accountResult.error)) {
							showList(action, accountResult.getData());
						} else {
							UiUtils.handleCode(CheckAccountActivity.this, accountResult.error, accountResult.err_msg);
						}
					}
				} catch (Exception e) {
					// Only JSON failures show the data-error toast. Other exceptions, including
					// any thrown while showing the list, are only printed.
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
		// Uses the page already advanced by the previous showList, so nothing is incremented here.
		loadList("load_more");
	}

	public void showList(String action, List<CheckAccountData> accountDatas) {
		// An empty reply shows the empty view only while page is still 1, and hands the adapter
		// null in place of loadingView; a non-empty reply hands it loadingView.
		if (CollectionUtils.isEmpty(accountDatas)) {
			if (page == 1) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			checkAccountAdapter.addLoadingView(null);
		} else {
			checkAccountAdapter.addLoadingView(loadingView);
		}
		// "refresh" replaces the rows and "load_more" appends them; page advances even after an
		// empty reply.
		if ("refresh".equals(action)) {
			checkAccountAdapter.setRecords(accountDatas);
		} else if ("load_more".equals(action)) {
			checkAccountAdapter.appendRecords(accountDatas);
		}
		page++;
	}
}
