/*
 * Wraps a list of DeliveryGoodsData records in a data field, null until set.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class DeliveryGoodsResult extends BaseBean {
    private List<DeliveryGoodsData> data;

    public List<DeliveryGoodsData> getData() {
        return data;
    }

    public void setData(List<DeliveryGoodsData> data) {
        this.data = data;
    }
}
