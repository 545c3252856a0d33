/*
 * Exposes a public ArrayList of StockHouseBean under result, null until assigned.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class StockHouseResult extends BaseBean {
    public ArrayList<StockHouseBean> result;
}
