/*
 * Stand-in for ShareSDK's PlatformActionListener (the SDK is not served here).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Hears how a platform action (such as {@link Platform#ACTION_SHARE}) ended.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
