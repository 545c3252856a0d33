/*
 * Holds one record: an id, an sn, five amount values, an integer status and a time. Each field
 * sits behind a getter and setter that store and return the value unchanged. No setter checks or
 * converts its input.
 */
package com.brarovia.tools.bean;

public class CheckAccountData extends BaseBean {
    private String id;
    private String sn;
    /**
     * All five amount fields are strings, so nothing here does arithmetic or checks the format. A
     * caller that sums or compares them must parse them first and handle null or non-numeric text.
     */
    private String amount;
    private String sharedAmount;
    private String earnAmount;
    private String receivedAmount;
    private String shouldReceiveAmount;
    /**
     * As a primitive int, status reads as 0 until setStatus is called, so an unset status looks
     * the same as an explicit 0.
     */
    private int status;
    /**
     * Kept as the text given, with no parsing into a date or time type.
     */
    private String time;

    public String getAmount() {
        return amount;
    }

    public String getEarnAmount() {
        return earnAmount;
    }

    public String getId() {
        return id;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public String getSharedAmount() {
        return sharedAmount;
    }

    public String getShouldReceiveAmount() {
        return shouldReceiveAmount;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setEarnAmount(String earnAmount) {
        this.earnAmount = earnAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceivedAmount(String receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public void setSharedAmount(String sharedAmount) {
        this.sharedAmount = sharedAmount;
    }

    public void setShouldReceiveAmount(String shouldReceiveAmount) {
        this.shouldReceiveAmount = shouldReceiveAmount;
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
}
