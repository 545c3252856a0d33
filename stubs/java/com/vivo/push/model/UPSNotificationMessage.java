/*
 * Stand-in for the Vivo push SDK's UPSNotificationMessage (the SDK is not served here). The app
 * reads the message id as a String, so it is one here.
 */
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A Vivo notification: id, content, the tap's skip content and the custom key/values.
 */
public class UPSNotificationMessage implements Serializable {

    private String msgId;
    private String content;
    private String skipContent;
    private HashMap<String, String> params = new HashMap<>();

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** What the tap opens (for the app: an activity class name). */
    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }

    /** The custom key/values; empty when there are none. */
    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }
}
