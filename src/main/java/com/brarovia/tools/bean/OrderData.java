/*
 * Holds one order row as string fields: identifiers, timestamps, type and status codes with a
 * status message, product name and image, amounts, a phone number, and a back-order id and number.
 * Every value is stored and returned exactly as set, with no parsing, so numeric-looking fields
 * stay text. Getters and setters mirror the fields one to one.
 */
package com.brarovia.tools.bean;

public class OrderData extends BaseBean{

    /**
     * id : 565
     * sn : T20190521153944530
     * createTime : 2019-05-21 15:39
     * type : 1
     * status : 3
     * name : 博主指定-之前详情页面产品规格发生变化
     * img : -
     * statusMsg : 退款/售后失败
     */

    private String id;
    private String sn;
    private String createTime;
    /**
     * Type and status hold digits in the sample but are strings, so compare them with equals
     * against a string such as "3", not with == or as ints.
     */
    private String type;
    private String status;
    private String name;
    private String img;
    /**
     * Nothing ties this message to status; if one is set without the other, the two can disagree.
     */
    private String statusMsg;
    /**
     * recId : 921
     */

    private String recId;
    /**
     * realAmount : 自动实际付款
     * freight : 0.01
     * income : 1
     * msgTime : 1.00
     */

    private String realAmount;
    /**
     * realAmount above carries text in the sample, not a number, so code must not assume it
     * parses; freight and income hold numeric text that still needs parsing.
     */
    private String freight;
    private String income;
    private String msgTime;
    
    /**
     * payTime and tel have no sample entry; both are free strings with no format enforced.
     */
    private String payTime;
    private String tel;
    private String backOrderId;
    /**
     * backOrderId and backOrderSn have no sample entry and stay null until set, so check them
     * before use.
     */
    private String backOrderSn;

    public String getBackOrderId() {
        return backOrderId;
    }

    public String getBackOrderSn() {
        return backOrderSn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFreight() {
        return freight;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIncome() {
        return income;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getName() {
        return name;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public String getRecId() {
        return recId;
    }

    public String getSn() {
        return sn;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public void setBackOrderId(String backOrderId) {
        this.backOrderId = backOrderId;
    }

    public void setBackOrderSn(String backOrderSn) {
        this.backOrderSn = backOrderSn;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(String type) {
        this.type = type;
    }
}
