/*
 * Shows one team member's profile and statistics, and lets the viewer chat with them, grant or
 * revoke a community-group role, or open their sub-members and community orders. The member id and
 * the isMyMember flag come from the launch bundle through readArguments, and initView picks the
 * title from that flag, so it depends on readArguments having filled it. loadData sends the
 * getUserDetail request, and its success callback sets userLevel and contactName, which the click
 * handling reads later. The authorize button's label also serves as state: widgetClick reads the
 * label to choose grant or revoke, and authorize rewrites it after the server confirms.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.MemberDetailData;
import com.brarovia.tools.bean.MemberDetailResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.rong.RongManager;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.PriceTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的团队 会员信息
 */
public class MemberDetailActivity extends BaseActivity {
	/**
	 * 用户id
	 */
	private String memberId;
	private SimpleDraweeView avatarView;
	/**
	 * 队长标签
	 */
	private TextView leaderLabel;
	private TextView nameText;
	private TextView nicknameText;
	private TextView mobileText;
	/**
	 * 注册时间
	 */
	private TextView registerTimeText;
	/**
	 * 更新时间(加入时间)
	 */
	private TextView joinTimeText;
	/**
	 * 累计已完成订单
	 */
	private TextView finishedOrderCountText;
	/**
	 * 累计有效订单
	 */
	private TextView validOrderCountText;
	
	private TextView shareCountText;
	private TextView vipShareCountText;
	/**
	 * 超级会员
	 */
	private TextView userVipCountText;
	/**
	 * 社区团信息
	 */
	private View communityLayout;
	private TextView collageShareCountText;
	private TextView collageOrderCountText;
	private PriceTextView finishCollageIncomeText;
	private PriceTextView waitCollageIncomeText;
	private PriceTextView totalEarningsText;
	private PriceTextView reallyIncomeText;

	private TextView contactButton;
	private TextView authorizeButton;
	private View totalEarningsLayout;
	private View membersLayout;
	private View vipShareLayout;
	/**
	 * Filled from the detail response. 0 hides the team, super-share, community and total-earnings
	 * sections, and 3 is the only level at which the authorize button can appear. The value is
	 * also forwarded to MemberListActivity to choose its tabs.
	 */
	private int userLevel;
	/**
	 * Holds the remark name when one exists, otherwise the display name. It stays null until the
	 * detail request succeeds, so the contact click does nothing before then.
	 */
	private String contactName;
	/**
	 * Stays false when the bundle lacks the flag, because Bundle.getBoolean defaults to false. In
	 * that case the screen is titled as another person's member and the authorize button stays
	 * hidden.
	 */
	private boolean isMyMember = false;//是否是我的会员（直属）
	private View collageOrderLayout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_member_detail;
	}

	@Override
	public void readArguments(Bundle bundle) {
		if (bundle != null) {
			memberId = bundle.getString("extra_id");
			isMyMember = bundle.getBoolean("extra_is_my_member");
		}
	}

	@Override
	public void initView(Bundle savedInstanceState, View convertView) {
		StatusBarUtils.setLightMode(this, true);
		StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
		rootView.setFitsSystemWindows(true);

		if (isMyMember) {
			setTitleText("我的会员");
		} else {
			setTitleText("TA的会员");
		}
		avatarView = (SimpleDraweeView) findView(R.id.ivPic);
		leaderLabel = (TextView) findView(R.id.tvLeader);
		nameText = (TextView) findView(R.id.tvName);
		nicknameText = (TextView) findView(R.id.tvNickname);
		mobileText = (TextView) findView(R.id.tvMobile);
		registerTimeText = (TextView) findView(R.id.tvRegisterTime);
		joinTimeText = (TextView) findView(R.id.tvUpdateTime);
		finishedOrderCountText = (TextView) findView(R.id.tvFinishedOrderCount);
		validOrderCountText = (TextView) findView(R.id.tvValidOrderCount);
		shareCountText = (TextView) findView(R.id.tvShareCount);
		vipShareCountText = (TextView) findView(R.id.tvVipShareCount);
		userVipCountText = (TextView) findView(R.id.tvUserVipCount);
		communityLayout = findView(R.id.layoutCommunityInfo);
		collageShareCountText = (TextView) findView(R.id.tvCollageShareCount);
		collageOrderCountText = (TextView) findView(R.id.tvCollageOrderCount);
		finishCollageIncomeText = (PriceTextView) findView(R.id.tvFinishCollageReallyIncome);
		waitCollageIncomeText = (PriceTextView) findView(R.id.tvWaitCollageReallyIncome);
		collageOrderLayout = findView(R.id.layoutCollageOrderCount);
		totalEarningsLayout = findView(R.id.layoutTotalSelfEarnings);
		totalEarningsText = (PriceTextView) findView(R.id.tvtoTalSelfEarnings);
		reallyIncomeText = (PriceTextView) findView(R.id.tvReallyIncome);
		contactButton = (TextView) findView(R.id.tvBtnContact);
		authorizeButton = (TextView) findView(R.id.tvBtnAuthorize);
		membersLayout = findView(R.id.layoutMembers);
		vipShareLayout = findView(R.id.layoutVipShareCount);
	}

	@Override
	public void loadData(Context applicationContext) {
		loadMemberDetail();
	}

	@Override
	public void setListeners() {
		contactButton.setOnClickListener(this);
		authorizeButton.setOnClickListener(this);
		// membersLayout gets no listener here. The detail callback attaches or clears its listener
		// depending on the super-member count.
		collageOrderLayout.setOnClickListener(this);
	}


	/**
	 * 获取 会员详情 会员信息 我的会员
	 */
	public void loadMemberDetail() {
		// Both callbacks dismiss the loading dialog first, so it closes on failure, on bad JSON
		// and on success alike.
		LoadingUtils.show(this,true);
		// Builds a call to a server-side function through the generic callWSTFunc endpoint: a
		// script path, a function name, and an argument array that holds only the member id.
		Object[] args = new Object[]{"shop/ImServer.php", "getUserDetail", new Object[]{memberId}};
		ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", args, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable error) {
				LoadingUtils.dismiss();
				UiUtils.handleError(MemberDetailActivity.this, error);
			}

			@Override
			public void onSuccess(String response, Object[] args) {
				LoadingUtils.dismiss();
				// A body that is not JSON produces a toast and stops here, before any parsing.
				if (!new JsonValidator().isJson(response)) {
					showToast(getString(R.string.not_json));
					return;
				}
				try {
					MemberDetailResult data = JsonUtils.fromJson(response, MemberDetailResult.class);
					// If the error code is not a success, handleCode reports it. A success with
					// null data leaves every view as it was.
					if (UiUtils.isSuccess(data.error)) {
						MemberDetailData detailData = data.getData();
						if (detailData != null) {
							userLevel = detailData.getLevel();
							// At level 0 four sections are hidden, and at any other level they are
							// shown, so a reused view never keeps a stale visibility.
							if (userLevel==0){
								membersLayout.setVisibility(View.GONE);
								vipShareLayout.setVisibility(View.GONE);
								communityLayout.setVisibility(View.GONE);
								totalEarningsLayout.setVisibility(View.GONE);
							}else {
								membersLayout.setVisibility(View.VISIBLE);
								vipShareLayout.setVisibility(View.VISIBLE);
								communityLayout.setVisibility(View.VISIBLE);
								totalEarningsLayout.setVisibility(View.VISIBLE);
								String userVipCount = detailData.getUserVipCount();
								// The count enables the click only if it is non-empty and not the
								// literal "0". For example, "5" uses the main text colour and
								// opens the member list, while "0" or "" greys the text and
								// removes the listener, so an empty team cannot be opened.
								if (!TextUtils.isEmpty(userVipCount)&&!"0".equals(userVipCount)){
									userVipCountText.setTextColor(getResources().getColor(R.color.text_main_color));
									membersLayout.setOnClickListener(MemberDetailActivity.this);
								}else {
									userVipCountText.setTextColor(getResources().getColor(R.color.text_weaken_color));
									membersLayout.setOnClickListener(null);
								}
							}
							ImageLoader.getInstance(MemberDetailActivity.this).loadImageSimple(avatarView, detailData.getImg(), R.mipmap.default_pic, R.mipmap.default_pic);
							//如果有备注名，先显示备注名
							if (!TextUtils.isEmpty(detailData.getUserRemark())) {
								nameText.setText(detailData.getUserRemark());
								nicknameText.setText(detailData.getName());
								nicknameText.setVisibility(View.VISIBLE);
								contactName = detailData.getUserRemark();
							} else {
								nameText.setText(detailData.getName());
								nicknameText.setVisibility(View.GONE);
								contactName = detailData.getName();
							}

							mobileText.setText(detailData.getMobile());
							// Plain string concatenation is used, so a null time displays as the
							// text "null" after the label.
							joinTimeText.setText("加入时间: " + detailData.getJoinTime());
							registerTimeText.setText("注册时间: " + detailData.getCreateTime());
							finishedOrderCountText.setText(detailData.getFinishOrderCount());//已完成订单
							validOrderCountText.setText(detailData.getValidOrderCount());//有效订单
							shareCountText.setText(detailData.getShareCount());
							vipShareCountText.setText(String.valueOf(detailData.getVipShareCount()));
							userVipCountText.setText(detailData.getUserVipCount());//超级会员数
							reallyIncomeText.setPrice(detailData.getReallyIncome());
							// These fields are filled only at nonzero levels, which matches the
							// sections made visible above. At level 0 they keep their layout
							// defaults while hidden.
							if (userLevel!=0){
								finishCollageIncomeText.setPrice(detailData.getFinishCollageReallyIncome());//完成社区订单返利
								waitCollageIncomeText.setPrice(detailData.getWaitCollageReallyIncome());//待完成社区订单返利
								collageShareCountText.setText(detailData.getCollageShareCount());
								collageOrderCountText.setText(detailData.getCollageOrderCount());
								totalEarningsText.setPrice(detailData.getTotalSelfEarnings());
							}

							// The button appears only for a level-3 member who is also a direct
							// member. Its label shows the current status: "colonel" gets the
							// revoke label, and anything else gets the grant label. widgetClick
							// compares against that exact revoke text.
							if (userLevel == 3) {
								//如果是我的会员，显示授权按钮
								if (isMyMember) {
									authorizeButton.setVisibility(View.VISIBLE);
									if ("colonel".equals(detailData.getStatus())) {
										authorizeButton.setText("取消授权");
									} else {
										authorizeButton.setText("授权社区团小团长");
									}
								} else {
									authorizeButton.setVisibility(View.GONE);
								}
							} else {
								authorizeButton.setVisibility(View.GONE);
							}
							// The badge follows the status. "colonel" shows the leader badge with
							// white text on the theme background, "test" shows the trial badge in
							// theme colour, and any other value hides it. Comparing from the
							// literal side also makes a null status fall through to hidden.
							if ("colonel".equals(detailData.getStatus())) {
								leaderLabel.setText("团长");
								leaderLabel.setTextColor(getResources().getColor(R.color.white));
								leaderLabel.setBackgroundResource(R.drawable.round_theme_theme_bg_no_padding);
								leaderLabel.setVisibility(View.VISIBLE);
							} else if ("test".equals(detailData.getStatus())) {
								leaderLabel.setText("试用");
								leaderLabel.setTextColor(getResources().getColor(R.color.theme_main_color));
								leaderLabel.setBackgroundResource(R.drawable.round_theme2_theme_bg_no_padding);
								leaderLabel.setVisibility(View.VISIBLE);
							} else {
								leaderLabel.setVisibility(View.GONE);
							}
						}
					} else {
						UiUtils.handleCode(MemberDetailActivity.this, data.error, data.err_msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.not_json));
				}
			}
		});
	}


	@Override
	public void widgetClick(View view) {
		// The layoutMembers case can only be reached while the detail callback has attached the
		// listener, that is, when the super-member count is nonzero.
		switch (view.getId()) {
			case R.id.tvBtnContact:
				// Both values are required. contactName is empty until the detail has loaded, so
				// an early tap is ignored.
				if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(contactName)) {
					return;
				}
				RongManager.getInstance().openConversation(this, memberId, contactName);
				break;
			case R.id.tvBtnAuthorize:
				//如果是取消授权
				if ("取消授权".equals(authorizeButton.getText().toString())) {
					authorize(1);
				} else {
					authorize(0);
				}
				break;
			case R.id.layoutMembers:
				if (TextUtils.isEmpty(memberId)) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("extra_id", memberId);
				bundle.putInt("extra_user_level", userLevel);
				// The sub-list always opens as another person's members. The userLevel passed
				// along decides which tier tabs it builds.
				bundle.putBoolean("extra_is_my_member", false);
				openActivity(MemberListActivity.class, bundle);

				break;
			case R.id.layoutCollageOrderCount:
				// The community order list receives only the member id. This layout's listener is
				// always set, so the id may still be null if the view is tapped before arguments
				// exist.
				Bundle bundle2 = new Bundle();
				bundle2.putString("extra_id", memberId);
				openActivity(CommunityOrderListActivity.class, bundle2);
				break;
		}
	}

	/**
	 * 如果是取消授权，传hyid和isCancel=1，授权hyid和isCancel=0
	 *
	 * @param isCancel 0-授权，1-取消授权
	 */
	public void authorize(final int isCancel) {
		LoadingUtils.show(this,true);
		Map<String,String> map = new HashMap<>();
		// The server expects the member id under "hyid" and the action under "isCancel", sent as
		// the string "0" or "1".
		map.put("hyid",memberId);
		map.put("isCancel",String.valueOf(isCancel));
		Object[] obs = new Object[]{"shop/ImServer.php", "authorizeHead", new Object[]{map}};
		ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", obs, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable error) {
				LoadingUtils.dismiss();
				UiUtils.handleError(MemberDetailActivity.this, error);
			}

			@Override
			public void onSuccess(String response, Object[] args) {
				LoadingUtils.dismiss();
				if (!new JsonValidator().isJson(response)) {
					showToast(getString(R.string.not_json));
					return;
				}
				try {
					BaseBean data = JsonUtils.fromJson(response, BaseBean.class);
					if (UiUtils.isSuccess(data.error)) {
						// RESULT_OK is set for either successful action, letting the caller know
						// the member's status changed.
						setResult(RESULT_OK);
						//授权
						if (isCancel == 0) {
							showToast("授权成功");
							authorizeButton.setText("取消授权");
							leaderLabel.setText("团长");
							leaderLabel.setTextColor(getResources().getColor(R.color.white));
							leaderLabel.setBackgroundResource(R.drawable.round_theme_theme_bg_no_padding);
							leaderLabel.setVisibility(View.VISIBLE);
						} else {
							//取消授权
							showToast("取消授权成功");
							leaderLabel.setVisibility(View.GONE);
							authorizeButton.setText("授权社区团小团长");
						}
					} else {
						UiUtils.handleCode(MemberDetailActivity.this, data.error, data.err_msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.not_json));
				}
			}
		});
	}


}
