package com.brarovia.tools.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brarovia.tools.bean.ShareBean;

import java.util.HashMap;

/**
 * 分享工具
 */
public class ShareUtils {

    /** WeChat mini program versions (ShareSDK's wxMiniProgramType). */
    private static final int WX_MINI_PROGRAM_RELEASE = 0;
    private static final int WX_MINI_PROGRAM_TEST = 1;

    /**
     * Original id (gh_...) of the WeChat mini program that wxUrl pages belong to. The code holds no
     * such id: this is a placeholder for the real one.
     */
    private static final String WX_MINI_PROGRAM_ID = "gh_000000000000";

    /**
     * Shares the bean to the ShareSDK platform named platformName (e.g. Wechat.NAME): title,
     * content, image and url as a web page. To WeChat friends a bean with a wxUrl goes as a mini
     * program card opening that page (url stays the fallback for old WeChat versions), in the
     * version picked on the server screen: share_wx_type 0 test, any other value release.
     */
    public static void share(Context context, String platformName, ShareBean bean) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(bean.getTitle());
        params.setText(bean.getContent());
        params.setImageUrl(bean.getImg());
        params.setUrl(bean.getUrl());
        params.setTitleUrl(bean.getUrl());
        if (Wechat.NAME.equals(platformName) && !TextUtils.isEmpty(bean.getWxUrl())) {
            params.setShareType(Platform.SHARE_WXMINIPROGRAM);
            params.setWxUserName(WX_MINI_PROGRAM_ID);
            params.setWxPath(bean.getWxUrl());
            int type = AppPrefs.getInt("share_wx_type", 0);
            params.setWxMiniProgramType(type == 0 ? WX_MINI_PROGRAM_TEST : WX_MINI_PROGRAM_RELEASE);
        } else {
            params.setShareType(Platform.SHARE_WEBPAGE);
        }

        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                LogUtils.debug("share", "onComplete: " + platform.getName());
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtils.error("share", throwable);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtils.debug("share", "onCancel: " + platform.getName());
            }
        });
        platform.share(params);
    }
}
