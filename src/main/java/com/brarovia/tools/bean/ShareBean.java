/*
 * Holds share settings as strings: platform id, title, text, icon, a link and a separate wxUrl
 * link, each stored and returned unchanged.
 */
package com.brarovia.tools.bean;

public class ShareBean extends BaseBean{

    /**
     * platform : 2
     * title : 创业吧分享 for test
     * content : -
     * img 转发图标
     */

    private String platform;// 平台id ,
    private String title;// 创业吧分享 for test,
    private String content;// 原理吧分享 for test ,
    private String img;//转发图标
    /**
     * url and wxUrl are independent fields; neither falls back to the other, so a caller reading
     * one gets null if only the other was set.
     */
    private String url;

    private String wxUrl;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Platform is a string though the sample holds a digit, so compare it with equals.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }
}
