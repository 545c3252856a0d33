/*
 * Holds goodstypecode, goodstypename and id as public strings, null until assigned.
 */
package com.brarovia.tools.bean;

public class TypeBean extends BaseBean {
    public String goodstypecode;
    public String goodstypename;
    public String id;
}
