/*
 * Exposes a public ArrayList of StockCheck rows under result, null until assigned.
 */
package com.brarovia.tools.bean;

import com.brarovia.tools.database.db.StockCheck;

import java.util.ArrayList;

public class StockCheckResult extends BaseBean {
    public ArrayList<StockCheck> result;
}
