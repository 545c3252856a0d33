/*
 * Records send times as text in a single SQLite table, so that a caller can check whether a given
 * time was already stored. insert first deletes rows with the same value, which keeps at most one
 * row per send time as long as all writes go through it. Each method opens the database from its
 * helper and closes it again before returning. Values are embedded with
 * DatabaseUtils.sqlEscapeString, which wraps them in single quotes and doubles any quote inside.
 */
package com.brarovia.tools.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

/**
 * 类描述：推送数据记录表
 */
public class PushDataStore {
    private static String idColumn = "ID";

    private static String sendTimeColumn = "SEND_TIME";

    static final String TABLE_NAME = "RONG_PUSH_DATA";

    /**
     * Resulting statement: CREATE TABLE IF NOT EXISTS RONG_PUSH_DATA (ID INTEGER primary key
     * autoincrement, SEND_TIME VARCHAR(200) ).
     */
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + idColumn
            + " INTEGER primary key autoincrement, " + sendTimeColumn + " VARCHAR(200) )";

    private String selectAllSql = "select * from " + TABLE_NAME;

    DatabaseHelperFactory.OpenHelper helper = null;

    public PushDataStore(Context context) {
        helper = DatabaseHelperFactory.createHelper(context);
    }

    /**
     * Builds the shared filter. For example, 123 becomes " where SEND_TIME='123' " and a'b becomes
     * 'a''b'. String.valueOf turns a null argument into the text null, which is then quoted like
     * any other value.
     */
    private String whereSendTime(String sendTime) {
        return new StringBuffer()
                .append(" where ")
                .append(PushDataStore.sendTimeColumn + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(sendTime)) + " ")
                .toString();
    }

    /**
     * 插入数据
     */
    public void insert(String sendTime) {
        // Deleting first replaces an existing row instead of adding a duplicate. This call closes
        // the database, so a writable one is opened again on the next line.
        this.deleteBySendTime(sendTime);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("insert into " + TABLE_NAME);
            StringBuffer columns = new StringBuffer(" (");
            columns.append(sendTimeColumn);
            StringBuffer values = new StringBuffer("values(");
            values.append(DatabaseUtils.sqlEscapeString(String.valueOf(sendTime)));
            sql.append(columns.toString()).append(") ");
            sql.append(values.toString()).append(")");
            if (!TextUtils.isEmpty(sql.toString())) {
                Log.d("sql", sql.toString());
            }
            // SQL errors are printed and swallowed, and the caller gets no signal that the insert
            // failed.
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 按发送时间删除数据
     */
    public void deleteBySendTime(String sendTime) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            String sql = "delete from " + TABLE_NAME + whereSendTime(sendTime);
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 判断是否存在
     */
    public boolean exists(String sendTime) {
        boolean result = false;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            cursor = db.rawQuery(
                    new StringBuffer().append(selectAllSql)
                            .append(whereSendTime(sendTime))
                            .toString(), null);
            // Any matching row makes the result true; a query error leaves it false.
            if (cursor.getCount() > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return result;
    }

}
