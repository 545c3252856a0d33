/*
 * Shows the signed-in user's name, avatar and app version, and offers links to the chat list, the
 * help page and sign-out. refreshUserInfo fills the header from stored preferences and runs on
 * load and again whenever a SwitchState event with enabled set arrives. The activity registers
 * with EventBus in initView and unregisters in onDestroy. The exit button either goes straight to
 * login when no token is stored, or asks for confirmation, clears the stored session and then
 * opens login.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.event.SwitchState;
import com.brarovia.tools.rong.RongManager;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.util.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class MineActivity extends BaseActivity {
    private TextView nameView;
    private TextView versionView;
    private TextView conversationButton;
    private TextView serverButton;
    private SimpleDraweeView headImage;
    private TextView exitView;

    @Override
    public void loadData(Context context) {
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // The null check skips the refresh when it is called before initView has bound the views.
        if(nameView!=null){
            Uri uri= Uri.parse("res:///" + R.mipmap.icon_mine_head_default);
            // A stored user name takes priority and always pairs with the default avatar. Full
            // user data is only used when no name is stored, and the "用户名" placeholder only when
            // neither exists.
            if(!TextUtils.isEmpty(AppPrefs.getUserName())){
                nameView.setText(AppPrefs.getUserName());
                headImage.setImageURI(uri);
            }else {
                UserData data=AppPrefs.getUserData();
                if(data!=null){
                    nameView.setText(data.getName());
                    // The default head image is passed as both the placeholder and the failure
                    // image, so a missing or broken URL still shows an avatar.
                    ImageLoader.getInstance(this).loadImageSimple(headImage,data.getImg(),R.mipmap.icon_mine_head_default,R.mipmap.icon_mine_head_default);
                }else {
                    nameView.setText("用户名");
                    headImage.setImageURI(uri);
                }
            }
            versionView.setText("版本号："+ UiUtils.getVersionName());
        }
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        // Registering here pairs with the unregister in onDestroy, and it lets changeUser receive
        // events from the moment the views exist.
        EventBus.getDefault().register(this);

        setTitleText(getString(R.string.mine));

        exitView=(TextView) findView(R.id.tvExit);
        nameView=(TextView) findView(R.id.tvName);
        versionView=(TextView) findView(R.id.tvVersion);
        conversationButton=(TextView) findView(R.id.tvBtnConversationList);
        serverButton=(TextView) findView(R.id.tvBtnServer);
        headImage=(SimpleDraweeView) findView(R.id.ivHead);
    }

    /**
     * The parameter accepts any posted type, so each event reaches this method. Only a SwitchState
     * with enabled true triggers a refresh, and MAIN delivery keeps the view updates on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeUser(Object object){
        if(object instanceof SwitchState){
            SwitchState state=(SwitchState)object;
            if(state.enabled){
                refreshUserInfo();
            }
        }
    }

    @Override
    public void setListeners() {
        exitView.setOnClickListener(this);
        conversationButton.setOnClickListener(this);
        serverButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tvBtnConversationList:
                RongManager.getInstance().openConversationList(this);
                break;
            case R.id.tvBtnServer:
                Bundle bundle = new Bundle();
                bundle.putString("extra_web_view_url", ApiUrls.helpCenterUrl);
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tvExit:
                //退出登录
                if(TextUtils.isEmpty(AppPrefs.getUserToken())){
                    openActivity(LoginActivity.class);
                }else {
                    // Declared final so both button listeners can dismiss the same dialog
                    // instance.
                    final TextDialog dialog=new TextDialog(this);
                    dialog.setContent("确认退出登录？");
                    dialog.setLeftText("取消");
                    dialog.setLeftListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightText("确定");
                    dialog.setRightListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The session is cleared before login opens, so the login screen never
                            // sees the old token.
                            AppPrefs.logout();
                            openActivity(LoginActivity.class);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }
}
