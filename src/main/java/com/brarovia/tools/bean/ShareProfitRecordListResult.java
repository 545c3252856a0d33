/*
 * Wraps a list of ShareProfitRecordData; setData keeps the caller's list reference, which getData
 * returns, so edits through either are shared.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class ShareProfitRecordListResult extends BaseBean {
    //返回数据
    private List<ShareProfitRecordData> data;

    public List<ShareProfitRecordData> getData() {
        return data;
    }

    public void setData(List<ShareProfitRecordData> data) {
        this.data = data;
    }
}
