/*
 * Wraps a list of CheckAccountDetailData records in a data field; the list stays null until
 * setData is called.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class CheckAccountDetailResult extends BaseBean {
    private List<CheckAccountDetailData> data;

    public List<CheckAccountDetailData> getData() {
        return data;
    }

    public void setData(List<CheckAccountDetailData> data) {
        this.data = data;
    }
}
