/*
 * Screen for choosing luxury goods to sell, with two tabs, sell and DIY, each backed by a
 * LuxurySellFragment built with extra_type 0 or 1 and the member. setSelectedGoods takes the
 * chosen goods list, and updateSummary recomputes the bottom bar's total price, item count and
 * button states from it. Switching tabs clears the selection. The commit button opens order
 * confirmation with a map of goods ids to counts, and a RESULT_OK return with request code 1013
 * refreshes the current tab's fragment. Tapping the total opens a cart popup that edits the same
 * goods list.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TabPagerAdapter;
import com.brarovia.tools.bean.LuxuryGoodsData;
import com.brarovia.tools.bean.SimpleUserData;
import com.brarovia.tools.dialog.LuxuryCartPopup;
import com.brarovia.tools.fragment.LuxurySellFragment;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.PriceTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 奢侈品出售
 */
public class LuxurySellActivity extends BaseActivity {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    private PriceTextView sumMoneyView;
    private TextView countView;
    private TextView commitView;

    private TextView levelText;
    private TextView phoneText;
    private SimpleUserData user;
    /**
     * titles and fragments are parallel lists: index 0 is the sell tab and index 1 the DIY tab.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Current tab position, which also indexes fragments and is sent as extra_type and as the
     * popup's max-count argument; it starts at 0, so the sell tab opens first.
     */
    private int selectedIndex;

    /**
     * Held by reference, so clearSelection empties this same list for any other holder of it.
     */
    private List<LuxuryGoodsData> selectedGoods;
    /**
     * Created on the first tap on the total and reused after that; once it exists, updateSummary
     * pushes each new list to it.
     */
    private LuxuryCartPopup goodsPopup;

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            user = (SimpleUserData) arguments.getSerializable("extra_user");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luxury_sell;
    }

    @Override
    public void initView(Bundle savedInstanceState,View view) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.luxury_sell));
        levelText = (TextView) findView(R.id.tvLevel);
        phoneText = (TextView) findView(R.id.tvPhone);

        sumMoneyView = (PriceTextView) findView(R.id.tvSumMoney);
        countView = (TextView) findView(R.id.tvCount);
        commitView = (TextView) findView(R.id.tvCommit);

        tabStrip = (PagerSlidingTabStrip) findView(R.id.pagerStrip);
        viewPager = (ViewPager) findView(R.id.pager);

        titles.add(getString(R.string.sell));
        titles.add(getString(R.string.diy));

        Bundle sellBundle = new Bundle();
        // extra_type matches the tab position: the fragment at position 0 gets 0 and the one at
        // position 1 gets 1.
        sellBundle.putInt("extra_type", 0);
        if (user != null) sellBundle.putSerializable("extra_user", user);
        LuxurySellFragment sellFragment = LuxurySellFragment.newInstance(sellBundle);
        fragments.add(sellFragment);

        Bundle diyBundle = new Bundle();
        diyBundle.putInt("extra_type", 1);
        if (user != null) diyBundle.putSerializable("extra_user", user);
        LuxurySellFragment diyFragment = LuxurySellFragment.newInstance(diyBundle);
        fragments.add(diyFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count (2) keeps the off-screen tab's fragment retained while
        // the other tab is shown.
        viewPager.setOffscreenPageLimit(titles.size());
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                // A tab change drops the previous tab's selection, so the bar never totals goods
                // from the other tab.
                clearSelection();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public void setListeners() {
        // Both listeners are reset by updateSummary: they are removed while nothing is chosen and
        // reattached once goods exist.
        sumMoneyView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void loadData(Context context) {
        if (user != null) {
            phoneText.setText(user.getMobile());
            int level = user.getLevel();
            String name = level == 0 ? context.getString(R.string.vip_normal) :
                    level == 1 ? context.getString(R.string.vip_service) :
                            level == 2 ? context.getString(R.string.vip_agent) :
                                    level == 3 ? context.getString(R.string.vip_super) : "";
            levelText.setText(name);
        }
        // Called before any goods are chosen, so this puts the bar into its disabled state.
        updateSummary();
    }

    private void updateSummary() {
        // A null or empty list disables the total, hides the count and removes the commit
        // listener, so taps do nothing until goods are chosen.
        if (CollectionUtils.isEmpty(selectedGoods)) {
            sumMoneyView.setEnabled(false);
            sumMoneyView.setOnClickListener(null);
            sumMoneyView.setText(getString(R.string.not_choose_goods));
            countView.setVisibility(View.GONE);

            commitView.setText(getString(R.string.place_select_product));
            commitView.setOnClickListener(null);
            commitView.setBackgroundColor(getResources().getColor(R.color.text_secondary_color));
        } else {
            sumMoneyView.setEnabled(true);
            sumMoneyView.setOnClickListener(LuxurySellActivity.this);
            countView.setVisibility(View.VISIBLE);

            commitView.setText(getString(R.string.create_order));
            commitView.setOnClickListener(LuxurySellActivity.this);
            commitView.setBackgroundColor(getResources().getColor(R.color.theme_main_color));

            // BigDecimal avoids rounding in the total. For example, "12.50" x2 and "3" x1 give
            // 25.00 + 3 = 28.00 and a count of 3; goods with an empty price add to the count but
            // not to the total.
            BigDecimal priceBD = new BigDecimal(0);
            int count = 0;
            for (LuxuryGoodsData data : selectedGoods) {
                if (data != null) {
                    count += data.getCount();
                    String price = data.getRealPrice();
                    if (!TextUtils.isEmpty(price)) {
                        BigDecimal oneGoods = new BigDecimal(price);
                        priceBD = priceBD.add(oneGoods.multiply(new BigDecimal(data.getCount())));
                    }
                }
            }

            countView.setText(getString(R.string.total_1) + count + getString(R.string.a_unit));
            sumMoneyView.setPrice(priceBD.toString());
            if (goodsPopup != null) goodsPopup.setGoods(selectedGoods);
        }
    }

    /**
     * Stores the list without copying it and redraws the bar.
     */
    public void setSelectedGoods(List<LuxuryGoodsData> list) {
        selectedGoods = list;
        updateSummary();
    }

    /**
     * Empties the list in place instead of replacing it, then redraws; a null list just redraws
     * the empty state.
     */
    public void clearSelection() {
        if (selectedGoods != null) selectedGoods.clear();
        updateSummary();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1013 is the request code used when opening order confirmation, and only a RESULT_OK
            // return refreshes the fragment of the tab that is current now.
            if (requestCode == 1013) {
                Fragment fragment = fragments.get(selectedIndex);
                if (fragment instanceof LuxurySellFragment) {
                    ((LuxurySellFragment) fragment).refresh();
                }
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommit:
                if (CollectionUtils.isEmpty(selectedGoods)) {
                    showToast(getString(R.string.place_select_product));
                    return;
                }

                Bundle bundle = new Bundle();
                // The tab index doubles as extra_type. The map keys goods ids to counts, so a
                // repeated id keeps the later count.
                bundle.putInt("extra_type", selectedIndex);
                bundle.putSerializable("extra_user", user);
                HashMap<String, Integer> idCountMap = new HashMap<>();
                for (LuxuryGoodsData data : selectedGoods) {
                    if (data != null) {
                        idCountMap.put(data.getId(), data.getCount());
                    }
                }
                bundle.putSerializable("extra_goods_id_count", idCountMap);
                openActivityForResult(LuxuryOrderConfirmActivity.class, bundle, 1013);
                break;

            case R.id.tvSumMoney:
                // Without goods this tap does nothing, because there is nothing to show in the
                // cart.
                if (CollectionUtils.isEmpty(selectedGoods)) return;
                if (goodsPopup == null) {
                    goodsPopup = new LuxuryCartPopup(LuxurySellActivity.this);
                    goodsPopup.setCartListener(new LuxuryCartPopup.CartListener() {
                        @Override
                        public void onChanged() {
                            // After the popup edits counts, the current tab's fragment redraws its
                            // list and the bar is recomputed from the same goods objects.
                            Fragment fragment = fragments.get(selectedIndex);
                            if (fragment instanceof LuxurySellFragment) {
                                ((LuxurySellFragment) fragment).refreshAdapter();
                            }
                            updateSummary();
                        }

                        @Override
                        public void clear() {
                            // Zeroes every count, then clears the fragment's selection and this
                            // list; nothing happens if the list is already empty.
                            if (!CollectionUtils.isEmpty(selectedGoods)) {
                                for (LuxuryGoodsData data : selectedGoods) {
                                    if (data != null) data.setCount(0);
                                }

                                Fragment fragment = fragments.get(selectedIndex);
                                if (fragment instanceof LuxurySellFragment) {
                                    ((LuxurySellFragment) fragment).clearSelection();
                                }
                                clearSelection();
                            }
                        }
                    });
                    goodsPopup.setGoods(selectedGoods);
                }
                // Updated on every tap, not only when the popup is created, because the tab may
                // have changed since then.
                goodsPopup.setMaxCount(selectedIndex);
                if (!goodsPopup.isShowing()) {
                    // Shown at the bottom, raised by 50dp converted to pixels, and only if it is
                    // not already open.
                    goodsPopup.showAtLocation(getAnchorView(), Gravity.BOTTOM, 0, UiUtils.dip2px(50.0F));
                }
                break;
        }
    }
}
