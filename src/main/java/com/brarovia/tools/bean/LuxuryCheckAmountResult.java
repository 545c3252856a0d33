/*
 * Pairs a total LuxuryCheckAmountData with a data list of the same type; the total is a separate
 * object and is not computed from the list here.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class LuxuryCheckAmountResult extends BaseBean {
	
	private LuxuryCheckAmountData total;
	private List<LuxuryCheckAmountData> data;

	public LuxuryCheckAmountData getTotal() {		return total;	}
	public void setTotal(LuxuryCheckAmountData total) {		this.total = total;	}
	public List<LuxuryCheckAmountData> getData() {
		return data;
	}

	public void setData(List<LuxuryCheckAmountData> data) {
		this.data = data;
	}
	
}
