/*
 * Mutable product record holding a Long _id and 16 String fields, among them the product's id,
 * name, barcode, units, spec and several edit and type fields. It is filled either all at once by
 * the 17-argument constructor or step by step through the no-arg constructor and setters, then
 * read back through getters that return each field unchanged. No value is parsed, checked or
 * computed from another, so consistency between fields (for example id versus _id) is up to the
 * callers.
 */
package com.brarovia.tools.database.db;

import com.brarovia.tools.bean.BaseBean;

public class StockProductInfo extends BaseBean{
    private Long _id;
    /**
     * This String id is independent of the Long _id above; updating either one never touches the
     * other.
     */
    private String id;
    private String name;
    private String barcode;
    private String shortcode;
    private String units;
    private String spec;
    private String alianame;
    private String stockproperty;
    private String storecode;
    /**
     * Date- and time-like values are kept as raw Strings with no format check, so their ordering
     * and validity depend entirely on what callers store.
     */
    private String makedate;
    private String maker;
    private String editmark;
    private String edittime;
    private String goodstypecode;
    private String brandid;
    /**
     * A String rather than a boolean, so callers decide what counts as true; null, empty and any
     * other text are all accepted.
     */
    private String isbulk;

    /**
     * Parameters are mapped to fields purely by position, and 16 of the 17 are String, so a
     * swapped pair such as shortcode and alianame compiles cleanly but fills the wrong fields;
     * keep call sites aligned with this order.
     */
    public StockProductInfo(final Long _id, final String id, final String name, final String barcode, final String shortcode, final String units, final String spec, final String alianame, final String stockproperty, final String storecode, final String makedate, final String maker, final String editmark, final String edittime, final String goodstypecode, final String brandid, final String isbulk) {
        this._id = _id;
        this.id = id;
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

    public String getEditmark() {
        return this.editmark;
    }

    public String getEdittime() {
        return this.edittime;
    }

    public String getGoodstypecode() {
        return this.goodstypecode;
    }

    public String getId() {
        return this.id;
    }

    public String getIsbulk() {
        return this.isbulk;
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

    public void setEditmark(final String editmark) {
        this.editmark = editmark;
    }

    public void setEdittime(final String edittime) {
        this.edittime = edittime;
    }

    public void setGoodstypecode(final String goodstypecode) {
        this.goodstypecode = goodstypecode;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIsbulk(final String isbulk) {
        this.isbulk = isbulk;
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

    public void set_id(final Long _id) {
        this._id = _id;
    }

    /**
     * Creates an empty record with all 17 fields null, to be filled through the setters.
     */
    public StockProductInfo() {
    }
}
