/*
 * Carries a list of SaleDetailData entries; getData returns the stored list, or null if unset.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class SaleDetailResult extends BaseBean{

    private List<SaleDetailData> data;

    public List<SaleDetailData> getData() {
        return data;
    }

    public void setData(List<SaleDetailData> data) {
        this.data = data;
    }
}
