/*
 * Wraps a list of AdjustPriceData entries under data; null until set.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class AdjustPriceRecordListResult extends BaseBean
{
	private List<AdjustPriceData> data;

	public List<AdjustPriceData> getData()
	{
		return data;
	}

	public void setData(List<AdjustPriceData> data)
	{
		this.data = data;
	}
}
