/*
 * Handles vivo push callbacks for RongCloud and the Alibaba agoo service. A clicked notification
 * whose content PushUtils can parse goes to the RongCloud PushManager. Otherwise the code starts
 * an activity named by the skip content and passes it the AliAgooMsgID and vivo_payload params.
 * Every registration id is passed to PushManager, and a non-empty one is also reported to
 * NotifManager as VIVO_TOKEN.
 */
package com.brarovia.tools.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.push.model.UPSNotificationMessage;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;

import org.android.agoo.control.NotifManager;

public class MyVivoPushReceiver extends com.vivo.push.sdk.PushMessageReceiver {

    @SuppressLint("WrongConstant")
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage ups) {

        PushNotificationMessage msg2 = PushUtils.transformToPushMessage(ups.getContent());
        if (msg2 != null) {
            PushManager.getInstance().onNotificationMessageClicked(context, PushType.VIVO, msg2);
        } else {
            try {
                Intent intent = new Intent();
                // The skip content is taken as a class name inside this app's package. A class
                // that cannot be started, or a null params map, throws into the catch, where the
                // error is only printed.
                intent.setClassName(context,ups.getSkipContent());
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String id = ups.getParams().get("AliAgooMsgID");
                intent.putExtra("AliAgooMsgID", id);
                intent.putExtra("vivo_payload", ups.getParams().get("vivo_payload"));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onReceiveRegId(Context context, String regId) {
        PushManager.getInstance().onReceiveToken(context, PushType.VIVO, regId);
        if (!TextUtils.isEmpty(regId) && context != null) {
            NotifManager manager = new NotifManager();
            manager.init(context.getApplicationContext());
            manager.reportThirdPushToken(regId, "VIVO_TOKEN",
                    "1.0.4", true);
        }
    }
}
