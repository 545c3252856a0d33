/*
 * Stand-in for RongCloud IMKit's DefaultExtensionModule (the SDK is not served here).
 */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's own input bar module: no emoticon tabs (the stand-in has no emoticons) and the
 * picture plugin.
 */
public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<IEmoticonTab>();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> list = new ArrayList<IPluginModule>();
        list.add(new ImagePlugin());
        return list;
    }
}
