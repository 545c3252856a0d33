package com.brarovia.tools.bean;

import java.util.ArrayList;

/**
 * The month's employee rows, null until set. Kept as an ArrayList so it can be passed through
 * a Bundle.
 */
public class AnalysisMonthEmployeeInfoResult extends BaseBean {
	private ArrayList<AnalysisEfficiencyBean> analysis_employee;

	public ArrayList<AnalysisEfficiencyBean> getAnalysis_employee() {
		return analysis_employee;
	}

	public void setAnalysis_employee(ArrayList<AnalysisEfficiencyBean> analysis_employee) {
		this.analysis_employee = analysis_employee;
	}
}
