/*
 * Shows four fixed guide images as swipeable pages. Once the user reaches the last page, that
 * image becomes a tap target that opens MainActivity, forwarding a push message received in the
 * extras. The ImageViews are built once in initView and reused by the adapter, which adds and
 * removes the same instances as pages come and go. Back calls ActivityStack.finishAll before
 * default handling.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brarovia.tools.ActivityStack;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.util.BitmapUtils;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private int[] guideImageIds;
    private ImageView[] guideImageViews;
    /**
     * Taken from the incoming bundle and handed unchanged to MainActivity under the same key.
     */
    private String pushMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void loadData(Context context) {
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            pushMessage = bundle.getString("push_message_extra_map");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        viewPager = findViewById(R.id.first_viewpager);
        guideImageIds = new int[]{R.mipmap.guide1, R.mipmap.guide2,
                R.mipmap.guide3, R.mipmap.guide4};
        // One view per drawable, created up front; the adapter indexes this array by page
        // position.
        guideImageViews = new ImageView[guideImageIds.length];
        ImageView imageView;
        for (int i = 0; i < guideImageIds.length; i++) {
            imageView = new ImageView(this);
            BitmapUtils.setImage(this, imageView, guideImageIds[i]);
            guideImageViews[i] = imageView;
        }
        Button button = findViewById(R.id.immediately_experience);

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The branch depends on position, not i. On the last page (position 3 of 4), that
                // page's view gets the enter listener on every pass. On any other page, every
                // view's listener is cleared, so leaving the last page disables the tap.
                for (int i = 0; i < guideImageViews.length; i++) {
                    if (position == guideImageViews.length - 1) {
                        guideImageViews[position].setOnClickListener(new GuideEnterClickListener());
                    } else {
                        guideImageViews[i].setOnClickListener(null);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void widgetClick(View v) {

    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(guideImageViews[position]);
        }

        @Override
        public int getCount() {
            return guideImageViews.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(guideImageViews[position]);
            // The view itself is the page key, so isViewFromObject can compare by identity.
            return guideImageViews[position];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * @Description 向下一个页面跳转的监听器
     */
    private class GuideEnterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Built per click, so pushMessage is read at tap time.
            Bundle bundle = new Bundle();
            bundle.putString("push_message_extra_map", pushMessage);
            openActivity(MainActivity.class, bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // Calls ActivityStack.finishAll before the default back handling finishes this screen.
        ActivityStack.finishAll();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
