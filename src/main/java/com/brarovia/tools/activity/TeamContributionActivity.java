/*
 * Fetches and shows income details for one team member identified by the teamId argument. loadData
 * asks the remote callWSTFunc entry point to run DetailsOfGrandIncome in shop/Report.php for that
 * id. On success the name, phone and five price views found in initView are filled from the parsed
 * result. Failures, non-JSON replies and error codes each end in a message with the views left
 * unchanged.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.TeamDetailBean;
import com.brarovia.tools.bean.TeamDetailResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.PriceTextView;

public class TeamContributionActivity extends BaseActivity{
    private TextView nameView;
    private TextView phoneView;
    private PriceTextView totalYishouView;
    private PriceTextView goodsYishouView;
    private PriceTextView hyYishouView;
    private PriceTextView totalDaishouView;
    private PriceTextView goodsDaishouView;

    private String teamId;

    /**
     * Parameters are nested: the script path, the function name, then an array holding only
     * teamId.
     */
    private void loadContribution(String teamId) {
        LoadingUtils.show(this, true);
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", new Object[]{"shop/Report.php", "DetailsOfGrandIncome", new Object[] {teamId}},
            new ApiClient.ApiCallback() {
                @Override
                public void onFailure(String method, Throwable ex) {
                    LoadingUtils.dismiss();
                    UiUtils.handleError(TeamContributionActivity.this, ex);
                }

                @Override
                public void onSuccess(String data, Object[] params) {
                    LoadingUtils.dismiss();
                    JsonValidator jsonValidator = new JsonValidator();
                    // A non-JSON reply shows a message and leaves the views untouched.
                    if (!jsonValidator.isJson(data)) {
                        showToast(getString(R.string.not_json));
                        return;
                    }
                    try {
                        TeamDetailResult result = JsonUtils.fromJson(data, TeamDetailResult.class);
                        // If parsing returns null, reading result.error throws and the catch below
                        // shows the not-JSON message.
                        if (UiUtils.isSuccess(result.error)) {
                            TeamDetailBean bean = result.getData();
                            // Missing data is replaced by an empty bean, so the views are filled
                            // with its default values instead of failing on null.
                            if (bean == null) bean = new TeamDetailBean();
                            nameView.setText(bean.getName());
                            phoneView.setText(bean.getTel());
                            totalYishouView.setPrice(bean.getTotalYishou());
                            goodsYishouView.setPrice(bean.getGoodsYishou());
                            hyYishouView.setPrice(bean.getHyYishou());
                            totalDaishouView.setPrice(bean.getTotalDaishou());
                            goodsDaishouView.setPrice(bean.getGoodsDaishou());
                        } else {
                            UiUtils.handleCode(TeamContributionActivity.this, result.error, result.err_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.not_json));
                    }
                }
            });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_contribution;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            // teamId stays null when the extra is absent, and is sent to the server as it is.
            teamId = arguments.getString("extra_team_id");
        }
    }

    @Override
    public void initView(Bundle saveInstanceState, View rootView) {
        setTitleText("收益详情");
        nameView = findView(R.id.tvName);
        phoneView = findView(R.id.tvPhone);
        totalYishouView = findView(R.id.tvTotalYishou);
        goodsYishouView = findView(R.id.tvGoodsYishou);
        hyYishouView = findView(R.id.tvHyYishou);
        totalDaishouView = findView(R.id.tvTotalDaishou);
        goodsDaishouView = findView(R.id.tvGoodsDaishou);
    }

    @Override
    public void loadData(Context context) {
        loadContribution(teamId);
    }

}
