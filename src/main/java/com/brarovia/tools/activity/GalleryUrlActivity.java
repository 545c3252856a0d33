/*
 * Shows a list of image URLs as swipeable pages with a dot indicator, starting at a given index
 * and closing as soon as an image is tapped. readArguments supplies the URLs and start index.
 * initView wires the adapter, the page listener and the indicator. finish is overridden to drop
 * the exit animation.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.looper.IndicatorView;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class GalleryUrlActivity extends BaseActivity {

    private List<String> imageUrls = new ArrayList<>();
    private IndicatorView indicator;
    private GalleryViewPager viewPager;
    private int currentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery_url;
    }

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            imageUrls = extras.getStringArrayList("extra_pics");
            // getInt returns 0 when the key is missing, so the pager then starts on the first
            // page.
            currentPosition = extras.getInt("extra_image_index");
        }
    }

    @Override
    public void loadData(Context context) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        indicator = (IndicatorView) findViewById(R.id.indicator);
        // With no URLs the method returns right after finding the indicator, so no adapter is set
        // and the indicator is left unconfigured.
        if (CollectionUtils.isEmpty(imageUrls)) {
            return;
        }
        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, imageUrls);
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int position) {
                currentPosition = position;
            }
        });
        // A tap on any image closes the screen.
        pagerAdapter.setOnItemClickListener(new UrlPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        viewPager = findViewById(R.id.viewer);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dot in step with swipes; the starting dot is set separately
                // at the end of initView.
                indicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // -1 leaves the pager on its first page.
        if (currentPosition != -1) {
            viewPager.setCurrentItem(currentPosition);
        }
        // The cast relies on the indicator sitting in a LinearLayout; gravity pins it to the
        // bottom centre.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The count comes from the URL list; for example, four URLs give four dots.
        indicator.setCount(imageUrls.size());
        indicator.setPosition(currentPosition);
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources make the close immediate, including the tap-to-close path.
        overridePendingTransition(0, 0);
    }
}
