package com.brarovia.tools.bean;

import java.util.ArrayList;

/**
 * One day's analysis: the base figures, the staff efficiency rows and the back records. Each
 * part is null until set; the lists are ArrayLists so they can go into a Bundle as they are.
 */
public class AnalysisDayInfoResult extends BaseBean {
	private AnalysisDayBean base;
	private ArrayList<AnalysisEfficiencyBean> efficiencyInfo;
	private ArrayList<AnalysisBackBean> back;

	public ArrayList<AnalysisBackBean> getBack() {
		return back;
	}

	public AnalysisDayBean getBase() {
		return base;
	}

	public ArrayList<AnalysisEfficiencyBean> getEfficiencyInfo() {
		return efficiencyInfo;
	}

	public void setBack(ArrayList<AnalysisBackBean> back) {
		this.back = back;
	}

	public void setBase(AnalysisDayBean base) {
		this.base = base;
	}

	public void setEfficiencyInfo(ArrayList<AnalysisEfficiencyBean> efficiencyInfo) {
		this.efficiencyInfo = efficiencyInfo;
	}
}
