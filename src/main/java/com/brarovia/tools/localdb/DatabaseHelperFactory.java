/*
 * Creates the SQLiteOpenHelper for the local database that holds the PushDataStore table, at
 * schema version 1.
 */
package com.brarovia.tools.localdb;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 类描述：数据库的创建和更新
 */
public class DatabaseHelperFactory {

    /**
     * 创建数据库
     */
    public static OpenHelper createHelper(Context context) {
        // Makes a new helper on every call, so each PushDataStore has its own.
        return new OpenHelper(context, "gongyouh_charman.db", null, 1);
    }

    public static class OpenHelper extends SQLiteOpenHelper {


        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A failure while creating the table is printed and swallowed rather than stopping the
            // database from opening.
            try {
                db.execSQL(PushDataStore.createTableSql);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops the table and recreates it empty, so every stored record is lost.
            db.execSQL("DROP TABLE IF EXISTS " + PushDataStore.TABLE_NAME);
            onCreate(db);
        }
    }

}
