/*
 * Keeps StockProductSave rows in the greenDAO session supplied by DatabaseManager, with rows
 * matched by the pair of crno and product id. save and saveLatest first look up existing rows for
 * that pair through findByCrnoAndProduct. They then either insert a new row or copy the first
 * match's _id onto the incoming object so that update overwrites the stored row. The finders
 * filter by crno, and some also filter by product id or Editmark; the delete methods reuse those
 * finders before deleting. Every write method except insert catches any exception, prints it and
 * returns false instead of throwing.
 */
package com.brarovia.tools.dao.stock;

import android.content.Context;
import android.text.TextUtils;

import com.brarovia.tools.dao.DatabaseManager;
import com.brarovia.tools.database.db.StockProductSave;
import com.brarovia.tools.greendao.gen.StockProductSaveDao;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StockProductStore {

    /**
     * Obtained from DatabaseManager.getInstance; each method asks it for the DaoSession on every
     * call rather than keeping a session of its own.
     */
    private DatabaseManager daoManager;

    public StockProductStore(Context context) {
        daoManager = DatabaseManager.getInstance(context);
    }

    /**
     * Returns true when the DAO hands back a row id other than -1. save and saveLatest ignore this
     * result, so their outcome does not depend on it.
     */
    public boolean insert(StockProductSave data) {
        boolean result = false;
        long id = daoManager.getDaoSession().getStockProductSaveDao().insert(data);
        if (id != -1) {
            result = true;
        }
        return result;
    }


    public boolean save(StockProductSave data) {
        boolean result = false;
        try {
            List<StockProductSave> saves = findByCrnoAndProduct(data.getCrno(), data.getProductid());
            // Only the first match is used; if several rows share the same crno and product id,
            // the others stay as they are.
            if (CollectionUtils.isEmpty((ArrayList<StockProductSave>) saves)) {
                insert(data);
            } else {
                // Copying the stored _id onto the incoming object makes update overwrite the
                // existing row instead of adding a second row for the same pair.
                data.set_id(saves.get(0).get_id());
                daoManager.getDaoSession().update(data);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Like save, but keeps whichever record has the larger edit time. Edit times are strings
     * parsed as longs, and an empty or null one counts as 0. A non-numeric value makes
     * Long.valueOf throw NumberFormatException, which is caught and turns the result into false.
     */
    public boolean saveLatest(StockProductSave data) {
        boolean result = false;
        try {
            List<StockProductSave> saves = findByCrnoAndProduct(data.getCrno(), data.getProductid());
            if (CollectionUtils.isEmpty((ArrayList<StockProductSave>) saves)) {
                insert(data);
            } else {
                StockProductSave local = saves.get(0);
                long time = 0;
                if (!TextUtils.isEmpty(local.getEdittime())) {
                    time = Long.valueOf(local.getEdittime());
                }
                long newTime = 0;
                if (!TextUtils.isEmpty(data.getEdittime())) {
                    newTime = Long.valueOf(data.getEdittime());
                }

                // Example: stored 200 and incoming 150 rewrites the stored row unchanged. Stored
                // 150 and incoming 150 or 200 replaces it with the incoming data, so a tie goes to
                // the new record.
                if (time > newTime) {
                    daoManager.getDaoSession().update(local);
                } else {
                    data.set_id(local.get_id());
                    daoManager.getDaoSession().update(data);
                }
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns the rows for crno whose Editmark is not "3", with the newest Edittime first.
     */
    public List<StockProductSave> findPendingByCrno(String crno) {
        List<StockProductSave> saves = null;
        org.greenrobot.greendao.query.QueryBuilder<StockProductSave> queryBuilder = daoManager.getDaoSession().queryBuilder(StockProductSave.class);
        queryBuilder.orderDesc(StockProductSaveDao.Properties.Edittime);
        queryBuilder.where(StockProductSaveDao.Properties.Crno.eq(crno));
        queryBuilder.where(StockProductSaveDao.Properties.Editmark.notEq("3"));
        saves = queryBuilder.list();
        return saves;
    }

    /**
     * Returns true only when at least one row matched and all of them were deleted in one
     * transaction. No match gives false, not an error.
     */
    public boolean deleteByCrno(String crno) {
        boolean result = false;
        try {
            List<StockProductSave> saves = findByCrno(crno);
            if (!CollectionUtils.isEmpty((ArrayList<StockProductSave>) saves)) {
                daoManager.getDaoSession().getStockProductSaveDao().deleteInTx(saves);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes every StockProductSave row, whatever its crno.
     */
    public boolean deleteAll() {
        boolean result = false;
        try {
            daoManager.getDaoSession().deleteAll(StockProductSave.class);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public List<StockProductSave> findByCrnoAndProduct(String crno, String productId) {
        List<StockProductSave> saves = null;
        org.greenrobot.greendao.query.QueryBuilder<StockProductSave> queryBuilder = daoManager.getDaoSession().queryBuilder(StockProductSave.class);
        queryBuilder.where(StockProductSaveDao.Properties.Productid.eq(productId));
        queryBuilder.where(StockProductSaveDao.Properties.Crno.eq(crno));
        saves = queryBuilder.list();
        return saves;
    }

    /**
     * Deletes the matched rows one by one, each with its own delete call, unlike deleteByCrno,
     * which uses one transaction.
     */
    public boolean deleteByCrnoAndProduct(String crno, String productId) {
        boolean result = false;
        try {
            List<StockProductSave> saves = findByCrnoAndProduct(crno, productId);
            if (!CollectionUtils.isEmpty((ArrayList<StockProductSave>) saves)) {
                for (StockProductSave data : saves) {
                    daoManager.getDaoSession().delete(data);
                }
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public List<StockProductSave> findByCrno(String crno) {
        List<StockProductSave> saves = null;
        org.greenrobot.greendao.query.QueryBuilder<StockProductSave> queryBuilder = daoManager.getDaoSession().queryBuilder(StockProductSave.class);
        queryBuilder.where(StockProductSaveDao.Properties.Crno.eq(crno));
        saves = queryBuilder.list();
        return saves;
    }


    /**
     * Rows for crno whose Editmark differs from the empty string.
     */
    public List<StockProductSave> findMarkedByCrno(String crno) {
        List<StockProductSave> saves = null;
        org.greenrobot.greendao.query.QueryBuilder<StockProductSave> queryBuilder = daoManager.getDaoSession().queryBuilder(StockProductSave.class);
        queryBuilder.where(StockProductSaveDao.Properties.Crno.eq(crno));
        queryBuilder.where(StockProductSaveDao.Properties.Editmark.notEq(""));
        saves = queryBuilder.list();
        return saves;
    }
}
