/*
 * Nests one TeamDetailBean under data, returned by getData exactly as passed to setData.
 */
package com.brarovia.tools.bean;

public class TeamDetailResult extends BaseBean {
    private TeamDetailBean data;

    public TeamDetailBean getData() {
        return data;
    }

    public void setData(TeamDetailBean data) {
        this.data = data;
    }
}
