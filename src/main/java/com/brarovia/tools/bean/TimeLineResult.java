/*
 * Wraps a List of TimeLineData; setData keeps the given reference and getData returns it.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class TimeLineResult extends BaseBean {
    private List<TimeLineData> data;

    public List<TimeLineData> getData() {
        return data;
    }

    public void setData(List<TimeLineData> data) {
        this.data = data;
    }
}
