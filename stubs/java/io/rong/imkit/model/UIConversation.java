/*
 * Stand-in for RongCloud IMKit's UIConversation (the SDK is not served here).
 */
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/**
 * A conversation as the conversation list shows it: title and a summary of the latest message.
 */
public class UIConversation {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private boolean isTop;
    private String title;
    private Spannable content;

    /**
     * The title is the target's name from the kit's profiles, or the target id while there is
     * none; the summary comes from the content's template when one is registered.
     */
    @SuppressWarnings("unchecked")
    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.isTop = conversation.isTop();
        UserInfo info = RongContext.getInstance().getUserInfoFromCache(conversation.getTargetId());
        ui.title = info != null && info.getName() != null ? info.getName() : conversation.getTargetId();
        MessageContent latest = conversation.getLatestMessage();
        if (latest == null) {
            ui.content = new SpannableString("");
        } else {
            IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(latest.getClass());
            if (provider != null) {
                ui.content = provider.getContentSummary(latest);
            } else if (latest instanceof TextMessage) {
                String text = ((TextMessage) latest).getContent();
                ui.content = new SpannableString(text == null ? "" : text);
            } else if (latest instanceof ImageMessage) {
                ui.content = new SpannableString("[图片]");
            } else if (latest instanceof RichContentMessage) {
                ui.content = new SpannableString("[图文] " + ((RichContentMessage) latest).getTitle());
            } else {
                ui.content = new SpannableString("[" + conversation.getObjectName() + "]");
            }
        }
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return isTop;
    }

    public String getUIConversationTitle() {
        return title;
    }

    /** Summary of the latest message; empty when there is none. */
    public Spannable getConversationContent() {
        return content;
    }
}
