/*
 * Searches and clears StockProductInfo rows for a stock check. searchProducts turns the check's
 * pdtype into a filter mode and builds a raw SQL clause joining each product to its rows in
 * STOCK_PRODUCT_CODE. Every mode skips products whose editmark is '3' and matches the keyword
 * against the product's store code, barcode and name, and against the joined code row's barcode
 * and product id. Depending on the mode, the search adds nothing, a goodstypecode prefix, a brand
 * id, or a list of product ids taken from goodstypecode.
 */
package com.brarovia.tools.dao.stock;

import android.content.Context;

import com.brarovia.tools.dao.DatabaseManager;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.database.db.StockProductInfo;
import com.brarovia.tools.greendao.gen.StockProductCodeDao;
import com.brarovia.tools.greendao.gen.StockProductInfoDao;
import com.brarovia.tools.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点货品数据
 */
public class StockProductInfoRepository {

    private DatabaseManager dbManager;

    public StockProductInfoRepository(Context context) {
        dbManager = DatabaseManager.getInstance(context);
    }

    public boolean deleteAll() {
        boolean isOk = false;
        try {
            dbManager.getDaoSession().deleteAll(StockProductInfo.class);
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * greenDAO's queryRawCreate places the clause after SELECT T.* FROM the product table aliased
     * T, which is why columns are qualified with T and the join uses C. The keyword is bound as
     * given to each LIKE, so the caller supplies any % wildcards; without them LIKE compares the
     * whole value, ignoring ASCII case in SQLite. No DISTINCT is used, so a product with several
     * matching code rows can appear once per matching row.
     */
    public List<StockProductInfo> searchProducts(StockCheck stockCheck, String keyword) {
        List<StockProductInfo> list;
        int filterType = -1;
        // Only the exact strings 0 to 3 select a mode; anything else leaves -1 and falls to
        // default, while a null pdtype throws NullPointerException from the string switch.
        switch (stockCheck.pdtype) {
            case "0":
                filterType = 0;
                break;
            case "1":
                filterType = 1;
                break;
            case "2":
                filterType = 2;
                break;
            case "3":
                filterType = 3;
                break;
            default:
                break;
        }
        switch (filterType) {
            case 0:
                //按库存盘点，查询条件不过滤任何数据
                String sql = " LEFT JOIN STOCK_PRODUCT_CODE C ON T." + StockProductInfoDao.Properties.Id.columnName + "=C." + StockProductCodeDao.Properties.Productid.columnName + " WHERE T." + StockProductInfoDao.Properties.Editmark.columnName + " <> '3' AND (T." + StockProductInfoDao.Properties.Storecode.columnName + " like ? or T." + StockProductInfoDao.Properties.Barcode.columnName + " like ? or T." + StockProductInfoDao.Properties.Name.columnName + " like ? or C." + StockProductCodeDao.Properties.Barcode.columnName + " like ? or C." + StockProductCodeDao.Properties.Productid.columnName + " like ?)";
                list = dbManager.getDaoSession().getStockProductInfoDao().queryRawCreate(sql, keyword, keyword, keyword, keyword, keyword).list();
                break;
            case 1:
                //按商品分类盘点，过滤指定商品分类的货品
                String goodsTypeCode = stockCheck.goodstypecode + "%";
                String typeCodeFilter = " LEFT JOIN STOCK_PRODUCT_CODE C ON T." + StockProductInfoDao.Properties.Id.columnName + "=C." + StockProductCodeDao.Properties.Productid.columnName + " WHERE T." + StockProductInfoDao.Properties.Editmark.columnName + " <> '3' AND T." + StockProductInfoDao.Properties.Goodstypecode.columnName + " like ? AND (T." + StockProductInfoDao.Properties.Storecode.columnName + " like ? or T." + StockProductInfoDao.Properties.Barcode.columnName + " like ? or T." + StockProductInfoDao.Properties.Name.columnName + " like ? or C." + StockProductCodeDao.Properties.Barcode.columnName + " like ? or C." + StockProductCodeDao.Properties.Productid.columnName + " like ?)";
                list = dbManager.getDaoSession().getStockProductInfoDao().queryRawCreate(typeCodeFilter, goodsTypeCode, keyword, keyword, keyword, keyword, keyword).list();
                break;
            case 2:
                //按品牌盘点，过滤指定品牌的货品
                String brand = " LEFT JOIN STOCK_PRODUCT_CODE C ON T." + StockProductInfoDao.Properties.Id.columnName + "=C." + StockProductCodeDao.Properties.Productid.columnName + " WHERE T." + StockProductInfoDao.Properties.Editmark.columnName + " <> '3' AND T." + StockProductInfoDao.Properties.Brandid.columnName + " =? AND (T." + StockProductInfoDao.Properties.Storecode.columnName + " like ? or T." + StockProductInfoDao.Properties.Barcode.columnName + " like ? or T." + StockProductInfoDao.Properties.Name.columnName + " like ? or C." + StockProductCodeDao.Properties.Barcode.columnName + " like ? or C." + StockProductCodeDao.Properties.Productid.columnName + " like ?)";
                // Here goodstypecode is bound as the brand id and compared with =, not LIKE.
                list = dbManager.getDaoSession().getStockProductInfoDao().queryRawCreate(brand, stockCheck.goodstypecode, keyword, keyword, keyword, keyword, keyword).list();
                break;
            case 3:
                //按自定义盘点，只查询指定id的货品
                String[] typeCodes = stockCheck.goodstypecode.split(",");
                List<Object> arguments = new ArrayList<>();
                String typeIds = " LEFT JOIN STOCK_PRODUCT_CODE C ON T." + StockProductInfoDao.Properties.Id.columnName + "=C." + StockProductCodeDao.Properties.Productid.columnName + " WHERE T." + StockProductInfoDao.Properties.Editmark.columnName + " <> '3' AND T." + StockProductInfoDao.Properties.Id.columnName + " IN (";
                for (int i = 0; i < typeCodes.length; i++) {
                    // One placeholder per id keeps the ids as bound parameters instead of SQL
                    // text.
                    typeIds += "?,";
                    arguments.add(typeCodes[i]);
                }

                // Drops the comma after the last placeholder, so the clause reads IN (?,?,? before
                // ') ' is added.
                typeIds = StringUtils.removeSuffix(typeIds, ",");
                typeIds += ") " + "AND (T." + StockProductInfoDao.Properties.Storecode.columnName + " like ? or T." + StockProductInfoDao.Properties.Barcode.columnName + " like ? or T." + StockProductInfoDao.Properties.Name.columnName + " like ? or C." + StockProductCodeDao.Properties.Barcode.columnName + " like ? or C." + StockProductCodeDao.Properties.Productid.columnName + " like ?)";
                // Keyword arguments go after the ids because their placeholders come after the IN
                // list; binding order must follow placeholder order.
                arguments.add(keyword);
                arguments.add(keyword);
                arguments.add(keyword);
                arguments.add(keyword);
                arguments.add(keyword);

                // The list variant is used because the argument count depends on how many ids
                // there are.
                list = dbManager.getDaoSession().getStockProductInfoDao().queryRawCreateListArgs(typeIds, arguments).list();
                break;
            default:
                //无效的pdtype，不过滤任何数据
                sql = " LEFT JOIN STOCK_PRODUCT_CODE C ON T." + StockProductInfoDao.Properties.Id.columnName + "=C." + StockProductCodeDao.Properties.Productid.columnName + " WHERE T." + StockProductInfoDao.Properties.Editmark.columnName + " <> '3' AND (T." + StockProductInfoDao.Properties.Storecode.columnName + " like ? or T." + StockProductInfoDao.Properties.Barcode.columnName + " like ? or T." + StockProductInfoDao.Properties.Name.columnName + " like ? or C." + StockProductCodeDao.Properties.Barcode.columnName + " like ? or C." + StockProductCodeDao.Properties.Productid.columnName + " like ?)";
                list = dbManager.getDaoSession().getStockProductInfoDao().queryRawCreate(sql, keyword, keyword, keyword, keyword, keyword).list();
                break;
        }

        return list;
    }
}
