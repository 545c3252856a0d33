/*
 * Loads one product's details from the server and picks how to show them. loadData starts
 * loadGoodsDetail, which sends the ids that readArguments stored to a remote function. On success
 * it puts GoodsDetailPagerFragment (native tabs) or, when the data carries a URL, WebViewFragment
 * into R.id.fragment, and the incoming argument bundle becomes the child's arguments. Server code
 * 7011 shows its message and closes the screen after a second, other codes go to
 * UiUtils.handleCode, and parse failures show a toast.
 */
package com.brarovia.tools.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.GoodsDetailData;
import com.brarovia.tools.bean.GoodsDetailResult;
import com.brarovia.tools.detail.info.GoodsDetailPagerFragment;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.fragment.WebViewFragment;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

//商品详情查看
public class GoodsDetailActivity extends BaseActivity {

	/**
	 * Hidden once either child fragment is shown; also the view whose postDelayed closes the
	 * screen on code 7011.
	 */
	public View layoutTitle;//标题
	/**
	 * The launch arguments, or an empty bundle when none came; loadGoodsDetail adds the parsed
	 * data or URL to it and hands it on, so readArguments must have set it before the request
	 * returns.
	 */
	private Bundle extras;
	private ImageView backButton;//返回按钮

	private String goodsId = "";//商品id
	private String fieldId;
	private String active;

	private String distribution;
	private String subwebId;//子网站id

	/**
	 * 处理详情结果
	 *
	 */
	private void loadGoodsDetail() {
		// The web branch and each failure branch dismiss this dialog; the native branch leaves it
		// up until GoodsInfoFragment.onStart dismisses it.
		LoadingUtils.show(this, true);
		Map<String, String> maps = new HashMap<>();
		maps.put("goodsId", goodsId);
		maps.put("fieldId", fieldId);
		maps.put("active", active);
		// Optional keys are sent only when non-empty, while goodsId, fieldId and active are put in
		// every case, even when null.
		if (!TextUtils.isEmpty(distribution)) {
			maps.put("distribution", distribution);
		}
		if (!TextUtils.isEmpty(subwebId)) {
			maps.put("subwebId", subwebId);
		}

		// Arguments for callWSTFunc: the script path, the function name, and a one-element array
		// holding the parameter map.
		Object[] objects = new Object[]{"shop/GoodsDetails.php", "GetGoodsDetailsV2", new Object[]{maps}};

		ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", objects, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(String method, Throwable e) {
				LoadingUtils.dismiss();
				UiUtils.handleError(GoodsDetailActivity.this, e);
			}

            @Override
            public void onSuccess(String result, Object[] objects) {
                GoodsDetailResult goodsDetail;
                try {
                    goodsDetail = JsonUtils.fromJson(result, GoodsDetailResult.class);
                    // A null parse result also enters this branch and only removes the loading
                    // dialog.
                    if (goodsDetail == null || UiUtils.isSuccess(goodsDetail.error)) {
                        if (goodsDetail != null) {
                            GoodsDetailData detailData = goodsDetail.getData();

                            if (detailData != null) {
                                String url = detailData.getUrl();
                                // An empty URL means native display: the data travels under
                                // extra_goodsDetailData, which GoodsDetailPagerFragment reads back
                                // in initData.
                                if(TextUtils.isEmpty(url)){
                                    extras.putSerializable("extra_goodsDetailData", detailData);

                                    GoodsDetailPagerFragment detailFragment = new GoodsDetailPagerFragment();
                                    detailFragment.setArguments(extras);

                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.fragment, detailFragment);
                                    transaction.commit();

                                    layoutTitle.setVisibility(View.GONE);
                                }else{

                                    // A non-empty URL is shown in a web view instead, passed as
                                    // extra_web_view_url.
                                    WebViewFragment detailFragment = new WebViewFragment();
                                    extras.putString("extra_web_view_url", url);
                                    detailFragment.setArguments(extras);

                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.fragment, detailFragment);
                                    transaction.commit();
                                    LoadingUtils.dismiss();
                                    layoutTitle.setVisibility(View.GONE);
                                }
                            }
							else {
								LoadingUtils.dismiss();
							}
						}else {
							LoadingUtils.dismiss();
						}
					} else if(goodsDetail.error == 7011){
                        LoadingUtils.dismiss();
                        GoodsDetailActivity.this.showToast(goodsDetail.err_msg);
                        layoutTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);
                    }else {
                        LoadingUtils.dismiss();
                        UiUtils.handleCode(GoodsDetailActivity.this, goodsDetail.error, goodsDetail.err_msg);
					}
				} catch (JSONException e) {
					LoadingUtils.dismiss();
					UiUtils.showToast(GoodsDetailActivity.this, getString(R.string.not_json));
					e.printStackTrace();
				} catch (Exception e) {
					LoadingUtils.dismiss();
					UiUtils.showToast(GoodsDetailActivity.this, getString(R.string.not_json));
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void setListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void finish() {
		// Callers get RESULT_OK whether the back button, code 7011 or a child fragment ends the
		// screen.
		setResult(Activity.RESULT_OK);
		super.finish();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.btnBarLeft:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_goods_detail_all;
	}

	@Override
	public void readArguments(Bundle arguments) {
        if (arguments != null) {
			// getString returns null for a missing key, so goodsId keeps its "" default only when
			// no bundle arrived.
			goodsId = arguments.getString("extra_goods_id");
			fieldId = arguments.getString("extra_field_id");
			active = arguments.getString("extra_active");
			arguments.getInt("extra_show_dialog");
			distribution = arguments.getString("extra_distribution");
			subwebId = arguments.getString("extra_subweb_id");
			// The same bundle object is kept, so keys added later in loadGoodsDetail land in it.
			extras = arguments;
		} else {
			extras = new Bundle();
		}
	}

	@Override
	public void initView(Bundle savedInstanceState, View view) {
		layoutTitle = findView(R.id.layoutTitle);
		backButton = (ImageView) findView(R.id.btnBarLeft);
	}

	@Override
	public void loadData(Context mContext) {
		loadGoodsDetail();

	}
}
