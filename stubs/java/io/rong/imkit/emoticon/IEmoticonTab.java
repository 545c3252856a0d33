/*
 * Stand-in for RongCloud IMKit's IEmoticonTab (the SDK is not served here). The stand-in input bar
 * has no emoticon board, so a tab declares nothing.
 */
package io.rong.imkit.emoticon;

/**
 * One tab of the emoticon board.
 */
public interface IEmoticonTab {
}
