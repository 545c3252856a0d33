/*
 * Stand-in for ShareSDK's WechatMoments platform (the SDK is not served here): only its name.
 */
package cn.sharesdk.wechat.moments;

/**
 * The WeChat Moments platform; {@link #NAME} is what cn.sharesdk.framework.ShareSDK#getPlatform takes.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
