/*
 * Wraps a list of BrandData records in one data field, with a getter and setter that pass the list
 * through as is.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class BrandResult extends BaseBean {
    private ArrayList<BrandData> data;

    public ArrayList<BrandData> getData() {
        return data;
    }

    public void setData(ArrayList<BrandData> data) {
        this.data = data;
    }
}
