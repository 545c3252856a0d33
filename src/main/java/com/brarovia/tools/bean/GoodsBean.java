/*
 * Declares no members of its own, so it behaves exactly as BaseBean.
 */
package com.brarovia.tools.bean;

public class GoodsBean extends BaseBean {

}
