/*
 * Holds one goods entry with barcode, brand id and name, product id, name and logo, goods type
 * code and name, buy count and quantity, last buy date and price. All are strings stored and
 * returned unchanged by the accessors.
 */
package com.brarovia.tools.bean;

public class FaceTopGoodsBean extends BaseBean {
    private String barcode;
    private String brandid;
    private String brandname;
    private String productname;
    private String buycount;
    /**
     * The field and its accessors use the spelling buyquanity, and code matching on this name must
     * use that same spelling.
     */
    private String buyquanity;
    private String lastbuydate;
    private String productid;
    /**
     * productlogo is a plain string with no check on its content or form.
     */
    private String productlogo;
    private String goodstypename;
    /**
     * goodstypecode and goodstypename are set separately, so nothing ensures they describe the
     * same type.
     */
    private String goodstypecode;
    /**
     * price is text, so computing a total such as price times buycount means parsing both and
     * handling null.
     */
    private String price;

    public String getBarcode() {
        return barcode;
    }

    public String getBrandid() {
        return brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getBuycount() {
        return buycount;
    }

    public String getBuyquanity() {
        return buyquanity;
    }

    public String getGoodstypecode() {
        return goodstypecode;
    }

    public String getGoodstypename() {
        return goodstypename;
    }

    public String getLastbuydate() {
        return lastbuydate;
    }

    public String getPrice() {
        return price;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductlogo() {
        return productlogo;
    }

    public String getProductname() {
        return productname;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setBuycount(String buycount) {
        this.buycount = buycount;
    }

    public void setBuyquanity(String buyquanity) {
        this.buyquanity = buyquanity;
    }

    public void setGoodstypecode(String goodstypecode) {
        this.goodstypecode = goodstypecode;
    }

    public void setGoodstypename(String goodstypename) {
        this.goodstypename = goodstypename;
    }

    public void setLastbuydate(String lastbuydate) {
        this.lastbuydate = lastbuydate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductlogo(String productlogo) {
        this.productlogo = productlogo;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
