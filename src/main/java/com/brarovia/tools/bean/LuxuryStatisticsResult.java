/*
 * Wraps one LuxuryStatisticsData payload in a BaseBean subclass; the field stays null until
 * setData is called.
 */
package com.brarovia.tools.bean;

/**
 * 奢侈品权益统计实体类
 */
public class LuxuryStatisticsResult extends BaseBean{
    
    private LuxuryStatisticsData data;

    public LuxuryStatisticsData getData() {
        return data;
    }

    public void setData(LuxuryStatisticsData data) {
        this.data = data;
    }
}
