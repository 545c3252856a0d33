/*
 * Wraps one MemberData object, which is null until setData is called.
 */
package com.brarovia.tools.bean;

public class MemberResult extends BaseBean{

    private MemberData data;

    public MemberData getData() {
        return data;
    }

    public void setData(MemberData data) {
        this.data = data;
    }
}
