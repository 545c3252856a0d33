/*
 * Public fields pair a tablename with an int rowcount and an int edittime; there are no accessors.
 */
package com.brarovia.tools.bean;

public class AppSyncCount extends BaseBean {
    public String tablename;
    public int rowcount;
    public int edittime;

}
