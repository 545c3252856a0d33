package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the Aliyun push SDK's popup activity; the SDK is not served by any registry here.
 * The real class opens from a tapped notification and hands its title, summary and extras to
 * {@link #onSysNoticeOpened}; this one only declares that hook, so nothing calls it.
 */
public abstract class AndroidPopupActivity extends Activity {

    /** Called with the tapped notification's title, summary and extra key/values. */
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
