/*
 * Lets the user pick a goods category. loadData fetches the categories from the public interface,
 * puts an "all" entry first, and hands the list to the FilterView found in initView. The title
 * bar's confirm button reads the FilterView's current selection and returns it to the caller as
 * the "extra_product_type" extra with RESULT_OK, or shows a toast if nothing is selected.
 * filterView is assigned in initView and then used by setListeners and the network callback, so
 * those depend on initView having run.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.FilterData;
import com.brarovia.tools.bean.TypeResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.FilterView;

import java.util.ArrayList;

/**
 * 选择分类
 */
public class TypeActivity extends BaseActivity {

    private FilterView filterView;

    @Override
    public void loadData(Context mContext) {
        loadGoodsTypes();
    }

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_type;
    }

    @Override
    public void setListeners() {
        filterView.setOnItemDataSelect(new FilterView.OnItemDataSelectListener() {
            @Override
            public void onDataSelected(String[] values, String texts) {
                // Logs only the first three selected values, so the FilterView is expected to
                // supply at least three.
                LogUtils.debug("onDataSelected", "(" + values[0] + "," + values[1] + "," + values[2] + ")");
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText("选择分类");
        getTitleBar().setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click arriving before findView below assigns filterView.
                if (filterView != null) {
                    FilterData filterData = filterView.getCurrent();
                    if (filterData == null) {
                        showToast("请选择分类");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("extra_product_type", filterData);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        filterView = (FilterView) findView(R.id.filterView);
    }

    private void loadGoodsTypes() {
        LoadingUtils.show(this);
        Object[] args = new Object[]{"", ""};
        ApiClient.request(ApiUrls.publicInterfaceUrl, "GetGoodsTypeForMap", args, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable cause) {
                LoadingUtils.dismiss();
                LogUtils.error("liang", "GetGoodsType:" + cause);
                UiUtils.handleError(TypeActivity.this, cause);
            }

            @Override
            public void onSuccess(String result, Object[] params) {
                // The loading dialog is dismissed first on both the success and failure paths.
                LoadingUtils.dismiss();
                Log.i("liang", "GetGoodsType: " + result);
                // A non-JSON reply stops here with a toast, before parsing is tried.
                if (!new JsonValidator().isJson(result)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    TypeResult res = JsonUtils.fromJson(result, TypeResult.class);
                    if (res != null) {
                        if (UiUtils.isSuccess(res.error)) {
                            ArrayList<FilterData> infoBeen = res.result;
                            // An "all" entry with id "0" is inserted at index 0, so it comes
                            // before the server's categories.
                            FilterData filterData = new FilterData();
                            filterData.setId("0");
                            filterData.setText("全部");
                            infoBeen.add(0, filterData);
                            filterView.setData(infoBeen);
                        } else {
                            // A server error code goes to UiUtils.handleCode together with the
                            // server's message.
                            UiUtils.handleCode(TypeActivity.this, res.error, res.err_msg);
                        }
                    } else {
                        showToast("数据异常");
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }
            }
        });
    }
}
