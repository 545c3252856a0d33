/*
 * Carries a nested UserData plus public string fields and an int isStore that reads 0 when
 * unassigned. The top-level token and isStore are separate from data's own fields, and nothing
 * keeps them equal.
 */
package com.brarovia.tools.bean;

public class UserResult extends BaseBean {
    public UserData data;
    public String agencyid;
    public String actions;
    public String wsttoken;
    public String apipath;
    public String app_tip;
    public String app_url;
    public String app_level;
    public String img;
    public String name;
    public String storename;
    public String subweb_id;
    public String token;
    public String userid;
    public int isStore;
    public String username;
}
