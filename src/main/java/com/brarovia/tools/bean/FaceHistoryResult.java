/*
 * Wraps a list of FaceHistoryBean entries under result; the getter returns the list reference
 * itself.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class FaceHistoryResult extends BaseBean {
    private ArrayList<FaceHistoryBean> result;

    public ArrayList<FaceHistoryBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<FaceHistoryBean> result) {
        this.result = result;
    }
}
