/*
 * Carries a list of LuxuryVerificationData rows; getData returns the stored list, or null if none
 * was set.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class LuxuryVerificationResult extends BaseBean{

    private List<LuxuryVerificationData> data;

    public List<LuxuryVerificationData> getData() {
        return data;
    }

    public void setData(List<LuxuryVerificationData> data) {
        this.data = data;
    }
}
