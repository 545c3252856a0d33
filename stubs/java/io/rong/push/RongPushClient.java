/*
 * Stand-in for RongCloud push's RongPushClient (the SDK is not served here): only its conversation
 * type.
 */
package io.rong.push;

/**
 * RongCloud's push client.
 */
public class RongPushClient {

    /** Kind of conversation a push belongs to. */
    public enum ConversationType {
        PRIVATE,
        GROUP,
        SYSTEM
    }
}
