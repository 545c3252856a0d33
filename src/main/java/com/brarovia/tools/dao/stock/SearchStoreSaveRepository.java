/*
 * Keeps recent SearchStoreSave entries in their own table, with at most one row per name and no
 * more than maxCount rows, following the same steps as SearchSaveRepository. Saving first deletes
 * rows with an equal name, then inserts and trims. Trimming loads the full table and deletes the
 * leading rows of that list until maxCount are left. Each method fetches the DAO from the shared
 * DatabaseManager session at call time.
 */
package com.brarovia.tools.dao.stock;

import com.brarovia.tools.MyApplication;
import com.brarovia.tools.dao.DatabaseManager;
import com.brarovia.tools.database.db.SearchStoreSave;
import com.brarovia.tools.greendao.gen.SearchStoreSaveDao;
import com.brarovia.tools.util.CollectionUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreSaveRepository {

    /**
     * With maxCount 12, a table of 14 rows after an insert loses its first two loaded rows.
     */
    private int maxCount = 12;
    private DatabaseManager dbManager;

    public SearchStoreSaveRepository() {
        dbManager = DatabaseManager.getInstance(MyApplication.getInstance());
    }

    public boolean save(SearchStoreSave searchStoreSave) {

        /**
         * 存入之前先从数据库中去掉相同的数据记录
         */

        ArrayList<SearchStoreSave> search = (ArrayList<SearchStoreSave>) findByName(searchStoreSave.getName());


        // An empty result means this name is new, so nothing is removed before the insert.
        if (!CollectionUtils.isEmpty(search)) {


            for (SearchStoreSave saveSearch : search) {

                deleteByName(saveSearch.getName());

            }

        }


        // The trim runs after the insert so the new row counts toward the cap; if the trim fails,
        // the insert still stands and save still reports its result.
        boolean result = dbManager.getDaoSession().getSearchStoreSaveDao().insert(searchStoreSave) != -1;
        trimExcess();
        return result;

    }

    public boolean trimExcess() {
        boolean isOk = false;
        try {
            List<SearchStoreSave> all = getAll();
            List<SearchStoreSave> excess = new ArrayList<>();
            //超出 maxCount 的部分从列表头部删除
            if (all.size() > maxCount) {
                // The subList end is size minus maxCount, which is at least 1 inside this branch.
                excess.addAll(all.subList(0, all.size() - maxCount));
            }
            if (!CollectionUtils.isEmpty(excess)) {
                dbManager.getDaoSession().getSearchStoreSaveDao().deleteInTx(excess);
                isOk = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOk;

    }

    public ArrayList<SearchStoreSave> getAll() {
        ArrayList<SearchStoreSave> arrayList = (ArrayList<SearchStoreSave>) dbManager.getDaoSession().getSearchStoreSaveDao().loadAll();


        return arrayList;

    }

    /**
     * Sorted by descending _id rather than in loadAll order.
     */
    public List<SearchStoreSave> getAllOrderedById() {
        QueryBuilder queryBuilder = dbManager.getDaoSession().queryBuilder(SearchStoreSave.class);
        queryBuilder.orderDesc(SearchStoreSaveDao.Properties._id);
        List<SearchStoreSave> list = queryBuilder.list();
        return list;
    }

    public boolean deleteByName(String value) {
        boolean isOk = false;
        try {
            // All rows sharing the name are deleted in one transaction; the result is true only
            // when at least one existed.
            ArrayList<SearchStoreSave> searchStoreSave = (ArrayList<SearchStoreSave>) findByName(value);
            if (!CollectionUtils.isEmpty(searchStoreSave)) {
                dbManager.getDaoSession().getSearchStoreSaveDao().deleteInTx(searchStoreSave);
                isOk = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public List<SearchStoreSave> findByName(String name) {
        QueryBuilder queryBuilder = dbManager.getDaoSession().queryBuilder(SearchStoreSave.class);
        queryBuilder.where(SearchStoreSaveDao.Properties.Name.eq(name));
        List<SearchStoreSave> list = queryBuilder.list();
        return list;
    }



    public boolean deleteAll() {
        boolean isOk = false;
        try {
            // Returns true unless the session throws.
            dbManager.getDaoSession().deleteAll(SearchStoreSave.class);
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }
}
