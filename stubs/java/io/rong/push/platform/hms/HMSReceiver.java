/*
 * Stand-in for RongCloud's Huawei channel receiver HMSReceiver (the SDKs are not served here). It
 * hears the Huawei push broadcasts: a token under REGISTRATION, a pass-through message under
 * RECEIVE.
 */
package io.rong.push.platform.hms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;

import java.nio.charset.Charset;

/**
 * Huawei channel receiver: {@link #ACTION_REGISTRATION} carries the token (UTF-8 bytes) under
 * {@link #EXTRA_TOKEN}, {@link #ACTION_RECEIVE} the message bytes under {@link #EXTRA_MESSAGE}.
 */
public class HMSReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            byte[] token = intent.getByteArrayExtra(EXTRA_TOKEN);
            onToken(context, token == null ? null : new String(token, Charset.forName("UTF-8")), extras);
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            byte[] message = intent.getByteArrayExtra(EXTRA_MESSAGE);
            if (message != null) {
                onPushMsg(context, message, extras);
            }
        }
    }

    /**
     * A pass-through message. A RongCloud payload goes to PushManager as an arrived push and
     * gives true; anything else gives false.
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        PushNotificationMessage message = PushUtils.transformToPushMessage(new String(msg, Charset.forName("UTF-8")));
        if (message == null) {
            return false;
        }
        PushManager.getInstance().onNotificationMessageArrived(context, PushType.HUAWEI, message);
        return true;
    }

    /** The Huawei token, handed to PushManager. */
    public void onToken(Context context, String token, Bundle extras) {
        PushManager.getInstance().onReceiveToken(context, PushType.HUAWEI, token);
    }
}
