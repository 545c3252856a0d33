/*
 * Receives Alibaba push callbacks; every callback logs, and only a notification clicked with no
 * action is routed further. Routing depends on whether the app is in the foreground. If it is not,
 * the splash screen starts in a new task, carrying the raw extra map string. If it is, the string
 * is posted on the default EventBus as a StateInfo with checked set to true.
 */
package com.brarovia.tools.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.activity.SplashActivity;
import com.brarovia.tools.event.StateInfo;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class PushMessageReceiver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        LogUtils.debug("receiver", "onNotification" + "---title: " + title + " summary: " + summary + " extraMap: " + extraMap.toString());
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        LogUtils.debug("receiver", "onMessage");
    }

    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {
        LogUtils.debug("receiver", "onNotificationOpened");
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtils.debug("receiver", "onNotificationClickedWithNoAction");
        routePushMessage(context, extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String s) {
        LogUtils.debug("receiver", "onNotificationRemoved");
    }

    private void routePushMessage(Context context, String extraMap) {

        // The foreground check chooses between starting SplashActivity and notifying screens
        // already running. For the in-app case to have any effect, a StateInfo subscriber must be
        // registered with EventBus.
        boolean isAppRunning = UiUtils.isAppOnForeground(context);

        LogUtils.debug("isAppRunning", String.valueOf(isAppRunning));
        if (!isAppRunning) {
            // The launch intent is reused so it keeps its launcher setup. setClass then points it
            // at SplashActivity.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(MyApplication.getInstance().getApplicationInfo().packageName);
            intent.setClass(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("push_message_extra_map",extraMap);
            context.startActivity(intent);
        }else {
            StateInfo info=new StateInfo();
            info.checked=true;
            info.text=extraMap;
            EventBus.getDefault().post(info);
        }
    }
}
