// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo:convenientbanner, not served by any registry here):
// the page tap listener.
package com.bigkoo.convenientbanner.listener;

/**
 * Told of a tap on a banner page, with the page's index in the data list.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
