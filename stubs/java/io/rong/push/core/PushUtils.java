/*
 * Stand-in for RongCloud push's PushUtils (the SDK is not served here): only the payload parser.
 */
package io.rong.push.core;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Push helpers.
 */
public class PushUtils {

    /**
     * Reads a vendor channel payload as a RongCloud push, or gives null when it is not one. A
     * RongCloud payload is a JSON object with an "rc" object {"id", "conversationType" (e.g.
     * "private"), "targetId"}, the shown text under "content" and the app data under "appData".
     * The received time is now.
     */
    public static PushNotificationMessage transformToPushMessage(String content) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            JSONObject rc = json.optJSONObject("rc");
            if (rc == null) {
                return null;
            }
            String type = rc.optString("conversationType", "");
            RongPushClient.ConversationType conversationType =
                    RongPushClient.ConversationType.valueOf(type.toUpperCase(Locale.US));
            return new PushNotificationMessage(rc.optString("id", null), conversationType, rc.optString("targetId", null),
                    json.optString("content", null), json.optString("appData", null), System.currentTimeMillis());
        } catch (JSONException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
