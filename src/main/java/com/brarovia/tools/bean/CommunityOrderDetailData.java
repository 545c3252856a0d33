/*
 * Holds one detail row: name, image, warehouse name, order counts, a rate and two earnings values,
 * all kept as strings. Field declarations are spread between the accessors, which has no effect on
 * behaviour since Java fields may be declared anywhere in the class body.
 */
package com.brarovia.tools.bean;

public class CommunityOrderDetailData extends BaseBean {
    public String getMemberOrderCount() {
        return memberOrderCount;
    }

    public String getOrderCountRate() {
        return orderCountRate;
    }

    public void setMemberOrderCount(String memberOrderCount) {
        this.memberOrderCount = memberOrderCount;
    }

    public void setOrderCountRate(String orderCountRate) {
        this.orderCountRate = orderCountRate;
    }

    /**
     * orderCountRate is a string, so the caller decides how to parse it and whether it is a
     * fraction or a percentage.
     */
    private String orderCountRate;
    private String memberOrderCount;
    /**
     * name and img are declared here, ahead of their accessors further down.
     */
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getWarehouseName() {
        return warehouseName;
    }
    /**
     * Declared after its getter; its setter appears near the end of the class.
     */
    private String warehouseName;
    private String orderCount;
    private String selfEarnings;
    private String reallyIncome;

    public String getImg() {
        return img;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getReallyIncome() {
        return reallyIncome;
    }

    public String getSelfEarnings() {
        return selfEarnings;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setReallyIncome(String reallyIncome) {
        this.reallyIncome = reallyIncome;
    }

    public void setSelfEarnings(String selfEarnings) {
        this.selfEarnings = selfEarnings;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
