/*
 * Handles push notifications from the Rong SDK. Both callbacks stop early when the user is not
 * logged in or no Rong token is stored in AppPrefs. On arrival, the received time is passed to
 * PushDataStore and the notification is then allowed to show. On click, system messages go to the
 * splash screen with the push data attached. Private chats close any open conversation screen and
 * open the main screen with an IM jump marker.
 */
package com.brarovia.tools.rong;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.SplashActivity;
import com.brarovia.tools.localdb.PushDataStore;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.LogUtils;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 自定义融云推送接收器
 */

public class RongNotificationReceiver extends PushMessageReceiver {


    //消息在通知栏中点击后回调，如果该消息是融云推送过来的，那么 pushType 为消息的类型
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        // Returns true here without starting anything, so a tap while logged out or without a
        // token opens no screen from this method.
        if (!AppPrefs.isLoggedIn() || TextUtils.isEmpty(AppPrefs.getRongToken())) return true;

        RongPushClient.ConversationType conversationType = message.getConversationType();
        String title = message.getPushContent();
        String extra = message.getPushData();

        LogUtils.debug("liang","onNotificationMessageArrived--content"+title);
        LogUtils.debug("liang","onNotificationMessageArrived--data"+extra);

        if (conversationType.equals(RongPushClient.ConversationType.SYSTEM)){
            LogUtils.debug("liang","onNotificationMessageArrived--SYSTEM");
            LogUtils.debug("liang","onNotificationMessageArrived--id"+message.getPushId());

            //系统消息交给启动页处理
            Intent intent = new Intent(context, SplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The push data string is passed on unparsed, and the splash screen receives it under
            // push_message_extra_map.
            intent.putExtra("push_message_extra_map", extra);
            context.startActivity(intent);

            return true;
        }else if (conversationType.equals(RongPushClient.ConversationType.PRIVATE)){//通知栏中通信
            //关闭聊天界面
            BaseActivity conversationActivity = ConversationActivity.instance;
            // Finishing the static instance first keeps an older chat screen from staying on the
            // back stack behind the main screen.
            if(conversationActivity!= null) conversationActivity.finish();

            // The intent is built with the application context but started with the receiver's
            // context. The NEW_TASK flag covers that non-Activity start.
            Intent intent =new Intent(MyApplication.getInstance(), MainActivity.class);
            intent.putExtra("extra_main_jump","IM");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return true;
        }

        // Any conversation type other than system or private is not routed by this method.
        return false;
    }

    //消息到达时回调，如果该消息是融云推送过来的，那么 pushType 为消息的类型
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        // Returning true here, unlike the false at the end, keeps the notification from being
        // shown while logged out or without a token.
        if (!AppPrefs.isLoggedIn()|| TextUtils.isEmpty(AppPrefs.getRongToken())) return true;

        // The long received time is stored as its decimal string, so 12345 becomes "12345".
        long id = message.getReceivedTime();
        LogUtils.debug("rong","onNotificationMessageArrived: " + id);
        PushDataStore dataStore = new PushDataStore(context);
        dataStore.insert(String.valueOf(id));

        // 返回 false, 才能弹出通知栏。
        return false;
    }
}
