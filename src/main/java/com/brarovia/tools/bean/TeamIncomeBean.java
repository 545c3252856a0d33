/*
 * Holds one entry of id, name, tel and reallyIncome as strings behind plain accessors.
 */
package com.brarovia.tools.bean;

public class TeamIncomeBean extends BaseBean {
    private String id;
    private String name;
    /**
     * reallyIncome is text, so totals across entries need conversion first. "10.5" and "4.5" add
     * to 15.0 only after parsing; joined as strings they give "10.54.5".
     */
    private String reallyIncome;
    private String tel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getReallyIncome() {
        return reallyIncome;
    }

    public String getTel() {
        return tel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReallyIncome(String reallyIncome) {
        this.reallyIncome = reallyIncome;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
