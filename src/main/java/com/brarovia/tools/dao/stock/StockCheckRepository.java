/*
 * Stores and looks up StockCheck records through the shared DaoSession, matching by exact crno or
 * checkno. Deletion removes every record carrying the given check's crno rather than the passed
 * object itself. Inserting replaces any existing record with the same key.
 */
package com.brarovia.tools.dao.stock;

import android.content.Context;

import com.brarovia.tools.dao.DatabaseManager;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.greendao.gen.StockCheckDao;
import com.brarovia.tools.util.CollectionUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点
 */
public class StockCheckRepository {

    private DatabaseManager dbManager;

    public StockCheckRepository(Context context) {
        dbManager = DatabaseManager.getInstance(context);
    }

    /**
     * isOk is true whenever no exception is thrown, whether or not a record with this crno
     * existed. Any records with this crno are removed.
     */
    public boolean delete(StockCheck check) {
        boolean isOk = false;
        try {
            // Only check.getCrno() is used, so any StockCheck with the right crno deletes the
            // matching rows.
            ArrayList<StockCheck> all = (ArrayList<StockCheck>) findByCrno(check.getCrno());
            if (!CollectionUtils.isEmpty(all)) {
                dbManager.getDaoSession().getStockCheckDao().deleteInTx(all);
            }

            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public boolean insert(StockCheck check) {
        // insertOrReplace overwrites a row with the same primary key instead of adding one; the
        // result is true when the returned row id is not -1.
        boolean result = dbManager.getDaoSession().getStockCheckDao().insertOrReplace(check) != -1;
        return result;
    }

    public List<StockCheck> findByCrno(String crno) {
        QueryBuilder queryBuilder = dbManager.getDaoSession().queryBuilder(StockCheck.class);
        queryBuilder.where(StockCheckDao.Properties.Crno.eq(crno));
        List<StockCheck> list = queryBuilder.list();
        return list;
    }

    public List<StockCheck> getAllOrderedById() {
        QueryBuilder queryBuilder = dbManager.getDaoSession().queryBuilder(StockCheck.class);
        // Highest _id first.
        queryBuilder.orderDesc(StockCheckDao.Properties._id);
        List<StockCheck> list = queryBuilder.list();
        return list;
    }

    public boolean deleteAll() {
        boolean isOk = false;
        try {
            // Clears the table; the result is false only when an exception is caught.
            dbManager.getDaoSession().deleteAll(StockCheck.class);
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public List<StockCheck> findByCheckno(String checkno) {
        QueryBuilder queryBuilder = dbManager.getDaoSession().queryBuilder(StockCheck.class);
        // Exact equality; several records can share a checkno, and all of them are returned.
        queryBuilder.where(StockCheckDao.Properties.Checkno.eq(checkno));
        List<StockCheck> list = queryBuilder.list();
        return list;
    }
}
