/*
 * Carries a list of CommentListData entries together with a CommentCount, a float rank and a
 * string rate. All accessors pass values through unchanged.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class CommentListResult extends BaseBean {
    /**
     * Typed as the nested CommentCount class, which has no fields, so this object holds no counts
     * of its own.
     */
    private CommentCount count;
    private ArrayList<CommentListData> data;
    /**
     * rank is a float reading 0.0 when unset, while rate is kept as a string and may be null.
     */
    private float rank;
    private String rate;

    public CommentCount getCount() {
        return count;
    }

    public ArrayList<CommentListData> getData() {
        return data;
    }

    public float getRank() {
        return rank;
    }

    public String getRate() {
        return rate;
    }

    public void setCount(CommentCount count) {
        this.count = count;
    }

    public void setData(ArrayList<CommentListData> data) {
        this.data = data;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Has only an empty public constructor and no fields or methods. An instance carries no data
     * beyond its presence.
     */
    public static class CommentCount {
        public CommentCount() {

        }
    }
}
