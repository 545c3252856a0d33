/*
 * Limits the conversation input bar's plugin panel to the image picker for every conversation
 * type, and leaves the emoticon tabs at the parent's defaults.
 */
package com.brarovia.tools.rong;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话输入栏扩展，只提供图片插件
 *
 */
public class RongExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        List<IEmoticonTab> list = super.getEmoticonTabs();
        return list;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on each call. conversationType is not consulted, so every
        // conversation gets the same single plugin.
        List<IPluginModule> list = new ArrayList<IPluginModule>();
        list.add(new ImagePlugin());
        return list;
    }
}
