/*
 * Keeps a short list of SearchSave entries, one per name, capped at maxCount rows. save deletes
 * rows whose name equals the new entry's name, inserts the entry, and then calls trimExcess.
 * trimExcess reloads every row and deletes those beyond the cap from the front of the loaded list.
 * Reads come back either in loadAll order or by descending _id, and all access goes through the
 * shared session from DatabaseManager.
 */
package com.brarovia.tools.dao.stock;

import com.brarovia.tools.MyApplication;
import com.brarovia.tools.dao.DatabaseManager;
import com.brarovia.tools.database.db.SearchSave;
import com.brarovia.tools.greendao.gen.SearchSaveDao;
import com.brarovia.tools.util.CollectionUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchSaveRepository {

    /**
     * Cap kept by trimExcess: with 12 rows nothing is removed, and the insert that makes 13
     * triggers one deletion.
     */
    private int maxCount = 12;
    private DatabaseManager dbManager;

    public SearchSaveRepository() {
        dbManager = DatabaseManager.getInstance(MyApplication.getInstance());
    }

    public boolean save(SearchSave searchSave) {

        /**
         * 存入之前先从数据库中去掉相同的数据记录
         */

        ArrayList<SearchSave> search = (ArrayList<SearchSave>) findByName(searchSave.getName());


        if (!CollectionUtils.isEmpty(search)) {


            for (SearchSave saveSearch : search) {

                // deleteByName removes every row with that name, so the first pass clears them
                // all; any further passes find none and return false.
                deleteByName(saveSearch.getName());

            }

        }


        // The result reflects only the insert; a failed or skipped trim does not change it.
        boolean result = dbManager.getDaoSession().getSearchSaveDao().insert(searchSave) != -1;
        trimExcess();
        return result;

    }

    public boolean trimExcess() {
        boolean isOk = false;
        try {
            List<SearchSave> all = getAll();
            List<SearchSave> excess = new ArrayList<>();
            //超出 maxCount 的部分从列表头部删除
            if (all.size() > maxCount) {
                // Example: 15 rows give subList(0, 3), so the first three rows in loadAll order
                // are deleted and twelve remain.
                excess.addAll(all.subList(0, all.size() - maxCount));
            }
            if (!CollectionUtils.isEmpty(excess)) {
                dbManager.getDaoSession().getSearchSaveDao().deleteInTx(excess);
                isOk = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // False both when nothing exceeded the cap and when an exception was caught.
        return isOk;

    }

    public ArrayList<SearchSave> getAll() {
        ArrayList<SearchSave> arrayList = (ArrayList<SearchSave>) dbManager.getDaoSession().getSearchSaveDao().loadAll();


        return arrayList;

    }

    public List<SearchSave> getAllOrderedById() {
        QueryBuilder queryBuilder = dbManager.getDaoSession().queryBuilder(SearchSave.class);
        // Highest _id first.
        queryBuilder.orderDesc(SearchSaveDao.Properties._id);
        List<SearchSave> list = queryBuilder.list();
        return list;
    }

    public boolean deleteByName(String value) {
        boolean isOk = false;
        try {
            ArrayList<SearchSave> searchSave = (ArrayList<SearchSave>) findByName(value);
            if (!CollectionUtils.isEmpty(searchSave)) {
                dbManager.getDaoSession().getSearchSaveDao().deleteInTx(searchSave);
                isOk = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public List<SearchSave> findByName(String name) {
        QueryBuilder queryBuilder = dbManager.getDaoSession().queryBuilder(SearchSave.class);
        // Exact match on name, not a LIKE pattern.
        queryBuilder.where(SearchSaveDao.Properties.Name.eq(name));
        List<SearchSave> list = queryBuilder.list();
        return list;
    }



    /**
     * Clears the whole table and returns false only when an exception is caught.
     */
    public boolean deleteAll() {
        boolean isOk = false;
        try {
            dbManager.getDaoSession().deleteAll(SearchSave.class);
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }
}
