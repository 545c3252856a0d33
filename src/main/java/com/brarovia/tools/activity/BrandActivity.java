/*
 * Lets the user pick a brand from a list grouped by letter and returns it to the caller in the
 * extra_brand result. requestBrands flattens the server's groups into the shared brands list,
 * tagging each item with its group title through setSort, and hands that list to the adapter and
 * the IndexBar, while the SuspensionDecoration was given the same list in initView. A brand tap
 * sets RESULT_OK with the brand and finishes. firstLoad limits the request to the first loadData
 * call.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.BrandAdapter;
import com.brarovia.tools.bean.BrandBean;
import com.brarovia.tools.bean.BrandData;
import com.brarovia.tools.bean.BrandResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.IndexBar;
import com.brarovia.tools.view.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    private BrandAdapter adapter;
    private IndexBar indexBar;
    private TextView selectView;
    private LinearLayoutManager layoutManager;

    /**
     * Cleared at the start of requestBrands, not on success, so a failed first request is not
     * repeated by later loadData calls.
     */
    private boolean firstLoad = true;

    /**
     * A single list instance shared by the adapter, the decoration and the index bar; it is
     * cleared and refilled in place, so the reference given to the decoration in initView stays
     * the one that holds the data.
     */
    private List<BrandBean> brands = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText("品牌");
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        adapter = new BrandAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        SuspensionDecoration decoration = new SuspensionDecoration(this, brands);
        decoration.setBgColor(getResources().getColor(R.color.base_bg));
        decoration.setTextColor(getResources().getColor(R.color.text_weaken_color));
        recyclerView.addItemDecoration(decoration);

        indexBar = (IndexBar) findView(R.id.indexBar);
        selectView = (TextView) findView(R.id.tvSelect);
        // The index bar uses the same layout manager as the list; its letters only get data once
        // requestBrands has succeeded.
        indexBar.setSelectTextView(selectView)
                .setUseRealIndex(false)
                .setLayoutManager(layoutManager);
    }

    @Override
    public void readArguments(Bundle arguments) {
    }

    @Override
    public void setListeners() {
        adapter.setListener(new BrandAdapter.BrandClickListener() {
            @Override
            public void onBrandClick(BrandBean brand) {
                // A null brand is ignored and the screen stays open.
                if (brand != null) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_brand", brand);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void loadData(Context context) {
        loadIfNeeded();
    }

    private void loadIfNeeded() {
        if (firstLoad) {
            requestBrands();
        }
    }
    /**
     * 请求品牌列表
     */
    private void requestBrands() {
        firstLoad = false;
        LoadingUtils.show(this, true);
        // getAppBrand is called with no parameters.
        ApiClient.request(ApiUrls.publicInterfaceUrl, "getAppBrand", null, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable e) {
                LoadingUtils.dismiss();
                UiUtils.handleError(BrandActivity.this, e);
            }

            @Override
            public void onSuccess(String response, Object[] objects) {
                LoadingUtils.dismiss();
                try {
                    BrandResult result = JsonUtils.fromJson(response, BrandResult.class);
                    if (result != null) {
                        if (UiUtils.isSuccess(result.error)) {
                            ArrayList<BrandData> brandData = result.getData();
                            // An empty or missing group list leaves the earlier brands and views
                            // untouched, because brands is cleared only when data has arrived.
                            if (!CollectionUtils.isEmpty(brandData)) {
                                brands.clear();
                                // Groups are flattened in server order, e.g. group A with 2 brands
                                // and then group B with 1 gives 3 entries, the first two tagged
                                // with A's title and the last with B's.
                                for (BrandData brand : brandData) {
                                    List<BrandBean> brandList = brand.getBrandList();
                                    String sort = brand.getTitle();
                                    if (!CollectionUtils.isEmpty(brandList)) {
                                        for (int i = 0; i < brandList.size(); i++) {
                                            BrandBean brandBean = brandList.get(i);
                                            brandBean.setSort(sort);
                                            brands.add(brandBean);
                                        }
                                    }
                                }
                                adapter.setBrands(brands);
                                // The bar is invalidated after its data changes so its letters are
                                // redrawn.
                                indexBar.setSourceData(brands).invalidate();
                            }
                        } else {
                            UiUtils.handleCode(BrandActivity.this, result.error, result.err_msg);
                        }
                    }
                } catch (JSONException e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
