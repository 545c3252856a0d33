/*
 * Holds a push message type with action and target strings; it implements Serializable directly
 * rather than extending BaseBean, so instances can go wherever a Serializable is required.
 */
package com.brarovia.tools.bean;

import java.io.Serializable;

public class PushMessage implements Serializable {
    //类型 1链接 2订单 3物流 4内容
    private int type;
    private String action;
    private String target;

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(int type) {
        this.type = type;
    }
}
