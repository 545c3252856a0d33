/*
 * Wraps one MemberDetailData object; getData returns null until setData has been called.
 */
package com.brarovia.tools.bean;

public class MemberDetailResult extends BaseBean {
    
    private MemberDetailData data;

    public MemberDetailData getData() {
        return data;
    }

    public void setData(MemberDetailData data) {
        this.data = data;
    }
}
