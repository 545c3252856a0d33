/*
 * Exposes a public ArrayList of StockProduct under result, null until assigned.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class StockProductResult extends BaseBean {
    public ArrayList<StockProduct> result;
}
