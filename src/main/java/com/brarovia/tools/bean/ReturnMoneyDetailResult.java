/*
 * Wraps one ReturnMoneyDetailData object; getData returns null until setData is called.
 */
package com.brarovia.tools.bean;

public class ReturnMoneyDetailResult extends BaseBean{

    private ReturnMoneyDetailData data;

    public ReturnMoneyDetailData getData() {
        return data;
    }

    public void setData(ReturnMoneyDetailData data) {
        this.data = data;
    }
}
