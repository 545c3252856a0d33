/*
 * Wraps a list of FaceMessageBean records under result, null until setResult is called.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class FaceMessageResult extends BaseBean {
    private ArrayList<FaceMessageBean> result;

    public ArrayList<FaceMessageBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<FaceMessageBean> result) {
        this.result = result;
    }
}
