/*
 * Exposes StockProductInfo rows with a table name, a message, a key-value filter map and a
 * max-time string as public fields; any of them may be null until assigned.
 */
package com.brarovia.tools.bean;

import com.brarovia.tools.database.db.StockProductInfo;

import java.util.ArrayList;
import java.util.HashMap;

//getshopprodlist的返回值
public class ProductInfoResult extends BaseBean {
    public ArrayList<StockProductInfo> result;
    public String tablename;
    public String tablemsg;
    //服务端返回的filterJson解析后的数据
    public HashMap<String, String> filter;
    //当前表数据中的maxtime
    public String maxtime;
}
