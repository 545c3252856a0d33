/*
 * Shows one appointment's details and a day timeline of bookings so a shop can schedule,
 * reschedule, cancel or annotate it. loadData reads business hours and sets the viewed day to
 * today, then calls loadDetail for the appointment and refreshDate for the timeline. The day
 * arrows, the business-hours dialog and pull-to-refresh all reload the timeline through
 * refreshDate. Tapping a booked slot calls loadReservationList, which opens a list screen.
 * Schedule, cancel, modify and remark actions end in updateReservation, which sets RESULT_OK and
 * usually finishes. The shared state is date, businessStartTime/businessEndTime, the timeline
 * bounds and appointmentTime.
 */
package com.brarovia.tools.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TimeLineAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.BoxBean;
import com.brarovia.tools.bean.BoxListResult;
import com.brarovia.tools.bean.TimeLineData;
import com.brarovia.tools.bean.TimeLineResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.RemarkDialog;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.dialog.TimeChooseDialog;
import com.brarovia.tools.listener.AppBarStateChangeListener;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.rong.RongManager;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.DateUtils;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.CustomDatePicker;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 预约项目详情（预约管理）
 */
public class AppointmentDetailActivity extends BaseActivity{

	/**
	 * Appointment returned by loadDetail; null until that request succeeds, so every handler that
	 * reads it checks for null first.
	 */
	private BoxBean appointment;
	private SimpleDraweeView avatarView;
	private TextView userNameView,phoneView,goodsNameView,numberView,lessCountView,businessRemarkView,remarkView,appointmentTimeView,selectTimeView;
	private TextView setTimeView;
	private TextView scheduleButton,cancelButton,modifyButton;
	private ImageView prevDayButton,nextDayButton;

	/**
	 * Day the timeline shows; loadData sets it to now, and the day arrows move it one calendar day
	 * at a time.
	 */
	private Date date;
	private AppBarLayout appBarLayout;
	private PtrClassicFrameLayout refreshLayout;
	private RecyclerView recyclerView;
	private TimeLineAdapter adapter;
	private TimeChooseDialog timeDialog;
	private RemarkDialog remarkDialog;
	private CustomDatePicker datePicker;
	private View headerView;

	/**
	 * Request bounds for loadTimeLine, built by refreshDate as the viewed date plus the business
	 * start or end time; startTimeText is also used to spot a tap on the first slot.
	 */
	private String startTimeText,endTimeText;//时间轴开始时间,结束时间
	private String businessStartTime,businessEndTime;//营业开始时间,营业结束时间
	/**
	 * Held as "yyyy-MM-dd HH:mm", converted from the detail's display time or taken straight from
	 * the date picker.
	 */
	private String appointmentTime;//要预约的时间
	private String appointmentId;
	/**
	 * Status passed in by the caller; 0 enables the schedule button, and 1 controls whether a
	 * remark-only update keeps the screen open.
	 */
	private int appointmentStatus;//预约状态
	/**
	 * True only while the app bar is expanded; pull-to-refresh is refused otherwise, so a pull
	 * while the bar is collapsed or moving does not start a reload.
	 */
	private boolean listAtTop = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the activity is destroyed would leak its window, so both
		// dialogs are dismissed and their references dropped.
		if (remarkDialog != null && remarkDialog.isShowing()) {
			remarkDialog.dismiss();
		}
		remarkDialog = null;
		if (timeDialog != null && timeDialog.isShowing()) {
			timeDialog.dismiss();
		}
		timeDialog = null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_appointment_detail;
	}
	
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.ivLeft:
				// With the sign convention used by the schedule check (positive when the first
				// value is earlier), this steps back only while the viewed date is after today, so
				// the user cannot page to a past day.
				if (date != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					int compare = DateUtils.compareDatesWithPattern(DateUtils.formatDate(date.getTime()),DateUtils.formatDate(System.currentTimeMillis()),"yyyy-MM-dd");
					if (compare < 0) {
						calendar.add(Calendar.DATE, -1);
						date = calendar.getTime();
						refreshDate();
					}
				}
				break;
			// Forward has no upper limit; each tap adds one day and reloads the timeline.
			case R.id.ivRight:
				if (date != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					calendar.add(Calendar.DATE, 1);
					date = calendar.getTime();
					refreshDate();
				}
				break;
			case R.id.tvBtnCancel:
				{
					// Asks for confirmation before cancelling. Only the right button sends status
					// 2 with no time or remark, and the left button just closes the dialog.
					final TextDialog dialog = new TextDialog(this);
					dialog.setContent("您确定要取消预约吗?");
					dialog.setLeftText("取消");
					dialog.setRightText("确定");
					dialog.setLeftListener(new OnConfirmListener() {
						@Override
						public void onConfirm() {
							dialog.dismiss();
						}
					});
					dialog.setRightListener(new OnConfirmListener() {
						@Override
						public void onConfirm() {
							dialog.dismiss();
							updateReservation("","",2);
						}
					});
					dialog.show();
				}
				break;
			case R.id.tvBtnModify:
				modifyAppointment();
				break;
			case R.id.tvBtnSchedule:
				//排期时, 需要判断时间
				if (!TextUtils.isEmpty(appointmentTime)) {
					// Keeps only the HH:mm part so it can be compared with the business hours. For
					// example, "2024-01-05 07:30" against a start of "9:00" gives a positive
					// result and is rejected.
					String selectTime = DateUtils.formatHourMinute(DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm", appointmentTime));
					if (DateUtils.compareDatesWithPattern(selectTime, businessStartTime,"HH:mm") > 0 || DateUtils.compareDatesWithPattern(selectTime,businessEndTime,"HH:mm") < 0) {
						showToast("排期时间不在营业时间范围内");
						return;
					}
					// Scheduling sends status 1 with the chosen time. Because the time is not
					// empty, no remark is sent.
					updateReservation(appointmentTime, "",1);
				} else {
					showToast("预约时间异常");
				}
				break;
			case R.id.tvBusinessRemark:
				//商家备注
				if (remarkDialog == null) {
					remarkDialog = new RemarkDialog(this);
					remarkDialog.setOnRemarkListener(new RemarkDialog.OnRemarkListener() {
						@Override
						public void onConfirm(String remark) {
							updateReservation("", remark,appointmentStatus);
						}
					});
				}
				if (appointment != null) {
					// Prefills the dialog with the last saved remark; after a save that keeps the
					// screen open, updateReservation has already updated appointment.
					remarkDialog.setRemark(appointment.getBusinessRemark());
				}
				if (!remarkDialog.isShowing()) {
					remarkDialog.show();
				}
				break;
			case R.id.tvPhone:
				//拨打电话
				String phone = phoneView.getText().toString().trim();
				if (!TextUtils.isEmpty(phone)) {
					UiUtils.callPhone(this,phone);
				}
				break;
			case R.id.tvRemark:
				//用户备注
				if (appointment != null) {
					// The remark screen opens only when the customer actually left a remark.
					if (!TextUtils.isEmpty(appointment.getRemark())) {
						Bundle bundle = new Bundle();
						bundle.putString("extra_appointment_remark",appointment.getRemark());
						openActivity(AppointmentRemarkActivity.class, bundle,false);
					}
				}
				break;
			case R.id.tvSetTime:
				//设置营业时间
				if (timeDialog == null) {
					timeDialog = new TimeChooseDialog(this);
					timeDialog.setOnTimeSelectListener(new TimeChooseDialog.OnTimeSelectListener() {
						@Override
						public void onTimeSelected(String startTime, String endTime) {
							// Both values must parse as HH:mm before anything is saved. They are
							// stored in AppPrefs so later visits reuse them, and the timeline is
							// rebuilt for the new hours.
							if (DateUtils.isValidDate(startTime,"HH:mm") && DateUtils.isValidDate(endTime,"HH:mm")) {
								AppPrefs.setOpenTime(startTime);
								AppPrefs.setCloseTime(endTime);
								businessStartTime = startTime;
								businessEndTime = endTime;
								refreshDate();
							}
						}
					});
				}
				// Runs on every open so the dialog shows the hours in force now, not those from
				// its last use.
				timeDialog.setSelectedTimes(businessStartTime, businessEndTime);
				if (!timeDialog.isShowing()) {
					timeDialog.show();
				}
				break;
		}
	}

	/**
	 * Rebuilds the date label and the timeline bounds from date and the business hours, then
	 * reloads. It does nothing before loadData has set date.
	 */
	private void refreshDate() {
		if (date != null) {
			//更新日期
			selectTimeView.setText(DateUtils.formatChineseDate(date.getTime()));
			//更新时间轴
			startTimeText = DateUtils.formatDateByPattern(date,"yyyy-MM-dd") + " " + businessStartTime;
			endTimeText = DateUtils.formatDateByPattern(date,"yyyy-MM-dd") + " " + businessEndTime;
			//加载时间轴数据
			loadTimeLine();
		}

	}

	/**
	 * 修改预约时间
	 */
	private void modifyAppointment() {
		// Picks the picker's lower bound and the initial scroll position from the viewed day. The
		// upper bound is always business close on that day.
		String beginTime,endTime;
		String dateTime = DateUtils.formatDate(date.getTime());
		//判断查看的日期是今天还是别的天
		int compare = DateUtils.compareDatesWithPattern(dateTime,DateUtils.formatDate(System.currentTimeMillis()),"yyyy-MM-dd");
		beginTime = "";
		endTime = dateTime + " " + businessEndTime;
		String scrollTime = "";
		// Today: before opening, the picker starts at opening time and scrolls there. Otherwise it
		// starts at the current rounded time, and the user is stopped with a toast if that is
		// already past closing.
		if (compare == 0) {
			beginTime = dateTime + " " + businessStartTime;
			//判断当前时间是否在营业时间范围内
			if (DateUtils.compareDatesWithPattern(DateUtils.getNowDateTime(),beginTime,"yyyy-MM-dd HH:mm") > 0) {
				//不在营业时间范围内
				scrollTime = DateUtils.formatRoundedTime(DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm", beginTime));
			} else {
				beginTime = DateUtils.getCurrentRoundedTime();
				scrollTime = DateUtils.getCurrentRoundedTime();
				//判断当前时间是否没过营业时间
				if (DateUtils.compareDatesWithPattern(scrollTime,endTime,"yyyy-MM-dd HH:mm") < 0) {
					showToast("排期时间不在营业时间范围内");
					return;
				}
			}
		} else if (compare < 0) {
			beginTime = dateTime + " " + businessStartTime;
			scrollTime = DateUtils.formatRoundedTime(DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm", beginTime));
		}

		Calendar calendarEnd = Calendar.getInstance();
		// The hour of endTime caps the picker's hour column; for example, a close of 22:00 gives
		// an end hour of 22.
		calendarEnd.setTime(DateUtils.parseDate(endTime,"yyyy-MM-dd HH:mm"));
		datePicker = new CustomDatePicker(this,new CustomDatePicker.DatePickListener() {
			@Override
			public void onDatePicked(String time) {
				// Turns the picker value into the display format used by getTime, so the
				// comparison below can spot a pick equal to the stored time.
				String newTime = DateUtils.formatDateByPattern(DateUtils.parseDate(time,"yyyy-MM-dd HH:mm"),"yyyy年MM月dd日 HH:mm");
				// A pick later than business close is refused, and appointmentTime keeps its old
				// value.
				if (DateUtils.compareDatesWithPattern(time,endTime,"yyyy-MM-dd HH:mm") < 0) {
					showToast("排期时间不在营业时间范围内");
				} else {
					//排期
					if (appointmentStatus == 1 && newTime != null && appointment != null) {
						if (newTime.equals(appointment.getTime())) {
							scheduleButton.setTextColor(getResources().getColor(R.color.text_weaken_color));
							scheduleButton.setBackgroundResource(R.drawable.round_base_base_bg);
							scheduleButton.setOnClickListener(null);
						} else {
							scheduleButton.setTextColor(getResources().getColor(R.color.white));
							scheduleButton.setBackgroundResource(R.drawable.round_theme_theme_bg_15);
							scheduleButton.setOnClickListener(AppointmentDetailActivity.this);
						}
					}
					appointmentTime = time;
					appointmentTimeView.setText(newTime);
				}

			}
		}, beginTime, endTime);

		datePicker.setTimeOnlyMode(false);
		datePicker.setLoop(false);
		// Minutes move in 5-minute steps and do not wrap past the ends of the range.
		datePicker.setMinuteStep(5);
		datePicker.setEndHour(calendarEnd.get(Calendar.HOUR_OF_DAY));
		datePicker.show(scrollTime);
	}

	@Override
	public void setListeners() {
		// The schedule button is not wired here; initView or the date picker callback attaches it
		// depending on status.
		phoneView.setOnClickListener(this);
		remarkView.setOnClickListener(this);
		businessRemarkView.setOnClickListener(this);
		setTimeView.setOnClickListener(this);
		prevDayButton.setOnClickListener(this);
		nextDayButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);

		// Tapping a slot with a booking count other than empty or "0" loads the bookings for that
		// slot. The slot time is in seconds, so it is multiplied by 1000.
		adapter.setItemClickListener(new TimeLineAdapter.OnTimeLineClickListener() {
			@Override
			public void onTimeLineClick(TimeLineData timeLineData) {
				if (timeLineData != null) {
					String number = timeLineData.getNum();
					String timeText = timeLineData.getTime();
					if (!TextUtils.isEmpty(number) && !"0".equals(number) && !TextUtils.isEmpty(timeText)) {
						long time = Long.parseLong(timeText) * 1000;
						long beginTime = DateUtils.parseTimeMillis("yyyy-MM-dd HH:mm",startTimeText);
						String timeStr = DateUtils.formatDateMinute(time);
						// The first slot queries just its own instant. Later slots query the 30
						// minutes ending at the slot; for example, 10:30 queries 10:00 to 10:30.
						if (time == beginTime) {
							loadReservationList(timeStr,timeStr);
						} else {
							long beforeTime = time - 30 * 60 * 1000;
							if (beforeTime > 0) {
								String beforeTimeStr = DateUtils.formatDateMinute(beforeTime);
								loadReservationList(beforeTimeStr,timeStr);
							}
						}
					}
				}
			}
		});
	}
	/**
	 * 加载时间轴数据
	 */
	public void loadTimeLine() {
		// Loads booking counts per slot between startTimeText and endTimeText into the adapter.
		LoadingUtils.show(this,true);
		HashMap<String,Object> params = new HashMap<>();
		params.put("start", startTimeText);
		params.put("end", endTimeText);
		Object[] args = {"shop/ReservationInfo.php", "timeLine", new Object[]{params}};
		ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", args, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable exp) {
				// Both callbacks end the pull-to-refresh indicator, whether the load came from a
				// pull or from a button.
				refreshLayout.refreshComplete();
				LoadingUtils.dismiss();
				UiUtils.handleError(AppointmentDetailActivity.this,exp);
			}

			@Override
			public void onSuccess(String response, Object[] callArgs) {
				LoadingUtils.dismiss();
				refreshLayout.refreshComplete();
				if (!new JsonValidator().isJson(response)) {
					showToast(getString(R.string.not_json));
					return;
				}
				try {
					TimeLineResult timeLineResult = JsonUtils.fromJson(response, TimeLineResult.class);
					// A non-success error code is passed to UiUtils.handleCode with the server
					// message, and the current list is left unchanged.
					if (UiUtils.isSuccess(timeLineResult.error)) {
						if (timeLineResult != null) {
							adapter.setItems(timeLineResult.getData());
						}
					} else {
						UiUtils.handleCode(AppointmentDetailActivity.this, timeLineResult.error, timeLineResult.err_msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.not_json));
				}
			}
		});
	}

	/**
	 * Without an appointment id there is nothing to load, so the request is skipped.
	 */
	public void loadDetail() {
		if (TextUtils.isEmpty(appointmentId)) {
			return;
		}
		LoadingUtils.show(this, true);
		HashMap<String, Object> params = new HashMap<>();
		params.put("id",appointmentId);
		Object[] args = {"shop/ReservationInfo.php", "reservationDetail", new Object[]{params}};
		ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", args, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable exp) {
				LoadingUtils.dismiss();
				UiUtils.handleError(AppointmentDetailActivity.this,exp);
			}

			@Override
			public void onSuccess(String response, Object[] callArgs) {
				LoadingUtils.dismiss();
				if (!new JsonValidator().isJson(response)) {
					showToast(getString(R.string.not_json));
					return;
				}
				try {
					BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
					if (UiUtils.isSuccess(baseBean.error)) {
						//获取到Data数据
						String data = JsonUtils.getString(response, "data");
						BoxBean boxBean = JsonUtils.fromJson(data, BoxBean.class);
						if (boxBean != null) {
							appointment = boxBean;
							ImageLoader.getInstance(AppointmentDetailActivity.this).loadImageSimple(avatarView,boxBean.getUserImg(),R.mipmap.default_pic,R.mipmap.default_pic);
							userNameView.setText(boxBean.getUserName());
							phoneView.setText(boxBean.getTel());
							goodsNameView.setText(boxBean.getGoodsName());
							// Remaining uses and party size are shown as labelled text built from
							// the bean's values.
							lessCountView.setText("剩余次数: " + boxBean.getDegree() + "次");
							numberView.setText("人数: " + boxBean.getPersonalCount() + "人");
							if (TextUtils.isEmpty(boxBean.getRemark())) {
								remarkView.setText("备注: ");
							} else {
								remarkView.setText("备注: " + boxBean.getRemark());
							}
							appointmentTimeView.setText(boxBean.getTime());
							// The display time arrives as "yyyy年MM月dd日 HH:mm". It is converted to
							// "yyyy-MM-dd HH:mm" so the schedule check can use it.
							if (!TextUtils.isEmpty(boxBean.getTime())) {
								Date date = DateUtils.parseDate(boxBean.getTime(), "yyyy年MM月dd日 HH:mm");
								if (data != null) {
									appointmentTime = DateUtils.formatDateByPattern(date, "yyyy-MM-dd HH:mm");
								}
							}
						}
					} else {
						UiUtils.handleCode(AppointmentDetailActivity.this, baseBean.error, baseBean.err_msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.not_json));
				}
			}
		});
	}

	@Override
	public void readArguments(Bundle arguments) {
		// Both extras are optional. If the bundle is null the id stays null, so loadDetail does
		// nothing and the status stays 0.
		if (arguments != null) {
			appointmentId = arguments.getString("extra_id");
			appointmentStatus = arguments.getInt("extra_appointment_status");
		}
	}
	
	@Override
	public void initView(Bundle mSavedInstance, View contentView) {
		setTitleText((CharSequence) getResources().getString(R.string.appointment_manage));
		getTitleBar().setRightIcon(R.mipmap.icon_message_talk, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat icon opens a conversation only once the detail has loaded a user id.
				if (appointment != null && !TextUtils.isEmpty(appointment.getUserId())) {
					RongManager.getInstance().openConversation(AppointmentDetailActivity.this,appointment.getUserId(),appointment.getUserName());
				}
			}
		});

		avatarView = findView(R.id.ivHead);
		userNameView = findView(R.id.tvUserName);
		phoneView = findView(R.id.tvPhone);
		// Underlined to show that tapping the number starts a phone call.
		phoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phoneView.getPaint().setAntiAlias(true);//抗锯齿
		goodsNameView = findView(R.id.tvGoodsName);
		numberView = findView(R.id.tvNumber);
		lessCountView = findView(R.id.tvLessCount);
		businessRemarkView = findView(R.id.tvBusinessRemark);
		remarkView = findView(R.id.tvRemark);
		appointmentTimeView = findView(R.id.tvAppointmentTime);
		appBarLayout = findView(R.id.appBarLayout);
		scheduleButton = findView(R.id.tvBtnSchedule);
		cancelButton = findView(R.id.tvBtnCancel);
		modifyButton = findView(R.id.tvBtnModify);

		refreshLayout = findView(R.id.ptrFrameLayout);
		refreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only if the library allows it, the list is empty or
				// scrolled to the top, and the app bar is fully expanded.
				boolean checkContentScrollDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
				View firstVisibleItem = recyclerView.getChildAt(0);
				boolean atTop = !recyclerView.canScrollVertically(-1);
				//列表为空或已滚动到顶部
				return (firstVisibleItem == null || atTop) && checkContentScrollDown && listAtTop;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshDate();
			}
		});
		recyclerView = findView(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new TimeLineAdapter(this);
		recyclerView.setAdapter(adapter.getWrappedAdapter());
		// The header is inflated against the RecyclerView without attaching so its layout params
		// apply, and then it is added through the adapter. This is why tvSetTime is looked up on
		// headerView.
		headerView = LayoutInflater.from(this).inflate(R.layout.header_appointment_detail,recyclerView,false);
		adapter.addHeaderView(headerView);
		setTimeView = (TextView) headerView.findViewById(R.id.tvSetTime);
		setTimeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		setTimeView.getPaint().setAntiAlias(true);//抗锯齿

		// Tracks the app bar state for the refresh check. Only EXPANDED counts as at the top.
		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				switch (state) {
					case EXPANDED:
						listAtTop = true;
						break;
					case COLLAPSED:
						listAtTop = false;
						break;
					case IDLE:
						listAtTop = false;
						break;
				}
			}
		});

		selectTimeView = findView(R.id.tvSelectTime);
		prevDayButton = findView(R.id.ivLeft);
		nextDayButton = findView(R.id.ivRight);

		//状态为0时可排期
		if (appointmentStatus == 0) {
			scheduleButton.setTextColor(getResources().getColor(R.color.white));
			scheduleButton.setBackgroundResource(R.drawable.round_theme_theme_bg_15);
			scheduleButton.setOnClickListener(this);
		} else {
			scheduleButton.setTextColor(getResources().getColor(R.color.text_weaken_color));
			scheduleButton.setBackgroundResource(R.drawable.round_base_base_bg);
		}
	}

	@Override
	public void loadData(Context context) {
		//初始化时间
		businessStartTime = AppPrefs.getOpenTime();
		if (TextUtils.isEmpty(businessStartTime)) {
			businessStartTime = "8:00";
		}
		businessEndTime = AppPrefs.getCloseTime();
		if (TextUtils.isEmpty(businessEndTime)) {
			businessEndTime = "22:00";
		}
		date = new Date();

		// Both requests start together; the timeline does not depend on the detail result.
		loadDetail();
		refreshDate();
	}

	/**
	 * Queries scheduled bookings (status 1, history and detail flags set, no phone filter) between
	 * the two times. It uses the inherited page counter and a limit of 8.
	 */
	public void loadReservationList(final String startTime, final String endTime) {
		LoadingUtils.show(this,true);
		HashMap<String,Object> params = new HashMap<>();
		params.put("status",1);
		params.put("isHistory",1);
		params.put("isDetail",1);
		params.put("startTime",startTime);
		params.put("endTime",endTime);
		params.put("tel","");
		HashMap<String,String> page = new HashMap<>();
		page.put("page",String.valueOf(this.page));
		page.put("limit","8");
		Object[] args = {"shop/ReservationInfo.php", "reservationList", new Object[]{params,page}};
		ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", args, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable exp) {
				LoadingUtils.dismiss();
				UiUtils.handleError(AppointmentDetailActivity.this,exp);
			}

			@Override
			public void onSuccess(String response, Object[] callArgs) {
				LoadingUtils.dismiss();
				if (!new JsonValidator().isJson(response)) {
					showToast(getString(R.string.not_json));
					return;
				}
				try {
					BoxListResult dataResult = JsonUtils.fromJson(response, BoxListResult.class);
					if (UiUtils.isSuccess(dataResult.error)) {
						if (dataResult != null) {
							List<BoxBean> list = dataResult.getData();
							// Opens the list screen only when bookings were returned; an empty
							// result shows nothing.
							if (!CollectionUtils.isEmpty(list)) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("extra_boxdata_list", (Serializable) list);
								openActivity(AppointmentTimeLineDetailActivity.class, bundle,false);
							}
						}
					} else {
						UiUtils.handleCode(AppointmentDetailActivity.this, dataResult.error, dataResult.err_msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.not_json));
				}
			}
		});
	}

	/**
	 * Sends one update for this appointment. The remark is included only when time is empty, so a
	 * single call cannot change both the time and the remark.
	 */
	public void updateReservation(String time, final String remark, final int status) {
		LoadingUtils.show(this,true);
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", appointmentId);
		params.put("time", time);
		if (TextUtils.isEmpty(time)) {
			params.put("remark",remark);
		}
		params.put("status",status);
		Object[] args = {"shop/ReservationInfo.php", "updateReservation", new Object[]{params}};
		ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", args, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable exp) {
				LoadingUtils.dismiss();
				UiUtils.handleError(AppointmentDetailActivity.this,exp);
			}

			@Override
			public void onSuccess(String response, Object[] callArgs) {
				LoadingUtils.dismiss();
				if (!new JsonValidator().isJson(response)) {
					showToast(getString(R.string.not_json));
					return;
				}
				try {
					BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
					if (UiUtils.isSuccess(baseBean.error)) {
						if (baseBean != null) {
							// The caller gets RESULT_OK on every success. Only a remark-only
							// update with status 1 keeps the screen open and updates the local
							// remark; every other update finishes.
							setResult(RESULT_OK);
							//更新备注
							if (status == 1 && TextUtils.isEmpty(time)) {
								if (appointment != null) {
									appointment.setBusinessRemark(remark);
								}
							} else {
								finish();
							}
						}
					} else {
						UiUtils.handleCode(AppointmentDetailActivity.this, baseBean.error, baseBean.err_msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.not_json));
				}
			}
		});
	}

}
