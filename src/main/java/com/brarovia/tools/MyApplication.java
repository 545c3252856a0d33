package com.brarovia.tools;

import android.app.Application;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.brarovia.tools.imagecache.ImageBucketLoader;
import com.brarovia.tools.rong.GoodsInfoMessage;
import com.brarovia.tools.rong.GoodsInfoMessageProvider;
import com.brarovia.tools.rong.RongManager;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CrashHandler;
import com.brarovia.tools.util.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import io.rong.imkit.RongIM;

/**
 * The application object. It is the context that the settings, the databases and the image
 * loader reach through {@link #getInstance()}, and it sets up what they need once per process.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // SimpleDraweeView and ImageLoader need Fresco before any layout inflates one.
        Fresco.initialize(this);
        // CrashHandler writes crash logs only while it is enabled (debug builds).
        CrashHandler.getInstance().init(this);
        ImageBucketLoader.getInstance().init(this);

        RongIM.init(this);
        RongIM.registerMessageType(GoodsInfoMessage.class);
        RongIM.registerMessageTemplate(new GoodsInfoMessageProvider());
        RongManager.init(this);

        // LoginActivity uploads the push device id stored here.
        PushServiceFactory.init(this);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                AppPrefs.putString("ali_push_token", pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.error("MyApplication", "push register failed: " + errorCode + " " + errorMessage);
            }
        });
    }
}
