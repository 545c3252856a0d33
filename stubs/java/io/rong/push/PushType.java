/*
 * Stand-in for RongCloud push's PushType (the SDK is not served here): the channels the app and
 * the stand-in receivers use.
 */
package io.rong.push;

/**
 * The channel a push came through.
 */
public enum PushType {
    RONG,
    HUAWEI,
    VIVO
}
