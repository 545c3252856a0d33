/*
 * Carries a list of ReturnMoneyRecordData rows; getData returns the stored list, or null if none
 * was set.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class ReturnMoneyRecordResult extends BaseBean{

    private List<ReturnMoneyRecordData> data;

    public List<ReturnMoneyRecordData> getData() {
        return data;
    }

    public void setData(List<ReturnMoneyRecordData> data) {
        this.data = data;
    }
}
