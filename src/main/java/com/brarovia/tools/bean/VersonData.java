/*
 * Holds content, level, url and version with plain accessors. level is an int that reads 0 until
 * set; the other fields are strings that start null.
 */
package com.brarovia.tools.bean;

public class VersonData extends BaseBean {
    //本次更新信息
    private String content;
    private int level;
    //地址
    private String url;
    //版本号
    private String version;

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
