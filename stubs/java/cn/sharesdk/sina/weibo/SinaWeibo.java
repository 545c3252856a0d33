/*
 * Stand-in for ShareSDK's SinaWeibo platform (the SDK is not served here): only its name.
 */
package cn.sharesdk.sina.weibo;

/**
 * The Sina Weibo platform; {@link #NAME} is what cn.sharesdk.framework.ShareSDK#getPlatform takes.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
