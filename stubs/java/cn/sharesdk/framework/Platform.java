/*
 * Stand-in for ShareSDK's Platform (the SDK is not served here). No share app can be reached, so
 * share() records what it was given and answers onComplete with it.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One share platform (WeChat, Moments, QQ, Weibo), got from {@link ShareSDK#getPlatform}.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shares the params. The stand-in keeps them as the last share and answers the listener's
     * onComplete with them on the main thread.
     */
    public void share(final ShareParams params) {
        lastShareParams = params;
        final PlatformActionListener current = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.onComplete(Platform.this, ACTION_SHARE, params.toMap());
                }
            }
        });
    }

    /** Stand-in only: the params of the last share() on this platform, or null. */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /** What to share, as named values. */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        /** The link WeChat opens. */
        public void setUrl(String url) {
            params.put("url", url);
        }

        /** The link QQ opens. */
        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        /** What kind of share, e.g. {@link #SHARE_WEBPAGE}. */
        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        /** Original id (gh_...) of the WeChat mini program shared. */
        public void setWxUserName(String userName) {
            params.put("wxUserName", userName);
        }

        /** Page path in the WeChat mini program shared. */
        public void setWxPath(String path) {
            params.put("wxPath", path);
        }

        /** Version of the WeChat mini program: 0 release, 1 test, 2 preview. */
        public void setWxMiniProgramType(int type) {
            params.put("wxMiniProgramType", type);
        }

        /** A copy of the values by name. */
        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
