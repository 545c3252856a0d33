/*
 * Process-wide entry point that repositories use to reach the shared DaoSession; it keeps the
 * first Context it is given and passes it to DatabaseHelper on each session request.
 */
package com.brarovia.tools.dao;

import android.content.Context;

import com.brarovia.tools.greendao.gen.DaoSession;

public class DatabaseManager {
    private Context context;
    private static DatabaseManager instance = null;

    public DatabaseManager(Context context) {
        this.context = context;
        new DatabaseHelper(this.context);
    }

    /**
     * Double-checked creation: only the first caller's context is kept, and contexts passed later
     * are ignored.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }


    public DaoSession getDaoSession() {
        return DatabaseHelper.getDaoSession(this.context);
    }


}
