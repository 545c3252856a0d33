// Stand-in for TouchGallery's GalleryWidget (ru.truba.touchgallery, not served by any registry here):
// the pager of a gallery. Pinch zoom is not rebuilt, so it pages like a plain ViewPager.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager that a gallery layout holds; its pages come from a {@link BasePagerAdapter}.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
