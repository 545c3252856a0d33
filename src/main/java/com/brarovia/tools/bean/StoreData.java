/*
 * Holds im, name and tel as private strings with plain accessors. Each starts null and is returned
 * exactly as set.
 */
package com.brarovia.tools.bean;

public class StoreData extends BaseBean {
    private String im;
    private String name;
    /**
     * tel is stored as free text; no digit or length check is made.
     */
    private String tel;

    public String getIm() {
        return im;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
