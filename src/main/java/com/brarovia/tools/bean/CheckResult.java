/*
 * Wraps one CheckBean in its data field, unchanged by either accessor.
 */
package com.brarovia.tools.bean;

public class CheckResult extends BaseBean {
    private CheckBean data;

    public CheckBean getData() {
        return data;
    }

    public void setData(CheckBean data) {
        this.data = data;
    }
}
