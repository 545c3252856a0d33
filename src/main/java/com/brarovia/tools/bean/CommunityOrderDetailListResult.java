/*
 * Carries a list of CommunityOrderDetailData rows plus an order count and a total income, both as
 * strings.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class CommunityOrderDetailListResult extends BaseBean {
    private String orderCount;
    private String totalIncome;
    /**
     * Nothing here checks that orderCount or totalIncome match the rows in list; each is set
     * independently.
     */
    private List<CommunityOrderDetailData> list;

    public List<CommunityOrderDetailData> getList() {
        return list;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setList(List<CommunityOrderDetailData> list) {
        this.list = list;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}
