/*
 * Wraps a list of CheckAccountData records in a data field; the getter returns the stored list
 * itself, not a copy.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class CheckAccountResult extends BaseBean {
    private List<CheckAccountData> data;

    public List<CheckAccountData> getData() {
        return data;
    }

    public void setData(List<CheckAccountData> data) {
        this.data = data;
    }
}
