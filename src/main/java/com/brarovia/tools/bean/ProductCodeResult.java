/*
 * Exposes a list of StockProductCode rows and a table name as public fields, with no accessors.
 */
package com.brarovia.tools.bean;

import com.brarovia.tools.database.db.StockProductCode;

import java.util.ArrayList;

//getbarcode的返回值
public class ProductCodeResult extends BaseBean {
    public ArrayList<StockProductCode> result;
    public String tablename;
}
