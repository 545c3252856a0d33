/*
 * Carries a batch entry as public strings assigned directly by callers. Unlike StockBatchBean,
 * remark here has no empty-string default, so every field starts null.
 */
package com.brarovia.tools.bean;

public class StockBatchChild extends BaseBean {
    public String approveflag;
    public String approveflagname;
    public String checkno;
    public String crno;
    public String goodstypecode;
    public String goodstypename;
    public String makename;
    public String makerid;
    public String maketime;
    public String name;
    public String oddnum;
    public String pdtype;
    public String pdtypename;
    public String remark;
}
