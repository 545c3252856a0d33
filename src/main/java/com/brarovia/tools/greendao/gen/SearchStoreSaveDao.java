/*
 * Maps SearchStoreSave entities to the SEARCH_STORE_SAVE table for greenDAO's AbstractDao, which
 * calls these hooks to bind rows for insert and update statements and to read rows back from
 * cursors. The column order is fixed: index 0 is the auto-increment _id key and index 1 is NAME.
 * Properties ordinals, SQL bind positions (one higher) and cursor offsets must all agree. After an
 * insert, the generated key is written back into the entity through updateKeyAfterInsert.
 */
package com.brarovia.tools.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brarovia.tools.database.db.SearchStoreSave;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SEARCH_STORE_SAVE".
*/
public class SearchStoreSaveDao extends org.greenrobot.greendao.AbstractDao<SearchStoreSave, Long> {

    public static final String TABLENAME = "SEARCH_STORE_SAVE";

    /**
     * Properties of entity SearchStoreSave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset +0 and bind position 1, and the true flag marks this
         * column as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    
    public SearchStoreSaveDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_STORE_SAVE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT);"); // 1: Name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_STORE_SAVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchStoreSave entity) {
        // Clearing first matters because statements are reused: a null field skips its bind, and
        // its parameter must then be NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves parameter 1 unbound, so it is NULL and AUTOINCREMENT assigns the
            // key on insert.
            stmt.bindLong(1, _id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchStoreSave entity) {
        // Same binding as the DatabaseStatement overload, for the raw SQLite statement path; when
        // columns change, both overloads must change together.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and it is nonzero when the
        // row comes from a join; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchStoreSave readEntity(Cursor cursor, int offset) {
        SearchStoreSave entity = new SearchStoreSave( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Name
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchStoreSave entity, int offset) {
        // Refreshes an existing instance in place, reading columns in the same order the
        // constructor form above uses.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchStoreSave entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid equals _id, so the entity receives
        // its generated key here.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchStoreSave entity) {
        // A null entity yields null rather than an exception, whereas hasKey dereferences the
        // entity directly.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchStoreSave entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class reload fields into existing instances through
        // readEntity(cursor, entity, offset).
        return true;
    }
    
}
