/*
 * Stand-in for RongCloud push's PushManager (the SDK is not served here). There is no push server
 * to register tokens with; pushes handed to it go on to the app's PushMessageReceiver.
 */
package io.rong.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Takes vendor channel tokens and pushes and passes the pushes to the app.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** A vendor channel's token; with no server to report it to, it is only logged. */
    public void onReceiveToken(Context context, PushType pushType, String token) {
        Log.d("PushManager", pushType + " token: " + token);
    }

    /** Broadcasts the push to the app's receiver as arrived. */
    public void onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        send(context, PushMessageReceiver.ACTION_MESSAGE_ARRIVED, pushType, message);
    }

    /** Broadcasts the push to the app's receiver as tapped. */
    public void onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        send(context, PushMessageReceiver.ACTION_MESSAGE_CLICKED, pushType, message);
    }

    private static void send(Context context, String action, PushType pushType, PushNotificationMessage message) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, pushType.name());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
