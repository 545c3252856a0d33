/*
 * Root of a greenDAO schema with six entity tables. createAllTables and dropAllTables run each
 * DAO's static table SQL in the same fixed order. The constructor registers the same six DAO
 * classes so that newSession can pass their configs to a DaoSession. The open helpers link
 * SCHEMA_VERSION to SQLite's version check: a new database runs createAllTables, and DevOpenHelper
 * answers a higher version by dropping and recreating every table, which discards all stored rows.
 */
package com.brarovia.tools.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it sends an existing database through
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each CREATE does nothing for a table that already exists.
        SearchSaveDao.createTable(db, ifNotExists);
        SearchStoreSaveDao.createTable(db, ifNotExists);
        StockCheckDao.createTable(db, ifNotExists);
        StockProductCodeDao.createTable(db, ifNotExists);
        StockProductInfoDao.createTable(db, ifNotExists);
        StockProductSaveDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SearchSaveDao.dropTable(db, ifExists);
        SearchStoreSaveDao.dropTable(db, ifExists);
        StockCheckDao.dropTable(db, ifExists);
        StockProductCodeDao.dropTable(db, ifExists);
        StockProductInfoDao.dropTable(db, ifExists);
        StockProductSaveDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw SQLiteDatabase in greenDAO's Database; each registered class gets a DaoConfig
     * in daoConfigMap, which every session shares.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(SearchSaveDao.class);
        registerDaoClass(SearchStoreSaveDao.class);
        registerDaoClass(StockCheckDao.class);
        registerDaoClass(StockProductCodeDao.class);
        registerDaoClass(StockProductInfoDao.class);
        registerDaoClass(StockProductSaveDao.class);
    }

    /**
     * The Session scope keeps one entity object per key within a session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. Upgrades are
     * left to subclasses.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false because onCreate runs only on a new database, where none of the tables exist
            // yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends SchemaOpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // All six tables are dropped before being recreated, so every stored row is lost on
            // any version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
