/*
 * Builds a tabbed pager with one MemberFragment per member tier visible at a given level, then
 * relabels the tabs with counts that the fragments report back. With no member id it reads the
 * level from stored user data, falling back to 1 when none is stored; with an id it uses the level
 * from the bundle. Each fragment receives a tier code, the direct-member flag and the id, and
 * registers this activity as its OnStringsListener. onSelected then rebuilds the titles in the
 * same order as the fragments and pushes them into the existing adapter, keeping the selected tab.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TabPagerAdapter;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.fragment.MemberFragment;
import com.brarovia.tools.listener.OnStringsListener;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队页面 下属会员
 */
public class MemberListActivity extends BaseActivity implements OnStringsListener {
	private PagerSlidingTabStrip tabStrip;
	/**
	 * 标题 tab
	 */
	private List<String> titles;
	/**
	 * Updated by the page listener and reapplied after the titles are rebuilt, so relabeling does
	 * not move the highlight.
	 */
	private int currentTab;
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	/**
	 * fragments 各级会员
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * 用户id
	 */
	private String memberId;
	private boolean isMyMember = false;//是否是我的会员（直属会员）
	/**
	 * 用户等级
	 */
	private int userLevel;

	@Override
	public int getLayoutId() {
		return R.layout.activity_team_list;
	}

	@Override
	public void readArguments(Bundle bundle) {
		if (bundle != null) {
			isMyMember = bundle.getBoolean("extra_is_my_member");
			memberId = bundle.getString("extra_id");
			// Bundle.getInt returns 0 when the key is missing, which would build no tabs. initView
			// replaces this value when memberId is empty.
			userLevel = bundle.getInt("extra_user_level");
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

		titles = new ArrayList<>();
		getTitleBar().bindActivity(this);
		getTitleBar().setRightIcon(R.mipmap.icon_member_search, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("extra_id", memberId);
				bundle.putBoolean("extra_is_my_member", isMyMember);
				// Search opens with the same id and flag, so it covers the same team as this list.
				openActivity(MemberSearchActivity.class, bundle);
			}
		});
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
		viewPager = (ViewPager) findViewById(R.id.pager);

		/*当前用户等级*/
		if (TextUtils.isEmpty(memberId)) {
			UserData user = AppPrefs.getUserData();
			if (user == null) {
				user = new UserData();
				user.setLevel(1);
			}
			userLevel = user.getLevel();
		}

		/*0 普通用户， 1 代理商，  2 超级会员，3：普通会员*/
		//如果是代理商，需要显示各级会员
		switch (userLevel) {
			case 0:
				break;
			case 1:
				//各级会员
				titles.add("代理商");
				titles.add("超级会员");
				titles.add("普通会员");

				/*代理商*/
				Bundle agent = new Bundle();
				// The tier codes passed to fragments differ from the user-level codes: the agent
				// tab uses 2, the super-member tab 3, and the normal tab 0.
				agent.putInt("extra_member_lever", 2);//2 代理商 3 超级会员
				agent.putBoolean("extra_is_my_member", isMyMember);//是否是我的会员
				agent.putString("extra_id", memberId);//用户id
				MemberFragment agentFragment = MemberFragment.newInstance(agent);
				agentFragment.setListener(this);//获取小标题
				/*超级会员*/
				Bundle vip = new Bundle();
				vip.putInt("extra_member_lever", 3);
				vip.putBoolean("extra_is_my_member", isMyMember);
				vip.putString("extra_id", memberId);
				MemberFragment vipFragment = MemberFragment.newInstance(vip);
				vipFragment.setListener(this);
				/*普通会员*/
				Bundle normal = new Bundle();
				normal.putInt("extra_member_lever", 0);
				normal.putBoolean("extra_is_my_member", isMyMember);
				normal.putString("extra_id", memberId);
				MemberFragment normalFragment = MemberFragment.newInstance(normal);
				normalFragment.setListener(this);

				fragments.add(agentFragment);
				fragments.add(vipFragment);
				fragments.add(normalFragment);
				break;
			case 2:
				//各级会员
				titles.add("超级会员");
				titles.add("普通会员");

				/*超级会员*/
				Bundle vipBundle = new Bundle();
				vipBundle.putInt("extra_member_lever", 3);
				vipBundle.putBoolean("extra_is_my_member", isMyMember);
				vipBundle.putString("extra_id", memberId);
				MemberFragment memberFragment = MemberFragment.newInstance(vipBundle);
				memberFragment.setListener(this);//获取小标题
				/*普通会员*/
				Bundle normalBundle = new Bundle();
				normalBundle.putInt("extra_member_lever", 0);
				normalBundle.putBoolean("extra_is_my_member", isMyMember);
				normalBundle.putString("extra_id", memberId);
				MemberFragment normalMemberFragment = MemberFragment.newInstance(normalBundle);
				normalMemberFragment.setListener(this);

				fragments.add(memberFragment);
				fragments.add(normalMemberFragment);
				break;
			case 3:
				//各级会员
				titles.add("普通会员");
				/*普通会员*/
				Bundle ordinaryBundle = new Bundle();
				ordinaryBundle.putInt("extra_member_lever", 0);
				ordinaryBundle.putBoolean("extra_is_my_member", isMyMember);
				ordinaryBundle.putString("extra_id", memberId);
				MemberFragment ordinaryFragment = MemberFragment.newInstance(ordinaryBundle);
				ordinaryFragment.setListener(this);

				fragments.add(ordinaryFragment);
				break;
		}

		// With no titles (level 0 or unknown), the method returns before any adapter is created,
		// leaving pagerAdapter null and the pager empty.
		if (CollectionUtils.isEmpty(titles)) {
			return;
		}
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		// Setting the offscreen limit to the tab count keeps every fragment alive, so switching
		// tabs does not reload a list.
		viewPager.setOffscreenPageLimit(titles.size());
		tabStrip.setViewPager(viewPager);

		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentTab = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// currentTab is still 0 on first build, so the first tab is selected.
		viewPager.setCurrentItem(currentTab);
	}

	@Override
	public void loadData(Context applicationContext) {

	}

	@Override
	public void setListeners() {

	}

	@Override
	public void widgetClick(View view) {

	}

	@Override
	public void onSelected(String agent, String super_vip, String vip) {
		// Called back by the fragments with the three counts as strings. Every call rebuilds all
		// titles.
		buildTabs(agent, super_vip, vip);
	}

	/**
	 * 创建标题
	 *
	 * @param agent
	 * @param super_vip
	 * @param vip
	 */
	private void buildTabs(String agent, String super_vip, String vip) {
		// The new list must follow the same order as the fragments built in initView for this
		// level. For example, at level 2 with super_vip "4" and vip "10", the tabs read "超级会员（4）"
		// and "普通会员（10）".
		titles = new ArrayList<>();
		/*0 普通用户， 1 代理商，  2 超级会员，3：普通会员*/
		switch (userLevel) {
			case 0:
				break;
			case 1:
				//各级会员
				titles.add("代理商" + "（" + agent + "）");
				titles.add("超级会员" + "（" + super_vip + "）");
				titles.add("普通会员" + "（" + vip + "）");
				break;
			case 2:
				//各级会员
				titles.add("超级会员" + "（" + super_vip + "）");
				titles.add("普通会员" + "（" + vip + "）");
				break;
			case 3:
				//各级会员
				titles.add("普通会员" + "（" + vip + "）");
				break;
		}
		// This relies on the adapter created in initView, which exists whenever fragments were
		// created.
		pagerAdapter.setTitles(titles);
		// The current tab is reselected before notifying the strip, so redrawing the labels leaves
		// the highlight on the page being viewed.
		tabStrip.setCurrentTab(currentTab);
		tabStrip.notifyDataSetChanged();
	}
}
