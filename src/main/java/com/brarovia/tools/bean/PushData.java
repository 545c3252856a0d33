/*
 * Holds push payload values, four int codes and one URL string, each stored and returned
 * unchanged.
 */
package com.brarovia.tools.bean;

public class PushData extends BaseBean {

    private int sysType;
    private int projectType;
    /**
     * Unset int fields such as did, msgType, projectType and sysType read 0, so a code of 0 cannot
     * be told apart from one that was never set.
     */
    private int did;
    private String url;
    private int msgType;

    public int getDid() {
        return did;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getProjectType() {
        return projectType;
    }

    public int getSysType() {
        return sysType;
    }

    public String getUrl() {
        return url;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public void setSysType(int sysType) {
        this.sysType = sysType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
