/*
 * Holds product stock fields as public strings. barcode, storecode, units and spec start empty,
 * while the rest start null, so price and realquantity need parsing before numeric use.
 */
package com.brarovia.tools.bean;

public class StockProduct extends BaseBean {
    public String barcode="";
    public String brandname;
    public String goodstypename;
    public String maketime;
    public String price;
    public String productid;
    public String productname;
    public String realquantity;
    public String storecode="";
    public String units="";
    public String warehousename;
    public String spec="";
}
