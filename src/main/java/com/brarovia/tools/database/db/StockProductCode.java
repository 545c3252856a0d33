/*
 * Mutable record linking a product id to a barcode, with description, edit fields and a subweb_id,
 * all as Strings beside a Long _id. Values go in either through the positional constructor or
 * through setters after the no-arg constructor, and come back out unchanged through getters;
 * nothing is validated or derived.
 */
package com.brarovia.tools.database.db;

import com.brarovia.tools.bean.BaseBean;

public class StockProductCode extends BaseBean{
    /**
     * _id (Long) and id (String) are separate fields that nothing here keeps in step; setting one
     * leaves the other untouched.
     */
    private Long _id;
    private String id;
    private String productid;
    private String barcode;
    private String descrip;
    private String editmark;
    private String edittime;
    private String subweb_id;

    /**
     * Seven String parameters follow _id, all assigned by position, so passing productid and
     * barcode in swapped order compiles and stores each in the wrong field.
     */
    public StockProductCode(final Long _id, final String id, final String productid, final String barcode, final String descrip, final String editmark, final String edittime, final String subweb_id) {
        this._id = _id;
        this.id = id;
        this.productid = productid;
        this.barcode = barcode;
        this.descrip = descrip;
        this.editmark = editmark;
        this.edittime = edittime;
        this.subweb_id = subweb_id;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public String getDescrip() {
        return this.descrip;
    }

    public String getEditmark() {
        return this.editmark;
    }

    public String getEdittime() {
        return this.edittime;
    }

    public String getId() {
        return this.id;
    }

    public String getProductid() {
        return this.productid;
    }

    public String getSubweb_id() {
        return this.subweb_id;
    }

    public Long get_id() {
        return this._id;
    }

    public void setBarcode(final String barcode) {
        this.barcode = barcode;
    }

    public void setDescrip(final String descrip) {
        this.descrip = descrip;
    }

    public void setEditmark(final String editmark) {
        this.editmark = editmark;
    }

    public void setEdittime(final String edittime) {
        this.edittime = edittime;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setProductid(final String productid) {
        this.productid = productid;
    }

    public void setSubweb_id(final String subweb_id) {
        this.subweb_id = subweb_id;
    }

    public void set_id(final Long _id) {
        this._id = _id;
    }

    /**
     * Every field starts null with this constructor.
     */
    public StockProductCode() {
    }
}
