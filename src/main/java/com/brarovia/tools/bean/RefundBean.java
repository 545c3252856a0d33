/*
 * Holds one refund amount as a public string field, null until assigned.
 */
package com.brarovia.tools.bean;

public class RefundBean extends BaseBean{
    
    public String money;
    
}
