/*
 * Wraps the list of AdjustPriceReordDetailData rows under data. The getter returns the stored list
 * itself.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class AdjustPriceRecordDetailResult extends BaseBean
{
	private List<AdjustPriceReordDetailData> data;

	public List<AdjustPriceReordDetailData> getData()
	{
		return data;
	}

	public void setData(List<AdjustPriceReordDetailData> data)
	{
		this.data = data;
	}
	
}
