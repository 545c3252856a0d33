/*
 * Stand-in for RongCloud IMKit's IContainerItemProvider (the SDK is not served here): only the
 * message provider (template) the app extends.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * Item providers of the kit's lists.
 */
public interface IContainerItemProvider {

    /**
     * Draws one message content type (named by its {@link io.rong.imkit.model.ProviderTag}) in the
     * conversation screen and gives its one-line summary for the conversation list.
     */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        /** Creates the item view of one message. */
        public abstract View newView(Context context, ViewGroup group);

        /** Shows the content in a view made by {@link #newView}. */
        public abstract void bindView(View v, int position, T content, UIMessage message);

        /** Handles a tap on the item. */
        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        /** The text the conversation list shows for this content. */
        public abstract Spannable getContentSummary(T data);
    }
}
