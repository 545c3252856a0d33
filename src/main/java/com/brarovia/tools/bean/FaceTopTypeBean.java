/*
 * Holds one goods-type entry: type code and name, quantity, sale amount and bill count, all
 * strings passed through unchanged by the accessors.
 */
package com.brarovia.tools.bean;

public class FaceTopTypeBean extends BaseBean {
    private String goodstypecode;
    private String goodstypename;
    /**
     * quantity, saleamount and billcount are strings, so sorting them as text would put "10"
     * before "9". Parse them first for numeric order.
     */
    private String quantity;
    private String saleamount;
    private String billcount;

    public String getBillcount() {
        return billcount;
    }

    public String getGoodstypecode() {
        return goodstypecode;
    }

    public String getGoodstypename() {
        return goodstypename;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSaleamount() {
        return saleamount;
    }

    public void setBillcount(String billcount) {
        this.billcount = billcount;
    }

    public void setGoodstypecode(String goodstypecode) {
        this.goodstypecode = goodstypecode;
    }

    public void setGoodstypename(String goodstypename) {
        this.goodstypename = goodstypename;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSaleamount(String saleamount) {
        this.saleamount = saleamount;
    }
}
