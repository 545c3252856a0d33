/*
 * Holds one refund record row: id, order number and time, an int status, several amounts and a
 * reason, each stored and returned unchanged.
 */
package com.brarovia.tools.bean;

public class ReturnMoneyRecordData extends BaseBean{

    /**
     * id : 16
     * sn : T20200506153321728
     * time : 2020-05-06 17:18
     * status : 1
     * sellAmount : 1.00
     * earnAmount : 0.01
     * cashAmount : 1.00
     * reason : 6
     * returnAmount : 1.00
     */

    private String id;
    private String sn;
    private String time;
    /**
     * This is the only int field, so an unset status reads 0 while every other field reads null.
     */
    private int status;
    private String sellAmount;
    private String earnAmount;
    /**
     * Amounts are strings such as 1.00 and 0.01 in the sample, so any comparison or sum needs
     * parsing first, since "1.00" and "1.0" are unequal strings.
     */
    private String cashAmount;
    /**
     * Reason is a string even though the sample holds a digit, so match it with equals against a
     * string, not as an int.
     */
    private String reason;
    private String returnAmount;

    public String getCashAmount() {
        return cashAmount;
    }

    public String getEarnAmount() {
        return earnAmount;
    }

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public String getSellAmount() {
        return sellAmount;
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

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setEarnAmount(String earnAmount) {
        this.earnAmount = earnAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public void setSellAmount(String sellAmount) {
        this.sellAmount = sellAmount;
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
