/*
 * Shows the product page inside the 商品 tab: an image banner, a title with warehouse and tax
 * badges, prices, shipping and sales lines, a stock marker and the selected model, above a
 * slide-up panel that embeds ItemDetailWebFragment. initView finds the views and sizes the cursor
 * and banner; initData then reads the goods from the arguments, fills the views through bindGoods
 * and showBanner, and adds the detail fragment to layoutContent. Opening or closing the panel
 * toggles the floating button and, through onStatusChanged, locks or frees the parent pager.
 */
package com.brarovia.tools.detail.info;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.GalleryUrlActivity;
import com.brarovia.tools.bean.GoodsData;
import com.brarovia.tools.bean.GoodsDetailData;
import com.brarovia.tools.bean.GoodsModelData;
import com.brarovia.tools.detail.adapter.BannerImageHolder;
import com.brarovia.tools.detail.widget.SlideDetailsLayout;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.PriceTextView;
import com.brarovia.tools.view.RoundBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoFragment extends BaseFragment implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {
	private FloatingActionButton fab;
	private SlideDetailsLayout slideLayout;
	private ConvenientBanner banner;
	/**
	 * Starts non-null so the banner check has an object before initData; replaced by the
	 * argument's goods, which may be null.
	 */
	private GoodsData goods = new GoodsData();

	public LinearLayout pullUpLayout;
	private LinearLayout detailTab;
	private LinearLayout recommendTab;
	private TextView detailTabView;
	private TextView recommendTabView;
	private ScrollView scrollView;
	private View cursorView;
	/**
	 * Last x offset the cursor was animated to, used as the start of the next animation.
	 */
	private float cursorX;

	/**
	 * Index of the highlighted tab; moveCursor turns it into the cursor offset and the tab text
	 * colours.
	 */
	private int currentTab;
	private List<TextView> tabViews;

	private ItemDetailWebFragment detailFragment;

	private FragmentManager fragmentManager;

	/**
	 * The fragment shown in layoutContent; switchFragment compares the target against it.
	 */
	private Fragment currentFragment;

	private FragmentTransaction transaction;

	private TextView titleView;
	private TextView freeShippingView;
	private PriceTextView newPriceView;
	private PriceTextView oldPriceView;

	private ImageView emptyStockView;
	private List<Fragment> fragments = new ArrayList<>();

	private GoodsDetailData detailData;
	private TextView salesCountView;
	private View modelLayout;
	private TextView modelView;

	private GoodsModelData selectedModel;

	private void moveCursor() {
		// Animates from the previous offset to currentTab times the cursor width; on a 1080-pixel
		// screen the cursor is 540 wide (set in initView), so tab 0 ends at 0 and tab 1 at 540.
		TranslateAnimation animation = new TranslateAnimation(cursorX, currentTab * cursorView.getWidth(), 0, 0);//平移动画
		animation.setFillAfter(true);//动画终止时停留在最后一帧，不然会回到没有执行前的状态
		animation.setDuration(50);//动画持续时间，单位为毫秒
		cursorX = currentTab * cursorView.getWidth();
		cursorView.startAnimation(animation);
		// The tab at currentTab gets the theme colour, the others the weakened text colour.
		for (int i = 0; i < tabViews.size(); i++) {
			TextView tab = tabViews.get(i);
			tab.setTextColor(i == currentTab ? getResources().getColor(R.color.theme_main_color)
					: getResources().getColor(R.color.text_weaken_color));
		}
	}

	private void bindGoods() {
		showBanner(goods);
		// The title is left as it is when the name is empty.
		if (!TextUtils.isEmpty(goods.getName())) {
			SpannableStringBuilder spannableString = new SpannableStringBuilder(goods.getName());
			String taxTypeName = goods.getTaxTypeName();
			if (!TextUtils.isEmpty(taxTypeName)) {
				// Each badge is inserted at the front and spanned over its own length; the
				// warehouse goes in after the tax type, so it ends up first: name "Tea", tax "T1",
				// warehouse "W" gives "WT1Tea".
				spannableString.insert(0, taxTypeName);
				RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(getActivity());
				backgroundSpan.setBackgroundRes(R.drawable.round_theme_theme3_bg);
				spannableString.setSpan(backgroundSpan, 0, taxTypeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			String warehouseName = goods.getWarehouseName();
			if (!TextUtils.isEmpty(warehouseName)) {
				spannableString.insert(0, warehouseName);
				RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(getActivity());
				backgroundSpan.setBackgroundRes(R.drawable.round_theme_theme3_bg);
				spannableString.setSpan(backgroundSpan, 0, warehouseName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			titleView.setText(spannableString);
		}

		newPriceView.setPrice(goods.getShopPrice());
		oldPriceView.setMarketPrice(goods.getMarketPrice());
		// "0" means free shipping outright (包邮); another value such as "99" reads 满99元包邮; an empty
		// value hides the line.
		if (!TextUtils.isEmpty(goods.getFullMoney())) {
			if ("0".equals(goods.getFullMoney())) {
				freeShippingView.setText("包邮");
			} else {
				freeShippingView.setText("满" + goods.getFullMoney() + "元包邮");
			}
		} else {
			freeShippingView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(goods.getGoodsNumber())) {
			salesCountView.setText("销量：" + goods.getGoodsNumber());
			salesCountView.setVisibility(View.VISIBLE);
		} else {
			salesCountView.setVisibility(View.GONE);
		}
		// In stock when any model has a status other than 0; a null or empty model list, or all
		// statuses 0, shows the empty-stock image.
		boolean hasGoods = false;
		List<GoodsModelData> goodsModelList = goods.getGoodsModelList();
		if (!CollectionUtils.isEmpty(goodsModelList)) {
			for (GoodsModelData goodsModelData : goodsModelList) {
				if (goodsModelData.getStatus() != 0) {
					hasGoods = true;
					break;
				}
			}
		}
		if (hasGoods) {
			emptyStockView.setVisibility(View.GONE);
		} else {
			emptyStockView.setVisibility(View.VISIBLE);
		}


	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_goods_info;
	}


	@Override
	public void onWidgetClick(View v) {
		Fragment fragment = getParentFragment();
		switch (v.getId()) {
			case R.id.layoutPullUp:
				// Opens the slide-up detail panel.
				slideLayout.smoothOpen(true);
				break;
			case R.id.layoutGoodsDetail:
				// Selects the detail tab; switchFragment does nothing while detailFragment is
				// already current, as it is after initData.
				currentTab = 0;
				moveCursor();
				switchFragment(currentFragment, detailFragment);
				currentFragment = detailFragment;
				break;
			case R.id.floatingActionButton:
				// Scrolls back to the top and closes the panel.
				scrollView.smoothScrollTo(0, 0);
				slideLayout.smoothClose(true);
				break;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// Removes the loading dialog that GoodsDetailActivity leaves showing when it chooses the
		// native view.
		LoadingUtils.dismiss();
		super.onStart();
	}

	/**
	 * Called by GoodsDetailPagerFragment; the bundle becomes the arguments read in initData.
	 */
	public static GoodsInfoFragment newInstance(Bundle bundle) {
		GoodsInfoFragment fragment = new GoodsInfoFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void initView(View view) {
		fab = (FloatingActionButton) view.findViewById(R.id.floatingActionButton);
		slideLayout = (SlideDetailsLayout) view.findViewById(R.id.slideDetailsLayout);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		cursorView = view.findViewById(R.id.viewCursor);
		// The cursor spans half the screen, one width per tab, which moveCursor relies on when
		// computing offsets.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cursorView.getLayoutParams();
		params.width = UiUtils.getScreenWidth() / 2;

		banner = (ConvenientBanner) view.findViewById(R.id.bannerGoods);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
		// Banner height equals screen width, so the banner area is square.
		layoutParams.height = UiUtils.getScreenWidth();

		FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
		pullUpLayout = (LinearLayout) view.findViewById(R.id.layoutPullUp);
		detailTab = (LinearLayout) view.findViewById(R.id.layoutGoodsDetail);
		recommendTab = (LinearLayout) view.findViewById(R.id.layoutGoodsRecommend);
		detailTabView = (TextView) view.findViewById(R.id.tvGoodsDetail);
		recommendTabView = (TextView) view.findViewById(R.id.tvGoodsRecommend);
		titleView = (TextView) view.findViewById(R.id.tvGoodsTitle);
		newPriceView = (PriceTextView) view.findViewById(R.id.tvNewPrice);
		oldPriceView = (PriceTextView) view.findViewById(R.id.tvOldPrice);
		freeShippingView = (TextView) view.findViewById(R.id.tvManMoney);
		salesCountView = (TextView) view.findViewById(R.id.tvGoodsNumber);
		// Stays hidden until the panel opens.
		fab.hide();
		banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
		banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		fab.setOnClickListener(this);
		pullUpLayout.setOnClickListener(this);
		detailTab.setOnClickListener(this);
		recommendTab.setOnClickListener(this);
		slideLayout.setOnSlideDetailsListener(this);
		emptyStockView = (ImageView) findViewById(R.id.ivCountEmpty);
		modelView = (TextView) findViewById(R.id.tvGoodsModel);
		modelLayout = findViewById(R.id.layoutGoodsModel);
		modelLayout.setOnClickListener(this);
		banner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Opens the gallery at the tapped image with the whole list; does nothing when
				// there are no images.
				if (goods != null && !CollectionUtils.isEmpty(goods.getImgs())) {
					ArrayList<String> pics = (ArrayList<String>) goods.getImgs();
					Bundle bundle = new Bundle();
					bundle.putSerializable("extra_pics", pics);
					bundle.putInt("extra_image_index", position);
					navigateTo(GalleryUrlActivity.class, bundle);
				}
			}
		});
	}


	@Override
	public void initData(Context mContext) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Same extra_goodsDetailData key that GoodsDetailPagerFragment stores; without it
			// goods keeps its empty default and is still bound.
			detailData = (GoodsDetailData) bundle.getSerializable("extra_goodsDetailData");
			bundle.getString("extra_subweb_id");
			if (detailData != null) {
				goods = detailData.getGoods();
			}
		}

		fragments = new ArrayList<>();
		tabViews = new ArrayList<>();
		tabViews.add(detailTabView);
		tabViews.add(recommendTabView);
		// Skipped only when the detail data carries null goods, in which case no detail fragment
		// is added either.
		if (goods != null) {
			bindGoods();
			bundle = new Bundle();
			bundle.putSerializable("extra_goods_data", goods);
			detailFragment = ItemDetailWebFragment.newInstance(bundle);

			fragments.add(detailFragment);

			// Must be set before switchFragment runs, since that method compares against it and
			// hides it.
			currentFragment = detailFragment;
			fragmentManager = getChildFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.layoutContent, currentFragment);
			// commitAllowingStateLoss lets this go through even after the state has been saved, at
			// the cost of the change not being restored with it.
			transaction.commitAllowingStateLoss();

			// Shows the model whose goodsId matches this product's id; the first match wins, and
			// the label is left unchanged when none matches.
			List<GoodsModelData> goodsModelList = goods.getGoodsModelList();
			if (!CollectionUtils.isEmpty(goodsModelList)) {
				for (GoodsModelData modelData : goodsModelList) {
					if(modelData !=null && !TextUtils.isEmpty(modelData.getGoodsId()) && modelData.getGoodsId().equals(goods.getId())){
						selectedModel = modelData;
						modelView.setText(selectedModel.getGoodsModel());
						break;
					}
				}
			}
		}
	}

	public void showBanner(final GoodsData goods) {
		List<String> networkImages = new ArrayList<>();
		if (!CollectionUtils.isEmpty(goods.getImgs())) {
			networkImages.addAll(goods.getImgs());
		}
		// Looping only with two or more images: three images loop, a single one does not.
		if (networkImages.size() > 1) {
			banner.setCanLoop(true);
		} else {
			banner.setCanLoop(false);
		}

		// With no images no pages are set on the banner.
		if (!CollectionUtils.isEmpty(networkImages)) {
			banner.setPages(new CBViewHolderCreator() {
				@Override
				public Object createHolder() {
					return new BannerImageHolder();
				}
			}, networkImages);
		}


		if(networkImages.size() > 1) {
			banner.setCanLoop(true);
		} else{
			banner.setCanLoop(false);
		}

	}

	@Override
	public void onStatusChanged(SlideDetailsLayout.Status status) {

		// OPEN shows the button, stops the parent pager from swiping, shows the parent title and
		// hides its tab strip; any other status reverses all four. When the parent is not a
		// GoodsDetailPagerFragment, only the button changes.
		if (status == SlideDetailsLayout.Status.OPEN) {
			fab.show();
			Fragment fragment = getParentFragment();
			if (fragment instanceof GoodsDetailPagerFragment) {
				GoodsDetailPagerFragment detailPagerFragment = (GoodsDetailPagerFragment) fragment;
				detailPagerFragment.viewPager.setNoScroll(true);
				detailPagerFragment.titleView.setVisibility(View.VISIBLE);
				detailPagerFragment.tabStrip.setVisibility(View.GONE);
			}
		} else {
			fab.hide();
			Fragment fragment = getParentFragment();
			if (fragment instanceof GoodsDetailPagerFragment) {
				GoodsDetailPagerFragment detailPagerFragment = (GoodsDetailPagerFragment) fragment;
				detailPagerFragment.viewPager.setNoScroll(false);
				detailPagerFragment.titleView.setVisibility(View.GONE);
				detailPagerFragment.tabStrip.setVisibility(View.VISIBLE);
			}
		}
	}

	private void switchFragment(Fragment from, Fragment to) {
		// Compares with currentFragment rather than from, so callers update currentFragment after
		// the call; the target is added on first use and only shown afterwards, while from is
		// hidden, not removed.
		if (currentFragment != to) {
			transaction = fragmentManager.beginTransaction();
			if (!to.isAdded()) {    // 先判断是否被add过
				transaction.hide(from).add(R.id.layoutContent, to).commitAllowingStateLoss();
			} else {
				transaction.hide(from).show(to).commitAllowingStateLoss();
			}
		}
	}
}
