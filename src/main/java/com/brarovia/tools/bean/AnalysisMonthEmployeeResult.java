package com.brarovia.tools.bean;

/**
 * Reply of month_analysis_employee. result stays null until set.
 */
public class AnalysisMonthEmployeeResult extends BaseBean {
	private AnalysisMonthEmployeeInfoResult result;

	public AnalysisMonthEmployeeInfoResult getResult() {
		return result;
	}

	public void setResult(AnalysisMonthEmployeeInfoResult result) {
		this.result = result;
	}
}
