/*
 * Waits two seconds after loadData and then opens one next screen. It goes to the guide on first
 * launch, to login when no user token is stored, and otherwise to MainActivity with the push extra
 * map. pushExtraMap comes from the launch arguments or from onSysNoticeOpened, which stores the
 * map as JSON. The delayed runnable reads the field only when it runs, so a notice opened during
 * the wait is still forwarded. onDestroy cancels the pending jump.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.brarovia.tools.BaseActivity2;
import com.brarovia.tools.R;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.JsonConverter;
import com.brarovia.tools.util.LogUtils;

import java.util.Map;

/**
 * Description: Splash页面
 */
public class SplashActivity extends BaseActivity2 implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * May be null when there is no push payload; it is passed on as is.
     */
    private String pushExtraMap;

    private final Handler handler = new Handler();

    private Runnable jumpRunnable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            pushExtraMap = arguments.getString("push_message_extra_map", pushExtraMap);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void loadData(Context context) {
        jumpToNext();
    }

    @Override
    public void setListeners() {

    }

    private void jumpToNext() {
        // 延时2s进入下一页
        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                // The default of true makes a missing "isFirst" key count as a first launch.
                if (AppPrefs.getBoolean("isFirst", true))
                    openActivity(GuideActivity.class); // 首次启动进入引导页
                else if (TextUtils.isEmpty(AppPrefs.getUserToken()))
                    openActivity(LoginActivity.class); // 未登录进入登录页面
                else {
                    Bundle bundle = new Bundle();
                    // 带着推送Map参数进入MainActivity
                    bundle.putString("push_message_extra_map", pushExtraMap);
                    openActivity(MainActivity.class, bundle);
                }
            }
        };
        handler.postDelayed(jumpRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a splash screen that was closed within the two seconds from
        // still opening the next screen.
        if (jumpRunnable != null) {
            handler.removeCallbacks(jumpRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see the newest one; nothing here
        // reads it again.
        setIntent(intent);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        LogUtils.debug(tag, "onSysNoticeOpened---" + " title: " + title + " summary: " + summary + " extraMap: " + extraMap);
        // A null map leaves any pushExtraMap already read from the arguments unchanged.
        if (extraMap != null) {
            String mapString = JsonConverter.toJson(extraMap);
            LogUtils.debug(tag, "onSysNoticeOpened---推送打开界面: " + mapString);
            pushExtraMap = mapString;
        }
    }
}
