/*
 * Exposes a public list of CostAmountBean entries directly, with no accessors.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class CostAmountResult extends BaseBean {
	public ArrayList<CostAmountBean> result;
}
