/*
 * Holds a member summary of one income total and three counts, each stored and returned as a
 * string.
 */
package com.brarovia.tools.bean;

public class MemberInfo extends BaseBean{

    /**
     * sumIncome : 7238.81
     * agentCount : 1
     * hyCount : 64
     * defaultCount : 2
     */

    private String sumIncome;
    /**
     * None of these is parsed here, so a caller that adds hyCount and defaultCount, 64 and 2 in
     * the sample, must parse both before it can get 66.
     */
    private String agentCount;
    private String hyCount;
    private String defaultCount;

    public String getAgentCount() {
        return agentCount;
    }

    public String getDefaultCount() {
        return defaultCount;
    }

    public String getHyCount() {
        return hyCount;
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

    public void setSumIncome(String sumIncome) {
        this.sumIncome = sumIncome;
    }
}
