// Stand-in for hongyang's FlowLayout (com.zhy:flowlayout-lib, not served by any registry here):
// the adapter that turns each data item into the view of one tag.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Holds the tag data of a {@link TagFlowLayout}; a null list counts as no tags.
 */
public abstract class TagAdapter<T> {

    private final List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** Makes the view of the tag at position, inflated against parent. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
