/*
 * Keeps one process-wide instance that sets up a drawee view's hierarchy, with fade, scale types,
 * a centred focus point, placeholder and failure images, and then starts loading a URL into the
 * view. The stored application context is used only to reach resources when a fresh hierarchy has
 * to be built.
 */
package com.brarovia.tools.util;

import android.content.Context;
import android.graphics.PointF;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader {


    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * first caller's context wins and later context arguments are ignored.
     */
    private volatile static ImageLoader instance;
    private Context context;

    private ImageLoader(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    public void loadImage(SimpleDraweeView simpleDraweeView, String url, int placeHolderImageRes,
                          int failureImageRes, final ScalingUtils.ScaleType actualImageScaleType,
                          final ScalingUtils.ScaleType placeHolderImageScaleType,
                          final ScalingUtils.ScaleType failureImageScaleType) {

        if (simpleDraweeView == null) return;
        try {
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            hierarchy.setFadeDuration(300);
            hierarchy.setActualImageScaleType(actualImageScaleType);
            hierarchy.setPlaceholderImage(placeHolderImageRes, placeHolderImageScaleType);
            hierarchy.setFailureImage(failureImageRes, failureImageScaleType);
            hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0.5f));
        } catch (Exception e) {
            simpleDraweeView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFadeDuration(300)
                    .setActualImageScaleType(actualImageScaleType)
                    .setPlaceholderImage(placeHolderImageRes, placeHolderImageScaleType)
                    .setFailureImage(failureImageRes, failureImageScaleType)
                    .build());
        }
        simpleDraweeView.setImageURI(url);
    }

    public void loadImageSimple(SimpleDraweeView simpleDraweeView, String url,
                          int placeHolderImageRes, int failureImageRes) {
        // FOCUS_CROP is used for all three drawables, cropping around the centre focus point that
        // loadImage sets.
        ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FOCUS_CROP;
        loadImage(simpleDraweeView, url, placeHolderImageRes, failureImageRes, scaleType, scaleType, scaleType);
    }
}
