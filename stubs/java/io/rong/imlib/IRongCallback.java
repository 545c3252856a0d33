/*
 * Stand-in for RongCloud IMLib's IRongCallback (the SDK is not served here): only the send
 * callback.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Callbacks of the IM client.
 */
public interface IRongCallback {

    /** Answers a send: first when the message is taken, then its success or failure. */
    interface ISendMessageCallback {

        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
