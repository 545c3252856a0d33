/*
 * Groups seven AnalysisSaleChartBean references, a1 to a7, each exposed through a plain getter and
 * setter, with no logic binding the slots together.
 */
package com.brarovia.tools.bean;

public class AnalysisSaleChartInfoBean extends BaseBean {
	/**
	 * All seven slots start null and stay null until set. This class neither creates defaults nor
	 * checks that every slot is filled, so readers must check each one.
	 */
	private AnalysisSaleChartBean a1;
	private AnalysisSaleChartBean a2;
	private AnalysisSaleChartBean a3;
	private AnalysisSaleChartBean a4;
	private AnalysisSaleChartBean a5;
	private AnalysisSaleChartBean a6;
	private AnalysisSaleChartBean a7;
	public AnalysisSaleChartBean getA1() {
		return a1;
	}
	public AnalysisSaleChartBean getA2() {
		return a2;
	}
	public AnalysisSaleChartBean getA3() {
		return a3;
	}
	public AnalysisSaleChartBean getA4() {
		return a4;
	}
	public AnalysisSaleChartBean getA5() {
		return a5;
	}
	public AnalysisSaleChartBean getA6() {
		return a6;
	}
	public AnalysisSaleChartBean getA7() {
		return a7;
	}
	public void setA1(AnalysisSaleChartBean a1) {
		this.a1 = a1;
	}
	public void setA2(AnalysisSaleChartBean a2) {
		this.a2 = a2;
	}
	public void setA3(AnalysisSaleChartBean a3) {
		this.a3 = a3;
	}
	public void setA4(AnalysisSaleChartBean a4) {
		this.a4 = a4;
	}
	public void setA5(AnalysisSaleChartBean a5) {
		this.a5 = a5;
	}
	public void setA6(AnalysisSaleChartBean a6) {
		this.a6 = a6;
	}
	public void setA7(AnalysisSaleChartBean a7) {
		this.a7 = a7;
	}
	
	
}
