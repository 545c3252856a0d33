/*
 * Stand-in for the Aliyun push SDK's PushServiceFactory (the SDK is not served here). Its push
 * service registers at once under a device id made on first use and kept in the SDK's own
 * settings file, so the id stays the same for the install, as the real one does.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Sets up the push SDK and hands out its push service.
 */
public class PushServiceFactory {

    private static final Service service = new Service();

    /** Sets up the SDK; call once from the application's onCreate. */
    public static void init(Context applicationContext) {
        service.context = applicationContext.getApplicationContext();
    }

    /** The push service; init must have run. */
    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class Service implements CloudPushService {

        private Context context;
        private String deviceId = "";

        @Override
        public void register(Context context, CommonCallback callback) {
            if (this.context == null) {
                callback.onFailed("NOT_INIT", "PushServiceFactory.init was not called");
                return;
            }
            SharedPreferences prefs = this.context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
            String id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
            deviceId = id;
            callback.onSuccess("success");
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}
