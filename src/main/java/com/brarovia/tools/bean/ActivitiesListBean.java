/*
 * Holds one activity: message, title, id, time, address, mobile, sub web name, share data and a
 * goods list. Every accessor stores or returns its field unchanged, and unset fields read null.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class ActivitiesListBean  extends BaseBean
{
	private String message; //提示消息
	private String title; // 标题
	private String id;  //活动id
	private String time; // 时间
	private String address;
	private String mobile;
	private String subWebName;
	private ShareBean share;
	/**
	 * Typed as ArrayList, not List, so setGoods accepts only an ArrayList. getGoods returns the
	 * stored list itself.
	 */
	private ArrayList<GoodsData> goods;
	public String getAddress()
	{
		return address;
	}
	public ArrayList<GoodsData> getGoods()
	{
		return goods;
	}
	public String getId()
	{
		return id;
	}
	public String getMessage()
	{
		return message;
	}
	public String getMobile()
	{
		return mobile;
	}
	public ShareBean getShare()
	{
		return share;
	}
	public String getSubWebName()
	{
		return subWebName;
	}
	public String getTime()
	{
		return time;
	}
	public String getTitle()
	{
		return title;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public void setGoods(ArrayList<GoodsData> goods)
	{
		this.goods = goods;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public void setMessage(String message)
	{
		this.message = message;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	public void setShare(ShareBean share)
	{
		this.share = share;
	}
	public void setSubWebName(String subWebName)
	{
		this.subWebName = subWebName;
	}
	public void setTime(String time)
	{
		this.time = time;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	
}
