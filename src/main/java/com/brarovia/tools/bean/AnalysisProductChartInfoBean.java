/*
 * Groups seven AnalysisProductChartBean references, a1 to a7, with a getter and setter for each;
 * it only stores them and fills none of them.
 */
package com.brarovia.tools.bean;

public class AnalysisProductChartInfoBean extends BaseBean {
	/**
	 * Each slot starts null. Nothing here creates a default bean, so readers must check a slot for
	 * null before calling chart getters on it.
	 */
	private AnalysisProductChartBean a1;
	private AnalysisProductChartBean a2;
	private AnalysisProductChartBean a3;
	private AnalysisProductChartBean a4;
	private AnalysisProductChartBean a5;
	private AnalysisProductChartBean a6;
	private AnalysisProductChartBean a7;
	public AnalysisProductChartBean getA1() {
		return a1;
	}
	public AnalysisProductChartBean getA2() {
		return a2;
	}
	public AnalysisProductChartBean getA3() {
		return a3;
	}
	public AnalysisProductChartBean getA4() {
		return a4;
	}
	public AnalysisProductChartBean getA5() {
		return a5;
	}
	public AnalysisProductChartBean getA6() {
		return a6;
	}
	public AnalysisProductChartBean getA7() {
		return a7;
	}
	public void setA1(AnalysisProductChartBean a1) {
		this.a1 = a1;
	}
	public void setA2(AnalysisProductChartBean a2) {
		this.a2 = a2;
	}
	public void setA3(AnalysisProductChartBean a3) {
		this.a3 = a3;
	}
	public void setA4(AnalysisProductChartBean a4) {
		this.a4 = a4;
	}
	public void setA5(AnalysisProductChartBean a5) {
		this.a5 = a5;
	}
	public void setA6(AnalysisProductChartBean a6) {
		this.a6 = a6;
	}
	public void setA7(AnalysisProductChartBean a7) {
		this.a7 = a7;
	}
	
	
	
}
