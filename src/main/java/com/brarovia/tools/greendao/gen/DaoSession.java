/*
 * Builds the per-session set of greenDAO DAOs for the six entity tables and makes them reachable
 * both by typed getters and by entity class. The constructor clones each table's shared DaoConfig
 * and gives the clone an identity scope of the requested type. It then creates the DAO on that
 * clone and registers it under its entity class. That registration is what lets repositories call
 * queryBuilder(Class) and deleteAll(Class) on the session.
 */
package com.brarovia.tools.greendao.gen;

import com.brarovia.tools.database.db.SearchSave;
import com.brarovia.tools.database.db.SearchStoreSave;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.database.db.StockProductCode;
import com.brarovia.tools.database.db.StockProductInfo;
import com.brarovia.tools.database.db.StockProductSave;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Clones owned by this session, so the identity cache set up on them is not shared with other
     * sessions built from the same map.
     */
    private final DaoConfig searchSaveDaoConfig;
    private final DaoConfig searchStoreSaveDaoConfig;
    private final DaoConfig stockCheckDaoConfig;
    private final DaoConfig stockProductCodeDaoConfig;
    private final DaoConfig stockProductInfoDaoConfig;
    private final DaoConfig stockProductSaveDaoConfig;

    private final SearchSaveDao searchSaveDao;
    private final SearchStoreSaveDao searchStoreSaveDao;
    private final StockCheckDao stockCheckDao;
    private final StockProductCodeDao stockProductCodeDao;
    private final StockProductInfoDao stockProductInfoDao;
    private final StockProductSaveDao stockProductSaveDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // If the map lacks any of the six DAO classes, get returns null and this throws
        // NullPointerException, before any DAO exists.
        searchSaveDaoConfig = daoConfigMap.get(SearchSaveDao.class).clone();
        // With a session scope type, loaded entities are cached per key and the same object comes
        // back on repeat loads; with none, no cache is kept.
        searchSaveDaoConfig.initIdentityScope(type);

        searchStoreSaveDaoConfig = daoConfigMap.get(SearchStoreSaveDao.class).clone();
        searchStoreSaveDaoConfig.initIdentityScope(type);

        stockCheckDaoConfig = daoConfigMap.get(StockCheckDao.class).clone();
        stockCheckDaoConfig.initIdentityScope(type);

        stockProductCodeDaoConfig = daoConfigMap.get(StockProductCodeDao.class).clone();
        stockProductCodeDaoConfig.initIdentityScope(type);

        stockProductInfoDaoConfig = daoConfigMap.get(StockProductInfoDao.class).clone();
        stockProductInfoDaoConfig.initIdentityScope(type);

        stockProductSaveDaoConfig = daoConfigMap.get(StockProductSaveDao.class).clone();
        stockProductSaveDaoConfig.initIdentityScope(type);

        // DAOs are made only after every config is ready, and each is bound to this session.
        searchSaveDao = new SearchSaveDao(searchSaveDaoConfig, this);
        searchStoreSaveDao = new SearchStoreSaveDao(searchStoreSaveDaoConfig, this);
        stockCheckDao = new StockCheckDao(stockCheckDaoConfig, this);
        stockProductCodeDao = new StockProductCodeDao(stockProductCodeDaoConfig, this);
        stockProductInfoDao = new StockProductInfoDao(stockProductInfoDaoConfig, this);
        stockProductSaveDao = new StockProductSaveDao(stockProductSaveDaoConfig, this);

        // Registration keys each DAO by entity class; StockProductCode has no typed getter below,
        // so class-keyed calls are its only route through this session.
        registerDao(SearchSave.class, searchSaveDao);
        registerDao(SearchStoreSave.class, searchStoreSaveDao);
        registerDao(StockCheck.class, stockCheckDao);
        registerDao(StockProductCode.class, stockProductCodeDao);
        registerDao(StockProductInfo.class, stockProductInfoDao);
        registerDao(StockProductSave.class, stockProductSaveDao);
    }

    public SearchSaveDao getSearchSaveDao() {
        return searchSaveDao;
    }

    public SearchStoreSaveDao getSearchStoreSaveDao() {
        return searchStoreSaveDao;
    }

    public StockCheckDao getStockCheckDao() {
        return stockCheckDao;
    }

    public StockProductInfoDao getStockProductInfoDao() {
        return stockProductInfoDao;
    }

    public StockProductSaveDao getStockProductSaveDao() {
        return stockProductSaveDao;
    }

}
