/*
 * Pairs a payment type name with an amount, both strings passed through unchanged.
 */
package com.brarovia.tools.bean;

public class FacePayUsedBean extends BaseBean {
    private String paytypename;
    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getPaytypename() {
        return paytypename;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPaytypename(String paytypename) {
        this.paytypename = paytypename;
    }
}
