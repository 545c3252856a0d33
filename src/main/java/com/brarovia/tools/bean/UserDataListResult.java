/*
 * Wraps an ArrayList of UserData; the setter keeps the given reference and the getter returns it.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class UserDataListResult extends BaseBean {
    private ArrayList<UserData> data;

    public ArrayList<UserData> getData() {
        return data;
    }

    public void setData(ArrayList<UserData> data) {
        this.data = data;
    }
}
