/*
 * Groups two public lists, StockCheck rows in result1 and StockProduct rows in result2, both null
 * until assigned.
 */
package com.brarovia.tools.bean;

import com.brarovia.tools.database.db.StockCheck;

import java.util.ArrayList;

public class StockCommit extends BaseBean {
    public ArrayList<StockCheck> result1;
    public ArrayList<StockProduct> result2;
}
