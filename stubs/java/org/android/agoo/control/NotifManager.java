/*
 * Stand-in for the Aliyun (agoo) push SDK's NotifManager (the SDK is not served here). There is no
 * push server to report vendor tokens to, so they are only logged.
 */
package org.android.agoo.control;

import android.content.Context;
import android.util.Log;

/**
 * Reports vendor channel tokens to the Aliyun push service.
 */
public class NotifManager {

    /** Nothing to set up in the stand-in. */
    public void init(Context context) {
    }

    /** Reports a vendor token of the given type (e.g. "HW_TOKEN"). */
    public void reportThirdPushToken(String token, String type) {
        Log.d("NotifManager", type + ": " + token);
    }

    /** Reports a vendor token with the vendor SDK's version; the flag asks for a report now. */
    public void reportThirdPushToken(String token, String type, String version, boolean now) {
        Log.d("NotifManager", type + " " + version + ": " + token);
    }
}
