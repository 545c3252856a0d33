/*
 * Holds a single VersonData object behind a getter and setter, with null until assigned.
 */
package com.brarovia.tools.bean;

public class CheckBean extends BaseBean {
    private VersonData versonData;

    public VersonData getVersonData() {
        return versonData;
    }

    public void setVersonData(VersonData versonData) {
        this.versonData = versonData;
    }
}
