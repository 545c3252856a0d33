/*
 * Stand-in for the Aliyun push SDK's CloudPushService (the SDK is not served here). There is no
 * push server: registering gives the app a device id of its own at once, kept for the install.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * The push service of the app, got from PushServiceFactory.getCloudPushService().
 */
public interface CloudPushService {

    /** Registers this device with the push service; the callback hears the outcome. */
    void register(Context context, CommonCallback callback);

    /** The id this device is registered under, or an empty text before registering. */
    String getDeviceId();
}
