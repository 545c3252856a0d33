/*
 * Stand-in for RongCloud IMKit's IExtensionModule (the SDK is not served here): the two lists the
 * app's module overrides.
 */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * A module of the conversation input bar: its emoticon tabs and its plugins.
 */
public interface IExtensionModule {

    List<IEmoticonTab> getEmoticonTabs();

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
