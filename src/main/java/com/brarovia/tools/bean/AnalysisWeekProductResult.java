/*
 * Wraps an AnalysisWeekProductInfoResult in result, alongside the error and err_msg fields
 * inherited from BaseBean.
 */
package com.brarovia.tools.bean;

public class AnalysisWeekProductResult extends BaseBean {
	private AnalysisWeekProductInfoResult result;

	public AnalysisWeekProductInfoResult getResult() {
		return result;
	}

	public void setResult(AnalysisWeekProductInfoResult result) {
		this.result = result;
	}

	
}
