/*
 * Holds a short user record: string id, name, cardNo, mobile and number, plus an int level, each
 * behind a plain getter and setter with no validation.
 */
package com.brarovia.tools.bean;

public class SimpleUserData extends BaseBean {
    private String id;
    private String name;
    /**
     * level reads 0 until setLevel runs, and any int is accepted. Every other field is a String
     * that starts null.
     */
    private int level;
    private String cardNo;
    private String mobile;
    /**
     * number and cardNo are separate fields, and no link between them is enforced here.
     */
    private String number;

    public String getCardNo() {
        return cardNo;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
