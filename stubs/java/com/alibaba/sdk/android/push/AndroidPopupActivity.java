package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Aliyun push SDK's popup activity; the SDK is not served by any registry here.
 * A vendor channel's tapped notification opens it with the push in its intent; on creation it
 * hands the push's title, summary and extra key/values to {@link #onSysNoticeOpened}. The stand-in
 * reads a Vivo push: under {@link #EXTRA_VIVO_PAYLOAD} a JSON object {"title", "summary",
 * "extMap": {key: value}}.
 */
public abstract class AndroidPopupActivity extends Activity {

    /** Extra holding a Vivo channel push. */
    public static final String EXTRA_VIVO_PAYLOAD = "vivo_payload";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payload = getIntent().getStringExtra(EXTRA_VIVO_PAYLOAD);
        if (payload == null) {
            return;
        }
        try {
            JSONObject push = new JSONObject(payload);
            Map<String, String> extMap = new HashMap<>();
            JSONObject ext = push.optJSONObject("extMap");
            if (ext != null) {
                Iterator<String> keys = ext.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extMap.put(key, ext.optString(key));
                }
            }
            onSysNoticeOpened(push.optString("title"), push.optString("summary"), extMap);
        } catch (JSONException e) {
            // A payload that is not a push opens the screen without one.
        }
    }

    /** Called with the tapped notification's title, summary and extra key/values. */
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
