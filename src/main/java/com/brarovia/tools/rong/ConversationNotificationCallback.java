/*
 * Gets the current notification status of a long-pressed conversation and shows a three-item menu
 * whose labels and target values are the opposites of the current pin and notification states. The
 * targets travel to ConversationMenuListener, which applies the chosen one. If the status lookup
 * fails, only a toast is shown and no menu appears.
 */
package com.brarovia.tools.rong;

import android.content.Context;
import android.widget.Toast;

import com.brarovia.tools.dialog.MultiChoiceDialog;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class ConversationNotificationCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {

    final UIConversation conversation;
    final Context context;
    final String targetId;

    ConversationNotificationCallback(ConversationListListener conversationListListener, UIConversation conversation, Context context, String targetId) {
        this.conversation = conversation;
        this.context = context;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus status) {
        String topText;
        final boolean isTop; //点击后的目标状态

        // Example: a pinned conversation gets the unpin label and isTop false; an unpinned one
        // gets the pin label and isTop true.
        if (conversation.isTop()) {
            topText = "取消置顶";
            isTop = false;      //目前是置顶，点击之后目标是取消置顶
        } else {
            topText = "置顶";
            isTop= true;
        }

        String noticeText;
        final Conversation.ConversationNotificationStatus newStatus;
        // Only DO_NOT_DISTURB maps to NOTIFY; NOTIFY or any other status maps to DO_NOT_DISTURB.
        if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            noticeText = "打开提醒";
            newStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        } else {
            noticeText = "关闭提醒";
            newStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }

        // Item order fixes the indices 0, 1 and 2 handled by ConversationMenuListener.
        String[] items = {topText, noticeText, "从会话列表移除"};
        String title = conversation.getUIConversationTitle();

        new MultiChoiceDialog(context, title, items, new ConversationMenuListener(this, isTop, newStatus)).show();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Toast.makeText(context, "获取会话提醒状态失败", Toast.LENGTH_SHORT).show();
    }


}
