/*
 * Stand-in for ShareSDK's Wechat platform (the SDK is not served here): only its name.
 */
package cn.sharesdk.wechat.friends;

/**
 * The WeChat friends platform; {@link #NAME} is what cn.sharesdk.framework.ShareSDK#getPlatform takes.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
