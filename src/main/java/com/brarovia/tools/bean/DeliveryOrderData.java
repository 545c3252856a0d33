/*
 * Holds one order entry: an add time, a list of DeliveryGoodsData goods lines, an id and sn, an
 * integer status with a message, a type message and an isExpend int. All accessors pass values
 * through unchanged.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class DeliveryOrderData extends BaseBean {
    private String addTime;
    /**
     * Each order owns its own list of goods lines. The getter returns the same list reference, not
     * a copy.
     */
    private List<DeliveryGoodsData> goods;
    /**
     * isExpend is a mutable int reading 0 until set, so a caller may flip it on the object in
     * place.
     */
    private int isExpend;
    private String orderId;
    private String orderSn;
    /**
     * The int status and the strings statusMsg and typeMsg are set separately; nothing here
     * derives the message from the code.
     */
    private int status;
    private String statusMsg;
    private String typeMsg;

    public String getAddTime() {
        return addTime;
    }

    public List<DeliveryGoodsData> getGoods() {
        return goods;
    }

    public int getIsExpend() {
        return isExpend;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getTypeMsg() {
        return typeMsg;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setGoods(List<DeliveryGoodsData> goods) {
        this.goods = goods;
    }

    public void setIsExpend(int isExpend) {
        this.isExpend = isExpend;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setTypeMsg(String typeMsg) {
        this.typeMsg = typeMsg;
    }
}
