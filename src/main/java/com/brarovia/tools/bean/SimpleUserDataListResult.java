/*
 * Wraps an ArrayList of SimpleUserData; the setter keeps the given list reference and the getter
 * returns that same list.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class SimpleUserDataListResult extends BaseBean {
    private ArrayList<SimpleUserData> data;

    public ArrayList<SimpleUserData> getData() {
        return data;
    }

    public void setData(ArrayList<SimpleUserData> data) {
        this.data = data;
    }
}
