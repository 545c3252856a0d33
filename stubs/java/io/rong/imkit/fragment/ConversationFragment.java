/*
 * Stand-in for RongCloud IMKit's ConversationFragment (the SDK is not served here): the messages of
 * one conversation and a text input bar, built in code. Like the real one it reads the
 * conversation from its activity's rong://<package>/conversation/<type>?targetId= intent, so it
 * can sit in a layout as <fragment android:name="io.rong.imkit.fragment.ConversationFragment" />.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows the conversation's latest messages, sent ones on the right, each drawn by its content's
 * registered template or as text. A tap goes to the conversation behaviour listener and, unless it
 * handles it, to the template. The input bar sends text messages; its "+" opens the plugin board.
 */
public class ConversationFragment extends Fragment {

    /** How many of the latest messages are shown. */
    private static final int MESSAGE_COUNT = 100;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<UIMessage> items = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText inputEdit;
    private RongExtension extension;

    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getActivity().getIntent().getData();
        if (data != null && data.getLastPathSegment() != null) {
            targetId = data.getQueryParameter("targetId");
            conversationType = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputEdit = new EditText(context);
        inputBar.addView(inputEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button pluginButton = new Button(context);
        pluginButton.setText("+");
        pluginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extension.setVisibility(extension.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        inputBar.addView(pluginButton);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        extension = new RongExtension(this, conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Results of screens the plugins opened go back to them. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.getInstance().registerConversationObserver(observer);
        load();
    }

    @Override
    public void onPause() {
        RongContext.getInstance().unregisterConversationObserver(observer);
        super.onPause();
    }

    /** Sends the typed text; the input is cleared once it is sent. */
    private void sendText() {
        String text = inputEdit.getText().toString();
        if (conversationType == null || text.trim().length() == 0) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (inputEdit != null) {
                    inputEdit.setText("");
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void load() {
        if (conversationType == null) {
            return;
        }
        // Only the newest MESSAGE_COUNT messages are fetched, and nothing loads older ones when
        // the list is scrolled up, unlike the IMKit fragment, which pulls earlier history as the
        // user scrolls back.
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, MESSAGE_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (adapter == null) {
                            return;
                        }
                        items.clear();
                        for (Message message : messages) {
                            items.add(UIMessage.obtain(message));
                        }
                        // The client gives the newest first; the screen shows the oldest first.
                        Collections.reverse(items);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** Text shown for a content without a template. */
    private static String textOf(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof RichContentMessage) {
            RichContentMessage rich = (RichContentMessage) content;
            return rich.getTitle() + "\n" + rich.getContent();
        }
        return "[" + message.getObjectName() + "]";
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** Each row is made anew, since templates make their own item views. */
        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final UIMessage uiMessage = items.get(position);
            final Message message = uiMessage.getMessage();
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

            LinearLayout row = new LinearLayout(context);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(uiMessage.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);

            final IContainerItemProvider.MessageProvider provider =
                    RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            final View item;
            if (provider != null) {
                item = provider.newView(context, row);
                provider.bindView(item, position, message.getContent(), uiMessage);
            } else {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundColor(Color.WHITE);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(textOf(message));
                item = textView;
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    if ((listener == null || !listener.onMessageClick(getActivity(), v, message)) && provider != null) {
                        provider.onItemClick(v, position, message.getContent(), uiMessage);
                    }
                }
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    return listener != null && listener.onMessageLongClick(getActivity(), v, message);
                }
            });
            row.addView(item);
            return row;
        }
    }
}
