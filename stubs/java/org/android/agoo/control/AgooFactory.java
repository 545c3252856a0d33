/*
 * Stand-in for the Aliyun (agoo) push SDK's AgooFactory (the SDK is not served here): it hands a
 * vendor channel's pass-through message to the app's Aliyun MessageReceiver by broadcast.
 */
package org.android.agoo.control;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;

import java.nio.charset.Charset;

/**
 * Routes vendor channel messages into Aliyun push.
 */
public class AgooFactory {

    private Context context;

    /** The manager and the last argument may be null. */
    public void init(Context context, NotifManager notifManager, Object extra) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sends the message (UTF-8 text) from the named channel to the app's MessageReceiver as a
     * pass-through message.
     */
    public void msgRecevie(byte[] msg, String source, Object extra) {
        Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MessageReceiver.EXTRA_TYPE, "message");
        intent.putExtra(MessageReceiver.EXTRA_CONTENT, new String(msg, Charset.forName("UTF-8")));
        context.sendBroadcast(intent);
    }
}
