/*
 * Declares no members of its own; all it carries comes from BaseBean.
 */
package com.brarovia.tools.bean;

public class RefundResult extends BaseBean {

}
