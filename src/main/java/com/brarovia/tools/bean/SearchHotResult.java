/*
 * Carries a list of strings; getData returns that ArrayList itself, or null if it was never set.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class SearchHotResult extends BaseBean{

    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
