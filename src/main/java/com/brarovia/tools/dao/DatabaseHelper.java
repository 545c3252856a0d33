/*
 * Opens the app's greenDAO database and hands out one process-wide DaoMaster and DaoSession, both
 * built lazily and cached in static fields so every repository shares them. getDaoSession first
 * makes sure a DaoMaster exists, and getDaoMaster creates it by opening a writable database
 * through a new helper of this class. The session is then made from that master. When the schema
 * version rises, onUpgrade migrates four stock tables through MigrationHelper.
 */
package com.brarovia.tools.dao;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarovia.tools.greendao.gen.DaoMaster;
import com.brarovia.tools.greendao.gen.DaoSession;
import com.brarovia.tools.greendao.gen.StockCheckDao;
import com.brarovia.tools.greendao.gen.StockProductCodeDao;
import com.brarovia.tools.greendao.gen.StockProductInfoDao;
import com.brarovia.tools.greendao.gen.StockProductSaveDao;
import com.brarovia.tools.util.LogUtils;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends DaoMaster.SchemaOpenHelper {
    /**
     * Master and session are static, so they outlive any one helper or Context and are shared by
     * all callers in the process.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        // getDaoMaster opens the database through this helper, so this file name is the one the
        // whole process uses.
        super(context, "yhm.db", null);
    }

    /**
     * When no session exists yet, this builds the master if needed and opens a session from it;
     * later calls return the same session and ignore the context passed in.
     */
    public static DaoSession getDaoSession(Context context) {
        if(daoSession==null){
            if(daoMaster==null){
                daoMaster=getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Synchronized, so concurrent first calls still leave a single cached helper.
     */
    public synchronized static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        LogUtils.debug("version", oldVersion + "---先前和更新之后的版本---"+newVersion);
        // Migration runs only when the stored version is lower than the new one, and only after
        // the superclass handling has run.
        if (oldVersion < newVersion) {
            LogUtils.debug("version", oldVersion + "---先前和更新之后的版本---"+newVersion);
            //迁移这些表的结构和数据
            MigrationHelper.getInstance().migrate(db,StockProductInfoDao.class, StockProductCodeDao.class,StockProductSaveDao.class,StockCheckDao.class);
        }

    }

    /**
     * Asking for the writable database creates or upgrades the file on Android, so onUpgrade can
     * run during this first call.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if(daoMaster==null){
            SQLiteOpenHelper helper = new DatabaseHelper(context);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }

        return daoMaster;
    }

}
