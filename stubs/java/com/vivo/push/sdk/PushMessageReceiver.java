/*
 * Stand-in for the Vivo push SDK's PushMessageReceiver (the SDK is not served here). It hears the
 * broadcast below, sent by whatever delivers a Vivo push; the app declares its subclass with this
 * action, as the real SDK asks.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * Receives Vivo pushes: {@link #ACTION_RECEIVE} with the registration id under
 * {@link #EXTRA_REG_ID}, or a tapped notification (an {@link UPSNotificationMessage}) under
 * {@link #EXTRA_MESSAGE}.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_REG_ID = "regId";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        if (intent.hasExtra(EXTRA_REG_ID)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        }
        UPSNotificationMessage message = (UPSNotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message != null) {
            onNotificationMessageClicked(context, message);
        }
    }

    /** A notification was tapped. */
    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    /** The device's Vivo registration id. */
    public abstract void onReceiveRegId(Context context, String regId);
}
