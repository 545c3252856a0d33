/*
 * Stand-in for the Aliyun push SDK's CommonCallback (the SDK is not served here).
 */
package com.alibaba.sdk.android.push;

/**
 * Answer of a push service call such as {@link CloudPushService#register}.
 */
public interface CommonCallback {

    /** The call succeeded; response is the service's answer. */
    void onSuccess(String response);

    /** The call failed with the service's error code and message. */
    void onFailed(String errorCode, String errorMessage);
}
