/*
 * Stand-in for RongCloud IMKit's ImagePlugin (the SDK is not served here): the entry that sends
 * pictures. The stand-in input bar has no plugin board, so it is only listed.
 */
package io.rong.imkit.plugin;

/**
 * The picture plugin of the input bar.
 */
public class ImagePlugin implements IPluginModule {
}
