/*
 * Fetches the user's invitation options from the server and shows each one as a tappable banner
 * image. Tapping a banner opens InviteQrcodeActivity with that entry's level and QR code. loadData
 * triggers the request, and the success callback parses the JSON and adds one SimpleDraweeView per
 * entry to contentLayout. A RESULT_OK for request 1012 closes this screen too. showFinishButton is
 * passed on unchanged, so the QR screen decides whether its finish button appears.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.InvitationBean;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;

import java.util.List;

public class InviteMemberActivity extends BaseActivity {

    private LinearLayout contentLayout;
    /**
     * false when the extra is absent.
     */
    private boolean showFinishButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_member;
    }

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            showFinishButton = extras.getBoolean("extra_show_finish_btn", false);
        }
    }

    @Override
    public void loadData(Context context) {
        loadInvitationList();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText("邀请会员");
        // The response handler appends one card per invitation to this layout.
        contentLayout = (LinearLayout) findView(R.id.layoutContent);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void widgetClick(View v) {
    }

    public void loadInvitationList() {
        // Both callbacks dismiss the loader first, whatever the outcome.
        LoadingUtils.show(this, true);
        // Payload is a script path, a function name and an empty argument array, sent as the
        // "callWSTFunc" call to the login URL.
        Object[] data = {"shop/userInfo.php", "getInvitationList", new Object[]{}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", data, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response, Object[] args) {
                LoadingUtils.dismiss();
                JsonValidator jsonValidator = new JsonValidator();
                // Non-JSON bodies are rejected before parsing and show the same not_json tip as a
                // parse failure.
                if (!jsonValidator.isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                    // Non-success codes go to the shared handler. Parse failures show the not_json
                    // tip, which leaves the screen without cards.
                    if (UiUtils.isSuccess(baseBean.error)) {
                        // The list sits under the response's "data" key; an empty list adds no
                        // cards.
                        String respJson = JsonUtils.getString(response, "data");
                        List<InvitationBean> invitationList = JsonUtils.parseList(respJson, InvitationBean.class);

                        if (!CollectionUtils.isEmpty(invitationList)) {
                            addInvitationViews(invitationList);
                        }
                    } else {
                        UiUtils.handleCode(InviteMemberActivity.this, baseBean.error, baseBean.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.not_json));
                }
            }

            @Override
            public void onFailure(String method, Throwable cause) {
                LoadingUtils.dismiss();
                UiUtils.handleError(InviteMemberActivity.this, cause);
            }
        });
    }

    private void addInvitationViews(final List<InvitationBean> invitationList) {
        // Null entries are skipped so one bad element does not stop the rest from showing.
        if (CollectionUtils.isEmpty(invitationList)) {
            return;
        }
        for (int i = 0; i < invitationList.size(); i++) {
            final InvitationBean invitation = invitationList.get(i);
            if (invitation == null) {
                continue;
            }
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            // Cards fill the width; their height comes from the aspect ratio below, with a 15dp
            // gap under each.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, UiUtils.dip2px(15.0F));
            imageView.setLayoutParams(layoutParams);
            // Height is width / 2.01; for example, a 1080 px wide card is about 537 px tall.
            imageView.setAspectRatio(2.01f);

            // The same default_pic is passed for both image fallbacks.
            ImageLoader.getInstance(this).loadImageSimple(imageView, invitation.getImg(), R.mipmap.default_pic, R.mipmap.default_pic);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_user_level", invitation.getLevel());
                    bundle.putString("extra_qrcode", invitation.getQrcode());
                    bundle.putBoolean("extra_show_finish_btn", showFinishButton);
                    // 1012 is the request code matched in onActivityResult.
                    openActivityForResult(InviteQrcodeActivity.class, bundle, 1012);
                }
            });
            contentLayout.addView(imageView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for 1012 closes this screen. If the QR screen is left any other way, the
        // user returns here with the cards still shown.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1012) {
                finish();
            }
        }
    }
}
