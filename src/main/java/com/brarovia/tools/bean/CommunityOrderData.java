/*
 * Holds one row of an id, a name, a time, an order count and two earnings values. All are strings
 * passed through by plain getters and setters.
 */
package com.brarovia.tools.bean;

public class CommunityOrderData extends BaseBean {
    private String id;
    private String name;
    private String time;
    /**
     * The count is a string, so it must be parsed before any arithmetic, and null is possible when
     * unset.
     */
    private String orderCount;
    /**
     * selfEarnings and reallyIncome are separate strings with no relation enforced between them
     * here.
     */
    private String selfEarnings;
    private String reallyIncome;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public String getTime() {
        return time;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setTime(String time) {
        this.time = time;
    }
}
