/*
 * Wraps the shared DaoSession to clear the StockProductCode table; deleteAll returns true unless
 * the session throws.
 */
package com.brarovia.tools.dao.stock;

import android.content.Context;

import com.brarovia.tools.dao.DatabaseManager;
import com.brarovia.tools.database.db.StockProductCode;

/**
 * 货品条码对应表
 */
public class StockProductCodeRepository {

    private DatabaseManager dbManager;

    public StockProductCodeRepository(Context context) {
        dbManager = DatabaseManager.getInstance(context);
    }


    public boolean deleteAll() {
        boolean isOk = false;
        try {
            // Reaches the DAO through the session's class-keyed lookup, since DaoSession offers no
            // typed getter for this table.
            dbManager.getDaoSession().deleteAll(StockProductCode.class);
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }
}
