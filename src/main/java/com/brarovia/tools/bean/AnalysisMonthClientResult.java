package com.brarovia.tools.bean;

/**
 * Reply of getmonthlyrecords. result stays null until set.
 */
public class AnalysisMonthClientResult extends BaseBean {
	private AnalysisMonthClientInfoResult result;

	public AnalysisMonthClientInfoResult getResult() {
		return result;
	}

	public void setResult(AnalysisMonthClientInfoResult result) {
		this.result = result;
	}
}
