/*
 * Holds one month of chart data as thirty-one separately named AnalysisClientChartBean values,
 * each read and written only through its own plain getter and setter. There is no lookup by day
 * number: a caller that has a day must call the matching getter itself, and a loop over the month
 * needs all thirty-one calls written out. No method checks its input or touches any slot but its
 * own.
 */
package com.brarovia.tools.bean;

/**
 * One slot per day of the month, a1 to a31, rather than a list. Days the month lacks, and any
 * slot not sent, stay null.
 */
public class AnalysisClientChartInfoBean extends BaseBean {
	/**
	 * The number in each name is the day, so day 1 sits in a1 and day 15 in a15; there is no a0.
	 */
	private AnalysisClientChartBean a1;
	private AnalysisClientChartBean a2;
	private AnalysisClientChartBean a3;
	private AnalysisClientChartBean a4;
	private AnalysisClientChartBean a5;
	private AnalysisClientChartBean a6;
	private AnalysisClientChartBean a7;
	private AnalysisClientChartBean a8;
	private AnalysisClientChartBean a9;
	private AnalysisClientChartBean a10;
	private AnalysisClientChartBean a11;
	private AnalysisClientChartBean a12;
	private AnalysisClientChartBean a13;
	private AnalysisClientChartBean a14;
	/**
	 * Each field is set on its own, so gaps can fall anywhere in the month, not just at the end.
	 */
	private AnalysisClientChartBean a15;
	private AnalysisClientChartBean a16;
	private AnalysisClientChartBean a17;
	private AnalysisClientChartBean a18;
	private AnalysisClientChartBean a19;
	private AnalysisClientChartBean a20;
	private AnalysisClientChartBean a21;
	private AnalysisClientChartBean a22;
	private AnalysisClientChartBean a23;
	private AnalysisClientChartBean a24;
	private AnalysisClientChartBean a25;
	private AnalysisClientChartBean a26;
	private AnalysisClientChartBean a27;
	private AnalysisClientChartBean a28;
	/**
	 * In a 28-day February a29 to a31 stay null; a 30-day month leaves only a31 null.
	 */
	private AnalysisClientChartBean a29;
	private AnalysisClientChartBean a30;
	private AnalysisClientChartBean a31;

	/**
	 * Each getter returns the stored object itself, not a copy, so changes made through it show in
	 * this bean; it returns null when the day was never set.
	 */
	public AnalysisClientChartBean getA1() {
		return a1;
	}

	public AnalysisClientChartBean getA2() {
		return a2;
	}

	public AnalysisClientChartBean getA3() {
		return a3;
	}

	public AnalysisClientChartBean getA4() {
		return a4;
	}

	public AnalysisClientChartBean getA5() {
		return a5;
	}

	public AnalysisClientChartBean getA6() {
		return a6;
	}

	public AnalysisClientChartBean getA7() {
		return a7;
	}

	public AnalysisClientChartBean getA8() {
		return a8;
	}

	public AnalysisClientChartBean getA9() {
		return a9;
	}

	public AnalysisClientChartBean getA10() {
		return a10;
	}

	public AnalysisClientChartBean getA11() {
		return a11;
	}

	public AnalysisClientChartBean getA12() {
		return a12;
	}

	public AnalysisClientChartBean getA13() {
		return a13;
	}

	public AnalysisClientChartBean getA14() {
		return a14;
	}

	public AnalysisClientChartBean getA15() {
		return a15;
	}

	public AnalysisClientChartBean getA16() {
		return a16;
	}

	public AnalysisClientChartBean getA17() {
		return a17;
	}

	public AnalysisClientChartBean getA18() {
		return a18;
	}

	public AnalysisClientChartBean getA19() {
		return a19;
	}

	public AnalysisClientChartBean getA20() {
		return a20;
	}

	public AnalysisClientChartBean getA21() {
		return a21;
	}

	public AnalysisClientChartBean getA22() {
		return a22;
	}

	public AnalysisClientChartBean getA23() {
		return a23;
	}

	public AnalysisClientChartBean getA24() {
		return a24;
	}

	public AnalysisClientChartBean getA25() {
		return a25;
	}

	public AnalysisClientChartBean getA26() {
		return a26;
	}

	public AnalysisClientChartBean getA27() {
		return a27;
	}

	public AnalysisClientChartBean getA28() {
		return a28;
	}

	public AnalysisClientChartBean getA29() {
		return a29;
	}

	public AnalysisClientChartBean getA30() {
		return a30;
	}

	/**
	 * Null in any month of fewer than 31 days, so callers must check before use.
	 */
	public AnalysisClientChartBean getA31() {
		return a31;
	}

	/**
	 * Each setter stores the reference as given; null is accepted and clears that day.
	 */
	public void setA1(AnalysisClientChartBean a1) {
		this.a1 = a1;
	}

	public void setA2(AnalysisClientChartBean a2) {
		this.a2 = a2;
	}

	public void setA3(AnalysisClientChartBean a3) {
		this.a3 = a3;
	}

	public void setA4(AnalysisClientChartBean a4) {
		this.a4 = a4;
	}

	public void setA5(AnalysisClientChartBean a5) {
		this.a5 = a5;
	}

	public void setA6(AnalysisClientChartBean a6) {
		this.a6 = a6;
	}

	public void setA7(AnalysisClientChartBean a7) {
		this.a7 = a7;
	}

	public void setA8(AnalysisClientChartBean a8) {
		this.a8 = a8;
	}

	public void setA9(AnalysisClientChartBean a9) {
		this.a9 = a9;
	}

	public void setA10(AnalysisClientChartBean a10) {
		this.a10 = a10;
	}

	public void setA11(AnalysisClientChartBean a11) {
		this.a11 = a11;
	}

	public void setA12(AnalysisClientChartBean a12) {
		this.a12 = a12;
	}

	public void setA13(AnalysisClientChartBean a13) {
		this.a13 = a13;
	}

	public void setA14(AnalysisClientChartBean a14) {
		this.a14 = a14;
	}

	public void setA15(AnalysisClientChartBean a15) {
		this.a15 = a15;
	}

	public void setA16(AnalysisClientChartBean a16) {
		this.a16 = a16;
	}

	public void setA17(AnalysisClientChartBean a17) {
		this.a17 = a17;
	}

	public void setA18(AnalysisClientChartBean a18) {
		this.a18 = a18;
	}

	public void setA19(AnalysisClientChartBean a19) {
		this.a19 = a19;
	}

	public void setA20(AnalysisClientChartBean a20) {
		this.a20 = a20;
	}

	public void setA21(AnalysisClientChartBean a21) {
		this.a21 = a21;
	}

	public void setA22(AnalysisClientChartBean a22) {
		this.a22 = a22;
	}

	public void setA23(AnalysisClientChartBean a23) {
		this.a23 = a23;
	}

	public void setA24(AnalysisClientChartBean a24) {
		this.a24 = a24;
	}

	public void setA25(AnalysisClientChartBean a25) {
		this.a25 = a25;
	}

	public void setA26(AnalysisClientChartBean a26) {
		this.a26 = a26;
	}

	public void setA27(AnalysisClientChartBean a27) {
		this.a27 = a27;
	}

	public void setA28(AnalysisClientChartBean a28) {
		this.a28 = a28;
	}

	public void setA29(AnalysisClientChartBean a29) {
		this.a29 = a29;
	}

	public void setA30(AnalysisClientChartBean a30) {
		this.a30 = a30;
	}

	/**
	 * Nothing stops a value being set for a day the month lacks; the bean does not know the month.
	 */
	public void setA31(AnalysisClientChartBean a31) {
		this.a31 = a31;
	}
}
