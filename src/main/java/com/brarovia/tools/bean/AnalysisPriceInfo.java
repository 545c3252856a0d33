/*
 * Holds twelve AnalysisGrossProfitBean slots named by numeric ranges, from low_10 through the
 * between ranges up to high_400, with one plain getter and setter per slot. Nothing here fills,
 * computes or checks a slot; each is null until a setter or a deserializer assigns it. Because it
 * extends BaseBean, a breakdown also carries its own error and err_msg.
 */
package com.brarovia.tools.bean;

public class AnalysisPriceInfo extends BaseBean{
	/**
	 * Range names share their edges: 30 ends between10_30 and starts between30_60. Which slot a
	 * value of exactly 30 lands in is decided by whatever fills these slots, not by this class.
	 */
	private AnalysisGrossProfitBean between10_30;
	private AnalysisGrossProfitBean between120_150;
	private AnalysisGrossProfitBean between150_180;
	private AnalysisGrossProfitBean between180_210;
	private AnalysisGrossProfitBean between210_250;
	private AnalysisGrossProfitBean between250_300;
	private AnalysisGrossProfitBean between300_400;
	private AnalysisGrossProfitBean between30_60;
	private AnalysisGrossProfitBean between60_90;
	private AnalysisGrossProfitBean between90_120;
	/**
	 * With low_10 and high_400 closing the two open ends, the ten between names cover 10 to 400
	 * without gaps: 10-30, 30-60, 60-90, 90-120, 120-150, 150-180, 180-210, 210-250, 250-300 and
	 * 300-400.
	 */
	private AnalysisGrossProfitBean high_400;
	private AnalysisGrossProfitBean low_10;
	/**
	 * Getters hand back the stored reference itself. If a caller changes a returned bean, this
	 * object sees the change.
	 */
	public AnalysisGrossProfitBean getBetween10_30() {
		return between10_30;
	}
	public AnalysisGrossProfitBean getBetween120_150() {
		return between120_150;
	}
	public AnalysisGrossProfitBean getBetween150_180() {
		return between150_180;
	}
	public AnalysisGrossProfitBean getBetween180_210() {
		return between180_210;
	}
	public AnalysisGrossProfitBean getBetween210_250() {
		return between210_250;
	}
	public AnalysisGrossProfitBean getBetween250_300() {
		return between250_300;
	}
	public AnalysisGrossProfitBean getBetween300_400() {
		return between300_400;
	}
	public AnalysisGrossProfitBean getBetween30_60() {
		return between30_60;
	}
	public AnalysisGrossProfitBean getBetween60_90() {
		return between60_90;
	}
	public AnalysisGrossProfitBean getBetween90_120() {
		return between90_120;
	}
	public AnalysisGrossProfitBean getHigh_400() {
		return high_400;
	}
	public AnalysisGrossProfitBean getLow_10() {
		return low_10;
	}
	/**
	 * Setters store the given reference as is, null included, with no copy and no check.
	 */
	public void setBetween10_30(AnalysisGrossProfitBean between10_30) {
		this.between10_30 = between10_30;
	}
	public void setBetween120_150(AnalysisGrossProfitBean between120_150) {
		this.between120_150 = between120_150;
	}
	public void setBetween150_180(AnalysisGrossProfitBean between150_180) {
		this.between150_180 = between150_180;
	}
	public void setBetween180_210(AnalysisGrossProfitBean between180_210) {
		this.between180_210 = between180_210;
	}
	public void setBetween210_250(AnalysisGrossProfitBean between210_250) {
		this.between210_250 = between210_250;
	}
	public void setBetween250_300(AnalysisGrossProfitBean between250_300) {
		this.between250_300 = between250_300;
	}
	public void setBetween300_400(AnalysisGrossProfitBean between300_400) {
		this.between300_400 = between300_400;
	}
	public void setBetween30_60(AnalysisGrossProfitBean between30_60) {
		this.between30_60 = between30_60;
	}
	public void setBetween60_90(AnalysisGrossProfitBean between60_90) {
		this.between60_90 = between60_90;
	}
	public void setBetween90_120(AnalysisGrossProfitBean between90_120) {
		this.between90_120 = between90_120;
	}
	public void setHigh_400(AnalysisGrossProfitBean high_400) {
		this.high_400 = high_400;
	}
	public void setLow_10(AnalysisGrossProfitBean low_10) {
		this.low_10 = low_10;
	}

	
}
