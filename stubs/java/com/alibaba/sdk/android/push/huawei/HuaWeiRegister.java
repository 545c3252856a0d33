/*
 * Stand-in for the Aliyun push SDK's Huawei channel registration (the SDK is not served here). No
 * vendor channel is registered in the stand-in, so the flag stays false.
 */
package com.alibaba.sdk.android.push.huawei;

/**
 * Registers Aliyun push with the Huawei channel.
 */
public class HuaWeiRegister {

    /** True once the Huawei channel is registered. */
    public static boolean isChannelRegister = false;
}
