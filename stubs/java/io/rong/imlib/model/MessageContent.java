/*
 * Stand-in for RongCloud IMLib's MessageContent (the SDK is not served here): the base of every
 * message type, built-in or custom.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * The content of a message. A type names itself with {@link io.rong.imlib.MessageTag} and
 * encodes its fields as the bytes sent to the server.
 */
public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    public MessageContent() {
    }

    /** The sender's profile carried with the message, or null. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    /** The content as the bytes sent to the server (JSON for the built-in types). */
    public abstract byte[] encode();
}
