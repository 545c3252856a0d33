/*
 * Handles Huawei push pass-through messages and tokens for two push stacks. onPushMsg decodes the
 * payload as UTF-8. If PushUtils can turn it into a push message, the RongCloud receiver base
 * class handles it; otherwise the raw bytes go to the Alibaba agoo pipeline. onToken reports a
 * non-empty token to NotifManager as HW_TOKEN, then passes the token on to the base class.
 */
package com.brarovia.tools.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;

import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.platform.hms.HMSReceiver;

import org.android.agoo.control.AgooFactory;
import org.android.agoo.control.NotifManager;

/**
 * 华为透传消息接收器
 *
 */
public class MyHwPushReceiver extends HMSReceiver {
    /**
     * Created on the first message that is not a Rong message, and reused for later ones while
     * this receiver instance lives.
     */
    private AgooFactory agooFactory;
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            PushNotificationMessage msg2 = PushUtils.transformToPushMessage(content);
            // A null result means the content is not a Rong message, so it takes the agoo path.
            // That path returns false, and so does any thrown error, since the catch swallows it.
            if (msg2 != null) {
                return super.onPushMsg(context, msg, bundle);
            } else {
                if (HuaWeiRegister.isChannelRegister) {
                    Intent taobaoIntent = new Intent();
                    taobaoIntent.setAction("org.agoo.android.intent.action.PING_V4");
                    taobaoIntent.setClassName("com.taobao.taobao", "com.taobao.accs.ChannelService");
                    taobaoIntent.putExtra("source", "huawei-bundle");
                    context.startService(taobaoIntent);
                }
                if (agooFactory == null) {
                    agooFactory = new AgooFactory();
                    agooFactory.init(context, null, null);
                }
                agooFactory.msgRecevie(msg, "huawei", null);
                return false;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        try {
            if (!TextUtils.isEmpty(token)) {
                NotifManager manager = new NotifManager();
                manager.init(context.getApplicationContext());
                manager.reportThirdPushToken(token, "HW_TOKEN");
            }
        } catch (Throwable e) {
        }
        super.onToken(context, token, extras);
    }
}
