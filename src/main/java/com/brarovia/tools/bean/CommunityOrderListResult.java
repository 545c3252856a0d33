/*
 * Carries a list of CommunityOrderData rows plus an order count and a total income, both as
 * strings.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class CommunityOrderListResult extends BaseBean {
    private String orderCount;
    private String totalIncome;
    /**
     * The getter returns this list reference directly, so changes a caller makes to it show up in
     * this object.
     */
    private List<CommunityOrderData> list;

    public List<CommunityOrderData> getList() {
        return list;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setList(List<CommunityOrderData> list) {
        this.list = list;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}
