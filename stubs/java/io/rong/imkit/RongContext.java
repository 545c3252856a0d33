/*
 * Stand-in for RongCloud IMKit's RongContext (the SDK is not served here): what RongIM's setters
 * store, read back by the kit's conversation screens.
 */
package io.rong.imkit;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The kit's shared state: behaviour listeners, user profiles, message types and templates.
 */
public class RongContext {

    private static final RongContext INSTANCE = new RongContext();

    RongIM.ConversationBehaviorListener conversationBehaviorListener;
    RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    RongIM.OnSendMessageListener sendMessageListener;
    /** Hears received messages, which RongIM.init passes on. */
    RongIMClient.OnReceiveMessageListener receiveMessageListener;
    RongIM.UserInfoProvider userInfoProvider;
    boolean cacheUserInfo;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    /** Ids already asked of the provider, so each is asked once until its profile arrives. */
    private final Set<String> askedUserIds = new HashSet<>();
    /**
     * Registered message types by object name. The real SDK decodes received messages with them;
     * here they are only checked and kept.
     */
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final List<Runnable> observers = new ArrayList<>();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /**
     * The user's profile: from the cache, else from the user info provider (asked once per id; a
     * profile it returns is cached when caching was asked for). Null when neither has one yet.
     */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null && askedUserIds.add(userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /** The template registered for the content class, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    /**
     * Adds a runnable run on the main thread after every change the kit makes to conversations,
     * messages or profiles, so a screen showing them can redraw.
     */
    public void registerConversationObserver(Runnable observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterConversationObserver(Runnable observer) {
        observers.remove(observer);
    }

    void notifyConversationChanged() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    void putUserInfo(UserInfo info) {
        userInfoCache.put(info.getUserId(), info);
        askedUserIds.remove(info.getUserId());
    }

    void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        messageTypes.put(tag.value(), type);
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }
}
