/*
 * Nests one UserData under data, stored and returned by reference.
 */
package com.brarovia.tools.bean;

public class UserDataResult extends BaseBean {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }
}
