/*
 * Holds summary strings agentCount, hyCount, defaultCount and sumIncome, together with a list of
 * TeamIncomeBean entries, each behind a plain getter and setter.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class TeamData extends BaseBean {

    private String agentCount;
    private String hyCount;
    private String defaultCount;
    /**
     * sumIncome is not computed from the list. If entries hold reallyIncome values "10" and "20",
     * sumIncome still returns only what setSumIncome received.
     */
    private String sumIncome;
    /**
     * list keeps the reference passed to setList, so later edits to that list show through
     * getList.
     */
    private ArrayList<TeamIncomeBean> list;

    public String getAgentCount() {
        return agentCount;
    }

    public String getDefaultCount() {
        return defaultCount;
    }

    public String getHyCount() {
        return hyCount;
    }

    public ArrayList<TeamIncomeBean> getList() {
        return list;
    }

    public String getSumIncome() {
        return sumIncome;
    }

    public void setAgentCount(String agentCount) {
        this.agentCount = agentCount;
    }

    public void setDefaultCount(String defaultCount) {
        this.defaultCount = defaultCount;
    }

    public void setHyCount(String hyCount) {
        this.hyCount = hyCount;
    }

    public void setList(ArrayList<TeamIncomeBean> list) {
        this.list = list;
    }

    public void setSumIncome(String sumIncome) {
        this.sumIncome = sumIncome;
    }
}
