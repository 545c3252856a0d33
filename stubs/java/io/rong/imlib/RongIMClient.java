/*
 * Stand-in for RongCloud IMLib's RongIMClient (the SDK is not served here). There is no IM server:
 * connecting succeeds for any non-empty token, and the conversations and messages the app creates
 * are kept in memory for the session (logout drops them). There are no other users either: a
 * message someone sends this user is handed in with {@link #deliver(Message)}, which stands for the
 * server. Every answer is posted to the main thread, where the state lives.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM client: connection, conversations and messages of the current user.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;

    private volatile ConnectionStatusListener.ConnectionStatus connectionStatus =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile String currentUserId;

    /** Conversations by "type:targetId". */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    /** Messages by "type:targetId", oldest first. */
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** Notification status by "type:targetId"; it outlives the conversation's removal. */
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Connects with the token. A null or empty token answers onTokenIncorrect; any other token
     * connects as the user named by the token's text before its first '@' (the whole token when it
     * has none), then the status listener hears CONNECTED. Another user's token starts with no
     * conversations.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        post(new Runnable() {
            @Override
            public void run() {
                int at = token.indexOf('@');
                String userId = at > 0 ? token.substring(0, at) : token;
                if (!userId.equals(INSTANCE.currentUserId)) {
                    INSTANCE.clear();
                }
                INSTANCE.currentUserId = userId;
                INSTANCE.connectionStatus = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                // Posted after onSuccess, so a listener set there hears it too.
                INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
        });
    }

    /** Listener told of every connection status change, on the main thread. */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /** Listener told of every received message, on the main thread. */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** The connection status; DISCONNECTED before connect and after logout. */
    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    /** Id of the connected user, or null before the first connect. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Disconnects and drops the session's conversations and messages. */
    public void logout() {
        post(new Runnable() {
            @Override
            public void run() {
                clear();
                currentUserId = null;
            }
        });
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * The conversations of the given types (all when none are given): pinned ones first, then the
     * most recent first.
     */
    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    final Conversation.ConversationType... types) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Conversation.ConversationType> wanted = types == null ? null : Arrays.asList(types);
                List<Conversation> list = new ArrayList<>();
                for (Conversation conversation : conversations.values()) {
                    if (wanted == null || wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                        list.add(conversation);
                    }
                }
                Collections.sort(list, new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation a, Conversation b) {
                        if (a.isTop() != b.isTop()) {
                            return a.isTop() ? -1 : 1;
                        }
                        return Long.compare(b.getSentTime(), a.getSentTime());
                    }
                });
                callback.onSuccess(list);
            }
        });
    }

    /** The conversation, or null when there is none. */
    public void getConversation(final Conversation.ConversationType type, final String targetId,
                                final ResultCallback<Conversation> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(conversations.get(key(type, targetId)));
            }
        });
    }

    /** The conversation's newest messages, at most count, newest first. */
    public void getLatestMessages(final Conversation.ConversationType type, final String targetId, final int count,
                                  final ResultCallback<List<Message>> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Message> list = new ArrayList<>();
                List<Message> stored = messages.get(key(type, targetId));
                if (stored != null) {
                    for (int i = stored.size() - 1; i >= 0 && list.size() < count; i--) {
                        list.add(stored.get(i));
                    }
                }
                callback.onSuccess(list);
            }
        });
    }

    /**
     * Sends the message as the current user: it gets an id and the sent time, is stored, and
     * becomes its conversation's latest message (the conversation is created if needed). Fails
     * with RC_NET_CHANNEL_INVALID while not connected. The push texts have no use without a
     * server.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    if (callback != null) {
                        callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                    }
                    return;
                }
                message.setMessageId(++lastMessageId);
                message.setSenderUserId(currentUserId);
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentTime(System.currentTimeMillis());
                String key = key(message.getConversationType(), message.getTargetId());
                List<Message> stored = messages.get(key);
                if (stored == null) {
                    stored = new ArrayList<>();
                    messages.put(key, stored);
                }
                stored.add(message);
                Conversation conversation = obtainConversation(message.getConversationType(), message.getTargetId());
                conversation.setLatestMessage(message.getContent());
                conversation.setObjectName(message.getObjectName());
                conversation.setSentTime(message.getSentTime());
                if (callback != null) {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * Stands for the IM server: delivers a message another user sent, its sender, type, target (the
     * sender, for a private one) and content set. While connected it is stored as received (its
     * sent time kept if set, else now), becomes its conversation's latest message (the conversation
     * is created if needed) and goes to the receive listener; while not connected it is dropped.
     */
    public void deliver(final Message message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    return;
                }
                message.setMessageId(++lastMessageId);
                message.setMessageDirection(Message.MessageDirection.RECEIVE);
                if (message.getSentTime() == 0) {
                    message.setSentTime(System.currentTimeMillis());
                }
                String key = key(message.getConversationType(), message.getTargetId());
                List<Message> stored = messages.get(key);
                if (stored == null) {
                    stored = new ArrayList<>();
                    messages.put(key, stored);
                }
                stored.add(message);
                Conversation conversation = obtainConversation(message.getConversationType(), message.getTargetId());
                conversation.setLatestMessage(message.getContent());
                conversation.setObjectName(message.getObjectName());
                conversation.setSentTime(message.getSentTime());
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, 0);
                }
            }
        });
    }

    /** Deletes the conversation's messages; the conversation stays, without a latest message. */
    public void clearMessages(final Conversation.ConversationType type, final String targetId,
                              final ResultCallback<Boolean> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                String key = key(type, targetId);
                messages.remove(key);
                Conversation conversation = conversations.get(key);
                if (conversation != null) {
                    conversation.setLatestMessage(null);
                    conversation.setObjectName(null);
                }
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    /**
     * Marks the conversation's messages read. The stand-in keeps no unread counts, so this only
     * answers true.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    /**
     * Takes the conversation off the list; its messages stay. Answers whether it was listed.
     */
    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   final ResultCallback<Boolean> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean removed = conversations.remove(key(type, targetId)) != null;
                if (callback != null) {
                    callback.onSuccess(removed);
                }
            }
        });
    }

    /** Pins or unpins the conversation, creating it if it is not listed. */
    public void setConversationToTop(final Conversation.ConversationType type, final String targetId,
                                     final boolean isTop, final ResultCallback<Boolean> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                obtainConversation(type, targetId).setTop(isTop);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    /** The conversation's notification status; NOTIFY until it is set. */
    public void getConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(notificationStatus(key(type, targetId)));
            }
        });
    }

    /** Sets the conversation's notification status and answers it. */
    public void setConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (status == null) {
                    if (callback != null) {
                        callback.onError(ErrorCode.PARAMETER_ERROR);
                    }
                    return;
                }
                String key = key(type, targetId);
                notificationStatus.put(key, status);
                Conversation conversation = conversations.get(key);
                if (conversation != null) {
                    conversation.setNotificationStatus(status);
                }
                if (callback != null) {
                    callback.onSuccess(status);
                }
            }
        });
    }

    /**
     * The quiet hours, as start time "HH:mm:ss" and length in minutes. None are ever set here, so
     * it answers an empty start time and 0 minutes.
     */
    public void getNotificationQuietHours(final GetNotificationQuietHoursCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("", 0);
            }
        });
    }

    private Conversation obtainConversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            conversation.setNotificationStatus(notificationStatus(key));
            conversations.put(key, conversation);
        }
        return conversation;
    }

    private Conversation.ConversationNotificationStatus notificationStatus(String key) {
        Conversation.ConversationNotificationStatus status = notificationStatus.get(key);
        return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
    }

    private void clear() {
        conversations.clear();
        messages.clear();
        notificationStatus.clear();
    }

    /** Sets the status at once and tells the listener on the main thread. */
    private void changeStatus(final ConnectionStatusListener.ConnectionStatus status) {
        connectionStatus = status;
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onChanged(status);
                }
            }
        });
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Error codes of failed calls. */
    public enum ErrorCode {
        UNKNOWN,
        /** Not connected to the IM server. */
        RC_NET_CHANNEL_INVALID,
        PARAMETER_ERROR
    }

    /** Hears connection status changes. */
    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            DISCONNECTED
        }
    }

    /** Answer of an asynchronous call. */
    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Answer of {@link #connect}: the user id, an error, or a token the server refuses. */
    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    /** Answer of {@link #getNotificationQuietHours}. */
    public abstract static class GetNotificationQuietHoursCallback {

        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Hears received messages; left is how many are still queued. Returning true consumes it. */
    public interface OnReceiveMessageListener {

        boolean onReceived(Message message, int left);
    }
}
