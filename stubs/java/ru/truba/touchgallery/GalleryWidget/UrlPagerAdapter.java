// Stand-in for TouchGallery's GalleryWidget (ru.truba.touchgallery, not served by any registry here):
// pages of images loaded from URLs. The tap callback belongs to the fork the app used; upstream has none.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Shows each URL's image whole on its page (Fresco loads it) and tells the
 * {@link OnItemClickListener} of a tap on any page.
 */
public class UrlPagerAdapter extends BasePagerAdapter {

    private OnItemClickListener onItemClickListener;

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setImageURI(Uri.parse(mResources.get(position)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick();
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /** Told of a tap on a page. */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
