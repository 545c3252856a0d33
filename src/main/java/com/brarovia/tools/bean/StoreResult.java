/*
 * Wraps an ArrayList of StoreBean; setData keeps the given reference and getData returns it
 * unchanged.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class StoreResult extends BaseBean {
    private ArrayList<StoreBean> data;

    public ArrayList<StoreBean> getData() {
        return data;
    }

    public void setData(ArrayList<StoreBean> data) {
        this.data = data;
    }
}
