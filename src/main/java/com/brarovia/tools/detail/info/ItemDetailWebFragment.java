package com.brarovia.tools.detail.info;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.GoodsData;

/**
 * The goods description: the HTML of GoodsData.getGoodsDesc() from the "extra_goods_data"
 * argument, shown in a WebView. It is the "详情" page of GoodsDetailPagerFragment and the
 * pull-up panel of GoodsInfoFragment. Without goods or description the page stays blank.
 */
public class ItemDetailWebFragment extends BaseFragment {

    /** Scales the page to the screen and keeps pictures within its width. */
    private static final String HTML_HEAD = "<head><meta name=\"viewport\" content=\"width=device-width,"
            + " initial-scale=1\"><style>img{max-width:100%;height:auto;}</style></head>";

    private WebView webView;

    public static ItemDetailWebFragment newInstance(Bundle bundle) {
        ItemDetailWebFragment fragment = new ItemDetailWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_detail_web;
    }

    @Override
    public void initView(View view) {
        webView = findViewById(R.id.webViewDetail);
    }

    @Override
    public void initData(Context context) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        GoodsData goods = (GoodsData) bundle.getSerializable("extra_goods_data");
        if (goods != null && !TextUtils.isEmpty(goods.getGoodsDesc())) {
            webView.loadDataWithBaseURL(null, "<html>" + HTML_HEAD + "<body>" + goods.getGoodsDesc()
                    + "</body></html>", "text/html", "utf-8", null);
        }
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
