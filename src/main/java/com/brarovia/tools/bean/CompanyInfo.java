package com.brarovia.tools.bean;

/**
 * Store settings held in public fields with no accessors, so any code may write them directly.
 * Every value, printtype included, is a String.
 */
public class CompanyInfo extends BaseBean {
    public String id;
    public String name;				//门店名称
    public String address;			//门店地址
    public String title;			//门店Title
    public String tel;			//门店电话
    public String website;			//官网地址
    public String tickettitle;		//小票上的标题
    public String blessword1;		//祝福语1
    public String blessword2;		//祝福语2
    public String blessword3;		//祝福语3
    public String printtype;		//打印方式
    public String edittime;			//编辑时间
    public String editmark;		//编辑备注
    public String purchaseinouttitle;		//进库单标题
    public String wholesaleinouttitle;		//出库单标题
}
