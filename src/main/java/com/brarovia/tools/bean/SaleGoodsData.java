/*
 * Holds one sold goods line: name, bar code, sale type and payment type, an int shared status, and
 * the figures from count to earnAmount as strings. Each getter returns what its setter stored, and
 * nothing is parsed or derived.
 */
package com.brarovia.tools.bean;

public class SaleGoodsData extends BaseBean{

    /**
     * name : 奢侈品-新品手表（定制-一直用10年没坏）
     * barCode : -
     * saleType : 1
     * payType : 微信
     * sharedStatus : 0
     * count : 1.00
     * saleAmount : 1.00
     * cost : 0.00
     * coupon : 0.00
     * grossMargin : 1.00
     * integral : 0.00
     * serviceCommission : 0.00
     * commissionCharge : 0.00
     * sharedAmount : 0.00
     * unSharedAmount : 1.00
     * earnAmount : 0.00
     */

    private String name;
    private String barCode;
    /**
     * saleType is a string although the sample holds a digit, so compare it with equals against a
     * string.
     */
    private String saleType;
    /**
     * payType holds a label in the sample rather than a number; it is stored as given.
     */
    private String payType;
    /**
     * This is the only int field; it reads 0 when unset, while every other field reads null.
     */
    private int sharedStatus;
    /**
     * Count is text with decimals, such as 1.00 in the sample, so parse it as a decimal, not an
     * int, before use.
     */
    private String count;
    private String saleAmount;
    private String cost;
    private String coupon;
    /**
     * Not computed: the sample's 1.00 equals saleAmount 1.00 minus cost 0.00 and coupon 0.00, but
     * the class stores whatever is set, so that relation holds only if the input keeps it.
     */
    private String grossMargin;
    private String integral;
    private String serviceCommission;
    private String commissionCharge;
    private String sharedAmount;
    /**
     * In the sample, sharedAmount 0.00 plus this field's 1.00 gives saleAmount 1.00, a sum that
     * nothing here checks.
     */
    private String unSharedAmount;
    private String earnAmount;

    public String getBarCode() {
        return barCode;
    }

    public String getCommissionCharge() {
        return commissionCharge;
    }

    public String getCost() {
        return cost;
    }

    public String getCount() {
        return count;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getEarnAmount() {
        return earnAmount;
    }

    public String getGrossMargin() {
        return grossMargin;
    }

    public String getIntegral() {
        return integral;
    }

    public String getName() {
        return name;
    }

    public String getPayType() {
        return payType;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getSaleType() {
        return saleType;
    }

    public String getServiceCommission() {
        return serviceCommission;
    }

    public String getSharedAmount() {
        return sharedAmount;
    }

    public int getSharedStatus() {
        return sharedStatus;
    }

    public String getUnSharedAmount() {
        return unSharedAmount;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setCommissionCharge(String commissionCharge) {
        this.commissionCharge = commissionCharge;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setEarnAmount(String earnAmount) {
        this.earnAmount = earnAmount;
    }

    public void setGrossMargin(String grossMargin) {
        this.grossMargin = grossMargin;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public void setServiceCommission(String serviceCommission) {
        this.serviceCommission = serviceCommission;
    }

    public void setSharedAmount(String sharedAmount) {
        this.sharedAmount = sharedAmount;
    }

    public void setSharedStatus(int sharedStatus) {
        this.sharedStatus = sharedStatus;
    }

    public void setUnSharedAmount(String unSharedAmount) {
        this.unSharedAmount = unSharedAmount;
    }
}
