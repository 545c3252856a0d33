/*
 * Holds one adjusted item: barcode, id, model, name, price and vipPrice with their pre values, and
 * inventory. Accessors pass values through without checks.
 */
package com.brarovia.tools.bean;

public class AdjustPriceReordDetailData extends BaseBean
{


	private String barcode;
	private String id;
	private String model;
	private String name;
	/**
	 * prePrice and preVipPrice sit beside price and vipPrice. All four are Strings, so comparing
	 * them needs parsing first.
	 */
	private String prePrice;
	private String preVipPrice;
	private String price;
	private String vipPrice;

	/**
	 * The only numeric field; as a double it reads 0.0 when never set, unlike the String fields,
	 * which read null.
	 */
	private double inventory;

	public String getBarcode()
	{
		return barcode;
	}

	public String getId()
	{
		return id;
	}

	public double getInventory()
	{
		return inventory;
	}

	public String getModel()
	{
		return model;
	}

	public String getName()
	{
		return name;
	}

	public String getPrePrice()
	{
		return prePrice;
	}

	public String getPreVipPrice()
	{
		return preVipPrice;
	}

	public String getPrice()
	{
		return price;
	}

	public String getVipPrice()
	{
		return vipPrice;
	}

	public void setBarcode(String barcode)
	{
		this.barcode = barcode;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setInventory(double inventory)
	{
		this.inventory = inventory;
	}

	public void setModel(String model)
	{
		this.model = model;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPrePrice(String prePrice)
	{
		this.prePrice = prePrice;
	}

	public void setPreVipPrice(String preVipPrice)
	{
		this.preVipPrice = preVipPrice;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setVipPrice(String vipPrice)
	{
		this.vipPrice = vipPrice;
	}

}
