/*
 * Keeps one counted product as a plain record: a Long _id plus nineteen String fields. These are
 * filled either all at once by the full constructor or one by one through setters after the empty
 * constructor. Nothing is parsed or checked, so quantities, dates and marks stay text exactly as
 * given. A row is tied to its product and its stock check only through productid and crno.
 */
package com.brarovia.tools.database.db;

import com.brarovia.tools.bean.BaseBean;

/**
 * 盘点录入的货品(上传前保存在本地)
 */
public class StockProductSave extends BaseBean{
    /**
     * Boxed Long so the record can exist without a key. The empty constructor leaves it null, so a
     * caller cannot rely on it before one is set.
     */
    private Long _id;
    /**
     * productid is the id of the counted StockProductInfo row; crno is the stock check it was
     * counted for.
     */
    private String productid;
    private String name;
    private String barcode;
    private String shortcode;
    private String units;
    private String spec;
    private String alianame;
    private String stockproperty;
    private String storecode;
    private String makedate;
    private String maker;
    /**
     * editmark: "1" added locally, "2" changed, "3" deleted, "" unchanged since the last sync.
     * edittime is kept as text.
     */
    private String editmark;
    private String edittime;
    private String goodstypecode;
    private String brandid;
    private String isbulk;
    private String crno;
    /**
     * Held as text like the other values, so totalling quantities needs parsing, and a null or
     * empty value must be handled before any arithmetic. A value such as "2.5" stays exactly as
     * stored.
     */
    private String realquantity;
    /**
     * local is "1" for a row created on this device.
     */
    private String local;

    /**
     * The arguments after _id are all String and follow field order.
     */
    public StockProductSave(final Long _id, final String productid, final String name, final String barcode, final String shortcode, final String units, final String spec, final String alianame, final String stockproperty, final String storecode, final String makedate, final String maker, final String editmark, final String edittime, final String goodstypecode, final String brandid, final String isbulk, final String crno, final String realquantity, final String local) {
        // Assigns each argument to the field of the same name. Because nineteen of them share the
        // String type, swapping two neighbours such as barcode and shortcode still compiles and
        // quietly stores each value in the other field.
        this._id = _id;
        this.productid = productid;
        this.name = name;
        this.barcode = barcode;
        this.shortcode = shortcode;
        this.units = units;
        this.spec = spec;
        this.alianame = alianame;
        this.stockproperty = stockproperty;
        this.storecode = storecode;
        this.makedate = makedate;
        this.maker = maker;
        this.editmark = editmark;
        this.edittime = edittime;
        this.goodstypecode = goodstypecode;
        this.brandid = brandid;
        this.isbulk = isbulk;
        this.crno = crno;
        this.realquantity = realquantity;
        this.local = local;
    }

    public String getAlianame() {
        return this.alianame;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public String getBrandid() {
        return this.brandid;
    }

    public String getCrno() {
        return this.crno;
    }

    public String getEditmark() {
        return this.editmark;
    }

    public String getEdittime() {
        return this.edittime;
    }

    public String getGoodstypecode() {
        return this.goodstypecode;
    }

    public String getIsbulk() {
        return this.isbulk;
    }

    public String getLocal() {
        return this.local;
    }

    public String getMakedate() {
        return this.makedate;
    }

    public String getMaker() {
        return this.maker;
    }

    public String getName() {
        return this.name;
    }

    public String getProductid() {
        return this.productid;
    }

    public String getRealquantity() {
        return this.realquantity;
    }

    public String getShortcode() {
        return this.shortcode;
    }

    public String getSpec() {
        return this.spec;
    }

    public String getStockproperty() {
        return this.stockproperty;
    }

    public String getStorecode() {
        return this.storecode;
    }

    public String getUnits() {
        return this.units;
    }

    public Long get_id() {
        return this._id;
    }

    public void setAlianame(final String alianame) {
        this.alianame = alianame;
    }

    public void setBarcode(final String barcode) {
        this.barcode = barcode;
    }

    public void setBrandid(final String brandid) {
        this.brandid = brandid;
    }

    public void setCrno(final String crno) {
        this.crno = crno;
    }

    /**
     * Accepts any String, so a mark outside the four values listed on the field is stored
     * unchecked.
     */
    public void setEditmark(final String editmark) {
        this.editmark = editmark;
    }

    public void setEdittime(final String edittime) {
        this.edittime = edittime;
    }

    public void setGoodstypecode(final String goodstypecode) {
        this.goodstypecode = goodstypecode;
    }

    public void setIsbulk(final String isbulk) {
        this.isbulk = isbulk;
    }

    /**
     * Stores any String. Only "1" carries the meaning given on the field, and null or any other
     * value is kept unchanged.
     */
    public void setLocal(final String local) {
        this.local = local;
    }

    public void setMakedate(final String makedate) {
        this.makedate = makedate;
    }

    public void setMaker(final String maker) {
        this.maker = maker;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setProductid(final String productid) {
        this.productid = productid;
    }

    public void setRealquantity(final String realquantity) {
        this.realquantity = realquantity;
    }

    public void setShortcode(final String shortcode) {
        this.shortcode = shortcode;
    }

    public void setSpec(final String spec) {
        this.spec = spec;
    }

    public void setStockproperty(final String stockproperty) {
        this.stockproperty = stockproperty;
    }

    public void setStorecode(final String storecode) {
        this.storecode = storecode;
    }

    public void setUnits(final String units) {
        this.units = units;
    }

    /**
     * Replaces the key in memory only. This class holds no database handle, so nothing here writes
     * the change to storage.
     */
    public void set_id(final Long _id) {
        this._id = _id;
    }

    /**
     * Leaves every field null.
     */
    public StockProductSave() {
    }
}
