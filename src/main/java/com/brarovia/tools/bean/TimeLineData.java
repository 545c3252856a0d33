/*
 * Holds one timeline entry: a time string, a num string and an int status, each behind a plain
 * getter and setter.
 */
package com.brarovia.tools.bean;

public class TimeLineData extends BaseBean {
    private String time;
    private String num;
    /**
     * status reads 0 until setStatus runs, and any int is accepted.
     */
    private int status;

    public String getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
