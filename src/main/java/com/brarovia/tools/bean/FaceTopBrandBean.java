/*
 * Holds one brand entry: brand id and name, sale amount, quantity and bill count, all stored as
 * strings. The accessors pass them through unchanged.
 */
package com.brarovia.tools.bean;

public class FaceTopBrandBean extends BaseBean {
    private String brandid;
    /**
     * saleamount, quantity and billcount are strings; ranking or summing them needs parsing by the
     * caller.
     */
    private String saleamount;
    private String brandname;
    private String quantity;
    private String billcount;

    public String getBillcount() {
        return billcount;
    }

    public String getBrandid() {
        return brandid;
    }

    public String getBrandname() {
        return brandname;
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

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSaleamount(String saleamount) {
        this.saleamount = saleamount;
    }
}
