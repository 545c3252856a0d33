/*
 * Holds one history entry: product id, barcode, product name, last buy date, buy quantity and buy
 * count, all kept as strings. The accessors pass them through unchanged.
 */
package com.brarovia.tools.bean;

public class FaceHistoryBean extends BaseBean {
    private String productid;
    private String barcode;
    private String productname;
    /**
     * The date stays text; nothing here parses or checks its format.
     */
    private String lastbuydate;
    /**
     * buyquantity and buycount are separate strings and need parsing before any arithmetic.
     */
    private String buyquantity;
    private String buycount;

    public String getBarcode() {
        return barcode;
    }

    public String getBuycount() {
        return buycount;
    }

    public String getBuyquantity() {
        return buyquantity;
    }

    public String getLastbuydate() {
        return lastbuydate;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBuycount(String buycount) {
        this.buycount = buycount;
    }

    public void setBuyquantity(String buyquantity) {
        this.buyquantity = buyquantity;
    }

    public void setLastbuydate(String lastbuydate) {
        this.lastbuydate = lastbuydate;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
