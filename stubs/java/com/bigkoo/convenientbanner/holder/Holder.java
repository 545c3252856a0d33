// Stand-in for ConvenientBanner 2.0.5 (com.bigkoo:convenientbanner, not served by any registry here):
// one banner page's view maker.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and fills it with that page's data. The banner calls
 * createView first and UpdateUI right after it, on the same holder.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
