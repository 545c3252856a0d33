/*
 * Stand-in for RongCloud IMKit's IPluginModule (the SDK is not served here). The stand-in input bar
 * sends text only and shows no plugin board, so a plugin declares nothing.
 */
package io.rong.imkit.plugin;

/**
 * One entry of the input bar's plugin board.
 */
public interface IPluginModule {
}
