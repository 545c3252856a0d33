/*
 * Receives the index of the tapped long-press menu item, closes the dialog and issues one SDK call
 * for the conversation held by the callback. The pin state and notification status it applies were
 * already computed by ConversationNotificationCallback as the opposites of the current ones, so
 * nothing is read again here. Indices 0, 1 and 2 must stay in step with the order of the items
 * array built there.
 */
package com.brarovia.tools.rong;

import android.content.DialogInterface;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Applies the chosen long-press item to the conversation, of the type and target id held by the
 * callback.
 */
class ConversationMenuListener implements DialogInterface.OnClickListener {

    /**
     * Pin state to set, already the opposite of the conversation's current one.
     */
    final boolean isTop;
    /**
     * Notification status to set: NOTIFY when the conversation is muted, otherwise DO_NOT_DISTURB.
     */
    final Conversation.ConversationNotificationStatus status;
    /**
     * Source of the conversation type and target id used by each call.
     */
    final ConversationNotificationCallback outer;


    ConversationMenuListener(ConversationNotificationCallback conversationNotificationCallback, boolean isTop, Conversation.ConversationNotificationStatus newStatus) {
        outer = conversationNotificationCallback;
        this.isTop = isTop;
        status = newStatus;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismissing before the switch closes the dialog whatever index arrives.
        dialogInterface.dismiss();
        switch(i) {
            case 0: // Top
                RongIM.getInstance().setConversationToTop(outer.conversation.getConversationType(), outer.targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                break;
            case 1: // Notice
                RongIM.getInstance().setConversationNotificationStatus(outer.conversation.getConversationType(), outer.targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                break;

            case 2: // Remove
                RongIM.getInstance().removeConversation(outer.conversation.getConversationType(), outer.targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                break;

            // Any index outside 0 to 2 only closes the dialog.
            default:
                break;
        }

    }
}
