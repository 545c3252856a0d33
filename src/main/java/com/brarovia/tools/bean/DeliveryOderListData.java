/*
 * Pairs a list of DeliveryOrderData entries with a notPickUpCount string. Both are passed through
 * unchanged by their accessors.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class DeliveryOderListData extends BaseBean {
    /**
     * Stored as a string and set independently of orderList, so it need not match the list's size.
     */
    private String notPickUpCount;
    private List<DeliveryOrderData> orderList;

    public String getNotPickUpCount() {
        return notPickUpCount;
    }

    public List<DeliveryOrderData> getOrderList() {
        return orderList;
    }

    public void setNotPickUpCount(String notPickUpCount) {
        this.notPickUpCount = notPickUpCount;
    }

    public void setOrderList(List<DeliveryOrderData> orderList) {
        this.orderList = orderList;
    }
}
