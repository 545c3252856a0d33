/*
 * Carries batch fields as public strings that callers read and assign directly. Only remark starts
 * as an empty string; the rest start null.
 */
package com.brarovia.tools.bean;

public class StockBatchBean extends BaseBean {
    public String goodstypecode;
    public String goodstypename;
    public String maker;
    public String maketime;
    public String name;
    public String no;
    public String pdtype;
    public String pdtypename;
    public String remark="";
}
