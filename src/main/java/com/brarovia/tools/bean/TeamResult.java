/*
 * Nests one TeamData under data, stored and returned by reference through its accessors.
 */
package com.brarovia.tools.bean;

public class TeamResult extends BaseBean {
    private TeamData data;

    public TeamData getData() {
        return data;
    }

    public void setData(TeamData data) {
        this.data = data;
    }
}
