package com.brarovia.tools.view;

/**
 * 通用实现悬停，可判断当前item是否要显示悬停tag
 */
public interface SuspensionItem {
	/**
	 * @return 获取标记显示字段
	 */
	String getSuspensionTag();

	/**
	 * @return 当前条目是否显示悬停tag
	 */
	boolean isShowSuspension();
}
