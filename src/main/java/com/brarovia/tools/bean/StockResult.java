/*
 * Exposes a public ArrayList of StockBatchBean under result, null until assigned.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class StockResult extends BaseBean {
    public ArrayList<StockBatchBean> result;
}
