/*
 * Holds address, id, name and remark as public strings, all null until assigned.
 */
package com.brarovia.tools.bean;

public class StockHouseBean extends BaseBean {
    public String address;
    public String id;
    public String name;
    public String remark;
}
