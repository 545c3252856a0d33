/*
 * Wraps a list of plain strings under result, returned as the same list reference.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class FaceTagResult extends BaseBean {
    private ArrayList<String> result;

    public ArrayList<String> getResult() {
        return result;
    }

    public void setResult(ArrayList<String> result) {
        this.result = result;
    }
}
