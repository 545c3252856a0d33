/*
 * Holds one detail record of seven strings: name and tel plus goodsDaishou, goodsYishou, hyYishou,
 * totalDaishou and totalYishou. Each is read and written through plain accessors.
 */
package com.brarovia.tools.bean;

public class TeamDetailBean extends BaseBean {
    /**
     * No method ties the total fields to the goods and hy fields. With goodsYishou "5" and
     * hyYishou "3", totalYishou still returns whatever its setter received, not "8".
     */
    private String goodsDaishou;
    private String goodsYishou;
    private String hyYishou;
    private String name;
    /**
     * tel is free text with no format check, and every field here starts null until set.
     */
    private String tel;
    private String totalDaishou;
    private String totalYishou;

    public String getGoodsDaishou() {
        return goodsDaishou;
    }

    public String getGoodsYishou() {
        return goodsYishou;
    }

    public String getHyYishou() {
        return hyYishou;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getTotalDaishou() {
        return totalDaishou;
    }

    public String getTotalYishou() {
        return totalYishou;
    }

    public void setGoodsDaishou(String goodsDaishou) {
        this.goodsDaishou = goodsDaishou;
    }

    public void setGoodsYishou(String goodsYishou) {
        this.goodsYishou = goodsYishou;
    }

    public void setHyYishou(String hyYishou) {
        this.hyYishou = hyYishou;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTotalDaishou(String totalDaishou) {
        this.totalDaishou = totalDaishou;
    }

    public void setTotalYishou(String totalYishou) {
        this.totalYishou = totalYishou;
    }
}
