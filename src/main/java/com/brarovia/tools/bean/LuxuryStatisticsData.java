/*
 * Pairs an overall LuxuryGoodsStatisticsAllData in count with a list of per-item
 * LuxuryGoodsStatisticsData; the overall figures are stored as given, not summed from the list
 * here.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class LuxuryStatisticsData extends BaseBean {

	private LuxuryGoodsStatisticsAllData count;
	private List<LuxuryGoodsStatisticsData> list;
	
	public LuxuryGoodsStatisticsAllData getCount() {		return count;	}
	public List<LuxuryGoodsStatisticsData> getList() {		return list;	}
	public void setCount(LuxuryGoodsStatisticsAllData count) {		this.count = count;	}
	public void setList(List<LuxuryGoodsStatisticsData> list) {		this.list = list;	}
	

}
