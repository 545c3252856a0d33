/*
 * Holds one record of amounts, counts and ids split into an onLine group and a retail group, plus
 * combined totals and the record's sn, time, type, status and reason. Each field is written by its
 * setter and read back unchanged by its getter. No parsing, rounding or cross-checking happens
 * between fields, so callers do all arithmetic and validation.
 */
package com.brarovia.tools.bean;

/**
 * Nothing here overrides anything from BaseBean; this class only adds fields and their accessors.
 */
public class ShareProfitRecordData extends BaseBean {
    //线上服务费
    private String onLineServiceCharge;
    //线上成本
    private String onLineCost;
    //线上毛利
    private String onLineGrossMargin;
    /**
     * sn and time are raw strings with no format check, so getSn and getTime return exactly the
     * text that was set, or null if it never was.
     */
    private String sn;
    private String time;
    /**
     * isExpend is an int, not a boolean, so it reads 0 until setIsExpend runs and accepts any int,
     * not only 0 and 1.
     */
    private int isExpend;
    /**
     * The onLine amounts are strings, so summing them needs parsing first: new
     * BigDecimal("30.00").add(new BigDecimal("20.50")) gives 50.50. A null field throws
     * NullPointerException in that parse, and an empty one throws NumberFormatException.
     */
    private String onLineSharedAmount;
    private String onLineUnSharedAmount;
    private String onLineEarnAmount;
    private String onLineId;
    /**
     * The retail fields mirror the onLine group one for one. retailCommissionCharge is the only
     * retail field with no onLine counterpart.
     */
    private String retailServiceCharge;
    private String retailCost;
    private String retailGrossMargin;
    /**
     * No allowed values for billType or status are defined here. Any int is stored, and both read
     * 0 when unset.
     */
    private int billType;
    private String retailEarnAmount;
    private String retailUnSharedAmount;
    private String retailSharedAmount;
    private String retailCommissionCharge;
    private int status;
    private String id;
    private String retailId;
    /**
     * Order and shared counts are strings too, so they need Integer.parseInt before numeric
     * comparison. Compared as text, "9" sorts after "12" because '9' is greater than '1'.
     */
    private String retailOrderCount;
    private String retailSharedCount;
    private String retailSellAmount;
    private String onLineOrderCount;
    private String onLineSharedCount;
    private String onLineSellAmount;
    /**
     * These four combined totals are independent fields, and no method derives them from the
     * parts. If onLineSellAmount is "10" and retailSellAmount is "5", sellAmount still holds
     * whatever was set, not necessarily "15".
     */
    private String sellAmount;
    private String sharedAmount;
    private String unSharedAmount;
    private String earnAmount;
    /**
     * reason is free text with no length or null check.
     */
    private String reason;

    /**
     * Each getter returns the stored value as is. For an int getter that means 0 if its setter was
     * never called; for a String getter it means null.
     */
    public int getBillType() {
        return billType;
    }

    public String getEarnAmount() {
        return earnAmount;
    }

    public String getId() {
        return id;
    }

    public int getIsExpend() {
        return isExpend;
    }

    public String getOnLineCost() {
        return onLineCost;
    }

    public String getOnLineEarnAmount() {
        return onLineEarnAmount;
    }

    public String getOnLineGrossMargin() {
        return onLineGrossMargin;
    }

    public String getOnLineId() {
        return onLineId;
    }

    public String getOnLineOrderCount() {
        return onLineOrderCount;
    }

    public String getOnLineSellAmount() {
        return onLineSellAmount;
    }

    public String getOnLineServiceCharge() {
        return onLineServiceCharge;
    }

    public String getOnLineSharedAmount() {
        return onLineSharedAmount;
    }

    public String getOnLineSharedCount() {
        return onLineSharedCount;
    }

    public String getOnLineUnSharedAmount() {
        return onLineUnSharedAmount;
    }

    public String getReason() {
        return reason;
    }

    public String getRetailCommissionCharge() {
        return retailCommissionCharge;
    }

    public String getRetailCost() {
        return retailCost;
    }

    public String getRetailEarnAmount() {
        return retailEarnAmount;
    }

    public String getRetailGrossMargin() {
        return retailGrossMargin;
    }

    public String getRetailId() {
        return retailId;
    }

    public String getRetailOrderCount() {
        return retailOrderCount;
    }

    public String getRetailSellAmount() {
        return retailSellAmount;
    }

    public String getRetailServiceCharge() {
        return retailServiceCharge;
    }

    public String getRetailSharedAmount() {
        return retailSharedAmount;
    }

    public String getRetailSharedCount() {
        return retailSharedCount;
    }

    public String getRetailUnSharedAmount() {
        return retailUnSharedAmount;
    }

    public String getSellAmount() {
        return sellAmount;
    }

    public String getSharedAmount() {
        return sharedAmount;
    }

    public String getSn() {
        return sn;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getUnSharedAmount() {
        return unSharedAmount;
    }

    /**
     * Setters overwrite without validation. Passing null to a String setter clears that field, and
     * calling a setter twice keeps only the last value.
     */
    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setEarnAmount(String earnAmount) {
        this.earnAmount = earnAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsExpend(int isExpend) {
        this.isExpend = isExpend;
    }

    public void setOnLineCost(String onLineCost) {
        this.onLineCost = onLineCost;
    }

    public void setOnLineEarnAmount(String onLineEarnAmount) {
        this.onLineEarnAmount = onLineEarnAmount;
    }

    public void setOnLineGrossMargin(String onLineGrossMargin) {
        this.onLineGrossMargin = onLineGrossMargin;
    }

    public void setOnLineId(String onLineId) {
        this.onLineId = onLineId;
    }

    public void setOnLineOrderCount(String onLineOrderCount) {
        this.onLineOrderCount = onLineOrderCount;
    }

    public void setOnLineSellAmount(String onLineSellAmount) {
        this.onLineSellAmount = onLineSellAmount;
    }

    public void setOnLineServiceCharge(String onLineServiceCharge) {
        this.onLineServiceCharge = onLineServiceCharge;
    }

    public void setOnLineSharedAmount(String onLineSharedAmount) {
        this.onLineSharedAmount = onLineSharedAmount;
    }

    public void setOnLineSharedCount(String onLineSharedCount) {
        this.onLineSharedCount = onLineSharedCount;
    }

    public void setOnLineUnSharedAmount(String onLineUnSharedAmount) {
        this.onLineUnSharedAmount = onLineUnSharedAmount;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRetailCommissionCharge(String retailCommissionCharge) {
        this.retailCommissionCharge = retailCommissionCharge;
    }

    public void setRetailCost(String retailCost) {
        this.retailCost = retailCost;
    }

    public void setRetailEarnAmount(String retailEarnAmount) {
        this.retailEarnAmount = retailEarnAmount;
    }

    public void setRetailGrossMargin(String retailGrossMargin) {
        this.retailGrossMargin = retailGrossMargin;
    }

    public void setRetailId(String retailId) {
        this.retailId = retailId;
    }

    public void setRetailOrderCount(String retailOrderCount) {
        this.retailOrderCount = retailOrderCount;
    }

    public void setRetailSellAmount(String retailSellAmount) {
        this.retailSellAmount = retailSellAmount;
    }

    public void setRetailServiceCharge(String retailServiceCharge) {
        this.retailServiceCharge = retailServiceCharge;
    }

    public void setRetailSharedAmount(String retailSharedAmount) {
        this.retailSharedAmount = retailSharedAmount;
    }

    public void setRetailSharedCount(String retailSharedCount) {
        this.retailSharedCount = retailSharedCount;
    }

    public void setRetailUnSharedAmount(String retailUnSharedAmount) {
        this.retailUnSharedAmount = retailUnSharedAmount;
    }

    public void setSellAmount(String sellAmount) {
        this.sellAmount = sellAmount;
    }

    public void setSharedAmount(String sharedAmount) {
        this.sharedAmount = sharedAmount;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnSharedAmount(String unSharedAmount) {
        this.unSharedAmount = unSharedAmount;
    }
}
