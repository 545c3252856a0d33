/*
 * Stand-in for ShareSDK's QQ platform (the SDK is not served here): only its name.
 */
package cn.sharesdk.tencent.qq;

/**
 * The QQ platform; {@link #NAME} is what cn.sharesdk.framework.ShareSDK#getPlatform takes.
 */
public class QQ {

    public static final String NAME = "QQ";
}
