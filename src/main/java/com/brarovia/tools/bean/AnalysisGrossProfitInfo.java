/*
 * Groups the twelve margin buckets of one analysis, each holding a whole AnalysisGrossProfitBean,
 * with one getter and one setter per bucket and no logic of its own. A margin of 37% belongs to
 * low_p_35_40 by the bucket names. Nothing here sorts values into buckets, so that choice is made
 * before the setters are called.
 */
package com.brarovia.tools.bean;

/**
 * Twelve gross-margin buckets in percent, each an AnalysisGrossProfitBean field: low_p_10 under
 * 10%, low_p_10_15 to low_p_55_60 in steps of 5, and high_p_60 over 60%. Unset buckets stay null.
 */
public class AnalysisGrossProfitInfo extends BaseBean {
	/**
	 * Field names keep their underscores, so the bean properties derived from the accessors are
	 * low_p_10, low_p_10_15 and so on, matching the field names exactly.
	 */
	private AnalysisGrossProfitBean low_p_10;
	private AnalysisGrossProfitBean low_p_10_15;
	private AnalysisGrossProfitBean low_p_15_20;
	private AnalysisGrossProfitBean low_p_20_25;
	private AnalysisGrossProfitBean low_p_25_30;
	private AnalysisGrossProfitBean low_p_30_35;
	private AnalysisGrossProfitBean low_p_35_40;
	private AnalysisGrossProfitBean low_p_40_45;
	private AnalysisGrossProfitBean low_p_45_50;
	private AnalysisGrossProfitBean low_p_50_55;
	private AnalysisGrossProfitBean low_p_55_60;
	private AnalysisGrossProfitBean high_p_60;

	/**
	 * Accessors run in alphabetical order, with high_p_60 first, not in margin order. Code that
	 * walks the buckets from lowest to highest must call them in field order and check each result
	 * for null.
	 */
	public AnalysisGrossProfitBean getHigh_p_60() {
		return high_p_60;
	}

	public AnalysisGrossProfitBean getLow_p_10() {
		return low_p_10;
	}

	public AnalysisGrossProfitBean getLow_p_10_15() {
		return low_p_10_15;
	}

	public AnalysisGrossProfitBean getLow_p_15_20() {
		return low_p_15_20;
	}

	public AnalysisGrossProfitBean getLow_p_20_25() {
		return low_p_20_25;
	}

	public AnalysisGrossProfitBean getLow_p_25_30() {
		return low_p_25_30;
	}

	public AnalysisGrossProfitBean getLow_p_30_35() {
		return low_p_30_35;
	}

	public AnalysisGrossProfitBean getLow_p_35_40() {
		return low_p_35_40;
	}

	public AnalysisGrossProfitBean getLow_p_40_45() {
		return low_p_40_45;
	}

	public AnalysisGrossProfitBean getLow_p_45_50() {
		return low_p_45_50;
	}

	public AnalysisGrossProfitBean getLow_p_50_55() {
		return low_p_50_55;
	}

	public AnalysisGrossProfitBean getLow_p_55_60() {
		return low_p_55_60;
	}

	public void setHigh_p_60(AnalysisGrossProfitBean high_p_60) {
		this.high_p_60 = high_p_60;
	}

	public void setLow_p_10(AnalysisGrossProfitBean low_p_10) {
		this.low_p_10 = low_p_10;
	}

	public void setLow_p_10_15(AnalysisGrossProfitBean low_p_10_15) {
		this.low_p_10_15 = low_p_10_15;
	}

	public void setLow_p_15_20(AnalysisGrossProfitBean low_p_15_20) {
		this.low_p_15_20 = low_p_15_20;
	}

	public void setLow_p_20_25(AnalysisGrossProfitBean low_p_20_25) {
		this.low_p_20_25 = low_p_20_25;
	}

	public void setLow_p_25_30(AnalysisGrossProfitBean low_p_25_30) {
		this.low_p_25_30 = low_p_25_30;
	}

	public void setLow_p_30_35(AnalysisGrossProfitBean low_p_30_35) {
		this.low_p_30_35 = low_p_30_35;
	}

	public void setLow_p_35_40(AnalysisGrossProfitBean low_p_35_40) {
		this.low_p_35_40 = low_p_35_40;
	}

	public void setLow_p_40_45(AnalysisGrossProfitBean low_p_40_45) {
		this.low_p_40_45 = low_p_40_45;
	}

	public void setLow_p_45_50(AnalysisGrossProfitBean low_p_45_50) {
		this.low_p_45_50 = low_p_45_50;
	}

	public void setLow_p_50_55(AnalysisGrossProfitBean low_p_50_55) {
		this.low_p_50_55 = low_p_50_55;
	}

	public void setLow_p_55_60(AnalysisGrossProfitBean low_p_55_60) {
		this.low_p_55_60 = low_p_55_60;
	}
}
