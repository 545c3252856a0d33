/*
 * Holds one goods line: a barcode, a name, a number, a product code, an integer status and a
 * separate string goodsStatus. Every accessor stores or returns the value unchanged.
 */
package com.brarovia.tools.bean;

public class DeliveryGoodsData extends BaseBean {
    private String barcode;
    private String goodsName;
    /**
     * goodsNumber is a string, so any count arithmetic needs parsing and null handling by the
     * caller.
     */
    private String goodsNumber;
    /**
     * Two status fields coexist: this int, reading 0 when unset, and the string goodsStatus.
     * Nothing keeps the two in step.
     */
    private int status;
    private String goodsStatus;
    private String productCode;

    public String getBarcode() {
        return barcode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getStatus() {
        return status;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
