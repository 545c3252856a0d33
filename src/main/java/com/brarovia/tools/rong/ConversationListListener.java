/*
 * Handles taps in the conversation list: portrait taps and ordinary taps return false so the SDK's
 * default handling runs, while taps on system conversations are consumed. A long press is consumed
 * at once and hands off to ConversationNotificationCallback, which builds the custom menu once the
 * notification status arrives. That menu's choices are then applied by ConversationMenuListener.
 */
package com.brarovia.tools.rong;

import android.content.Context;
import android.view.View;

import com.brarovia.tools.util.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

class ConversationListListener implements RongIM.ConversationListBehaviorListener {

    ConversationListListener(RongManager manager) {
    }

    @Override
    public boolean onConversationPortraitClick(Context context,
                                               Conversation.ConversationType conversationType, String targetId) {
        return false;
    }
    @Override
    public boolean onConversationPortraitLongClick(Context context,
                                                   Conversation.ConversationType conversationType, String targetId) {
        return false;
    }
    @Override
    public boolean onConversationClick(Context context, View view, final UIConversation uiConversation) {
        LogUtils.info("imlog", "onConversationClick");
        // Returning true for system conversations keeps the SDK from opening them; every other
        // type returns false and opens normally.
        if (uiConversation.getConversationType() == Conversation.ConversationType.SYSTEM) {

            return true;
        }

        return false;
    }

    @Override
    public boolean onConversationLongClick(final Context context, View view, final UIConversation uiConversation) {
        // The menu is built only after the notification status arrives asynchronously. The status
        // is read for the pressed conversation's type, which all menu actions use. Returning true
        // stops the SDK's own long-press handling.
        final String targetId = uiConversation.getConversationTargetId();

        // The target id is read once and carried into the callback, which later hands it to the
        // menu listener for every action.
        RongIM.getInstance().getConversationNotificationStatus(uiConversation.getConversationType(), targetId,
                new ConversationNotificationCallback(this, uiConversation, context, targetId));
        //长按事件已自行处理，弹出自定义菜单。
        return true;
    }


}
