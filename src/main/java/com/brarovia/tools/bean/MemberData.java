/*
 * Pairs a MemberInfo summary with a list of UserData entries; both are null until set and are
 * returned as stored.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class MemberData extends BaseBean {

    private MemberInfo info;
    private List<UserData> list;

    public MemberInfo getInfo() {
        return info;
    }

    public List<UserData> getList() {
        return list;
    }

    public void setInfo(MemberInfo info) {
        this.info = info;
    }

    public void setList(List<UserData> list) {
        this.list = list;
    }
}
