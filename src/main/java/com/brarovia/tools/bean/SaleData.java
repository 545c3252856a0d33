/*
 * Holds one sales summary: two int counts, and amounts for sales, cost, margin, charges, shared
 * and unshared portions and earnings, all as strings. Each value is stored and returned unchanged,
 * and nothing is derived from the others.
 */
package com.brarovia.tools.bean;

public class SaleData extends BaseBean{

    /**
     * id : 2012
     * orderCount : 2
     * sharedCount : 2
     * sellAmount : 2.00
     * cost : 0.00
     * grossMargin : 2.00
     * commissionCharge : 0.00
     * serviceCharge : 0.00
     * sharedAmount : 0.00
     * unSharedAmount : 2.00
     * earnAmount : 0.00
     */

    private String id;
    /**
     * The two counts are ints and read 0 when unset, while the amount fields read null, so check
     * each kind differently.
     */
    private int orderCount;
    private int sharedCount;
    private String sellAmount;
    private String cost;
    /**
     * Not computed: the sample's 2.00 equals sellAmount 2.00 minus cost 0.00, but the class keeps
     * whatever is set, so the relation holds only if the input keeps it.
     */
    private String grossMargin;
    private String commissionCharge;
    private String serviceCharge;
    private String sharedAmount;
    /**
     * In the sample, sharedAmount 0.00 plus this field's 2.00 gives sellAmount 2.00, a sum that no
     * code here checks.
     */
    private String unSharedAmount;
    private String earnAmount;

    public String getCommissionCharge() {
        return commissionCharge;
    }

    public String getCost() {
        return cost;
    }

    public String getEarnAmount() {
        return earnAmount;
    }

    public String getGrossMargin() {
        return grossMargin;
    }

    public String getId() {
        return id;
    }

    public int getOrderCount() {
        return orderCount;
    }

    /**
     * Returns the amount as text such as 2.00, so parse it before any arithmetic.
     */
    public String getSellAmount() {
        return sellAmount;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getSharedAmount() {
        return sharedAmount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public String getUnSharedAmount() {
        return unSharedAmount;
    }

    public void setCommissionCharge(String commissionCharge) {
        this.commissionCharge = commissionCharge;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setEarnAmount(String earnAmount) {
        this.earnAmount = earnAmount;
    }

    public void setGrossMargin(String grossMargin) {
        this.grossMargin = grossMargin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setSellAmount(String sellAmount) {
        this.sellAmount = sellAmount;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setSharedAmount(String sharedAmount) {
        this.sharedAmount = sharedAmount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public void setUnSharedAmount(String unSharedAmount) {
        this.unSharedAmount = unSharedAmount;
    }
}
