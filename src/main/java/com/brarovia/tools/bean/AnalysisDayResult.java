package com.brarovia.tools.bean;

/**
 * Reply of getdailyrecords. totalamount is the day's whole takings and sits beside result, not
 * inside it. result stays null until set.
 */
public class AnalysisDayResult extends BaseBean {
	private float totalamount;
	private AnalysisDayInfoResult result;

	public AnalysisDayInfoResult getResult() {
		return result;
	}

	public float getTotalamount() {
		return totalamount;
	}

	public void setResult(AnalysisDayInfoResult result) {
		this.result = result;
	}

	public void setTotalamount(float totalamount) {
		this.totalamount = totalamount;
	}
}
