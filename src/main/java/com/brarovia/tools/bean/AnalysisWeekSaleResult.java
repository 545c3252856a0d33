/*
 * Wraps an AnalysisWeekSaleInfoResult in result, alongside the inherited error and err_msg fields.
 */
package com.brarovia.tools.bean;

public class AnalysisWeekSaleResult extends BaseBean {
	private AnalysisWeekSaleInfoResult result;

	public AnalysisWeekSaleInfoResult getResult() {
		return result;
	}

	public void setResult(AnalysisWeekSaleInfoResult result) {
		this.result = result;
	}
	

	
	
}
