/*
 * Wraps one DeliveryOderListData object in its data field, unchanged by either accessor.
 */
package com.brarovia.tools.bean;

public class DeliveryOderListResult extends BaseBean {
    private DeliveryOderListData data;

    public DeliveryOderListData getData() {
        return data;
    }

    public void setData(DeliveryOderListData data) {
        this.data = data;
    }
}
