/*
 * Stand-in for the Aliyun push SDK's MessageReceiver (the SDK is not served here). It hears the
 * broadcasts below, sent by whatever delivers a push (AgooFactory here); the app declares its
 * subclass with these actions, as the real SDK asks.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Receives Aliyun pushes. {@link #ACTION_RECEIVE} with {@link #EXTRA_TYPE} "notification" is a
 * shown notification, with "message" a pass-through message; {@link #ACTION_NOTIFICATION_OPENED}
 * is a tapped notification ({@link #EXTRA_OPEN_TYPE} {@link #OPEN_TYPE_NO_ACTION} when it has no
 * action); {@link #ACTION_NOTIFICATION_REMOVED} a swiped-away one. Title, summary, the extras (a
 * JSON object) and the message id and content travel under the EXTRA_ keys.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_CONTENT = "content";
    /** Open type of a notification whose tap has no action. */
    public static final int OPEN_TYPE_NO_ACTION = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_EXTRA_MAP);
        if (ACTION_RECEIVE.equals(action)) {
            if ("message".equals(intent.getStringExtra(EXTRA_TYPE))) {
                onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), title,
                        intent.getStringExtra(EXTRA_CONTENT)));
            } else {
                onNotification(context, title, summary, toMap(extraMap));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            if (intent.getIntExtra(EXTRA_OPEN_TYPE, 0) == OPEN_TYPE_NO_ACTION) {
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
            } else {
                onNotificationOpened(context, title, summary, extraMap);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        }
    }

    /** A notification was shown; extraMap holds its extras (empty when it has none). */
    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    /** A pass-through message arrived. */
    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    /** A notification with an action was tapped; extraMap is its extras as JSON. */
    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    /** A notification without an action was tapped; extraMap is its extras as JSON. */
    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    /** A notification was removed. */
    protected abstract void onNotificationRemoved(Context context, String messageId);

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Extras that are not a JSON object give an empty map.
        }
        return map;
    }
}
