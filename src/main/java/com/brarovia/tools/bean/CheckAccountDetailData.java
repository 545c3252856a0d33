/*
 * Holds one detail record: an id, an sn, five amount values, an integer status and a time. Unlike
 * CheckAccountData it carries unSharedAmount instead of shouldReceiveAmount. Every accessor stores
 * or returns the field unchanged.
 */
package com.brarovia.tools.bean;

public class CheckAccountDetailData extends BaseBean {
    private String id;
    private String sn;
    /**
     * The amounts are plain strings, and nothing links sharedAmount, unSharedAmount and amount. A
     * caller wanting their sum or difference must parse each one and handle null.
     */
    private String amount;
    private String sharedAmount;
    private String unSharedAmount;
    private String earnAmount;
    private String receivedAmount;
    /**
     * Defaults to 0 when never set, since it is a primitive int rather than a nullable value.
     */
    private int status;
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

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Assigns the string as is, so a null or empty value is kept rather than rejected.
     */
    public void setUnSharedAmount(String unSharedAmount) {
        this.unSharedAmount = unSharedAmount;
    }
}
