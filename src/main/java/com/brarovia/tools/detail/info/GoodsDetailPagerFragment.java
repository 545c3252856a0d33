/*
 * Hosts a two-tab pager, 商品 (GoodsInfoFragment) and 详情 (ItemDetailWebFragment), built from the
 * GoodsDetailData that GoodsDetailActivity places in the arguments. initData reads that data and
 * the subweb id, then setupTabs gives both tabs the same bundle and links the tab strip to the
 * pager. The public tabStrip, viewPager and titleView are switched by GoodsInfoFragment when its
 * slide panel opens or closes.
 */
package com.brarovia.tools.detail.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.GoodsDetailData;
import com.brarovia.tools.detail.adapter.GoodsPagerAdapter;
import com.brarovia.tools.detail.widget.NoScrollViewPager;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailPagerFragment extends BaseFragment {
	public PagerSlidingTabStrip tabStrip;
	public NoScrollViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<>();

	public TextView titleView;
	private ItemDetailWebFragment tabFragment;

	private GoodsInfoFragment goodsInfoFragment;

	private GoodsDetailData goodsDetailData;
	private String subwebId = "";

	private ImageView backButton;

	private void setupTabs() {
		Bundle bundle = new Bundle();

		// Without detail data both tabs get an empty bundle.
		if (goodsDetailData != null) {
			bundle.putSerializable("extra_goodsDetailData", goodsDetailData);
			bundle.putSerializable("extra_goods_data", goodsDetailData.getGoods());
			bundle.putString("extra_subweb_id", subwebId);
		}
		goodsInfoFragment = GoodsInfoFragment.newInstance(bundle);
		fragments.add(goodsInfoFragment);

		tabFragment = ItemDetailWebFragment.newInstance(bundle);
		fragments.add(tabFragment);
		String[] tabTitles = new String[]{"商品", "详情"};
		GoodsPagerAdapter adapter = new GoodsPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
		viewPager.setAdapter(adapter);
		// A limit equal to the page count (2) keeps both tabs alive while switching between them.
		viewPager.setOffscreenPageLimit(fragments.size());
		tabStrip.setViewPager(viewPager);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_goods_detail_all;
	}

	@Override
	public void initView(View view) {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
		viewPager = (NoScrollViewPager) findViewById(R.id.viewPagerContent);
		titleView = (TextView) findViewById(R.id.tvTitle);
		backButton = (ImageView) findViewById(R.id.ivBack);
		// A tap on the back arrow reaches onWidgetClick, which finishes the hosting activity.
		backButton.setOnClickListener(this);

	}

	@Override
	public void initData(Context mContext) {

		Bundle bundle = getArguments();
		if (bundle != null) {
			bundle.getString("extra_goods_id");
			bundle.getString("extra_active");
			// Overwrites the "" default and becomes null when the key is missing.
			subwebId = bundle.getString("extra_subweb_id");
			bundle.getInt("extra_show_dialog");
			goodsDetailData = (GoodsDetailData) bundle.getSerializable("extra_goodsDetailData");
			if (goodsDetailData != null) {
				goodsDetailData.getGoods();
			}
		}
		setupTabs();
	}

	@Override
	public void onWidgetClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				getActivity().finish();
				break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
