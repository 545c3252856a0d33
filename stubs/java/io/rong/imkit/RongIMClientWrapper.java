/*
 * Stand-in for RongCloud IMKit's RongIMClientWrapper (the SDK is not served here): the one call the
 * app makes, which it makes statically.
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

/**
 * The kit's pass-through to the IM client.
 */
public class RongIMClientWrapper {

    /** Sets the listener told of connection status changes. */
    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }
}
