/*
 * Maps SearchSave entities to the SEARCH_SAVE table, which has an autoincrement _id key and a
 * nullable NAME text column. greenDAO calls bindValues to fill insert and update statements, and
 * readKey or readEntity to build entities from a cursor row starting at a given column.
 * updateKeyAfterInsert copies the new row id back into the entity. The column order in Properties,
 * in CREATE TABLE, in the bind indices and in the cursor offsets must agree.
 */
package com.brarovia.tools.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brarovia.tools.database.db.SearchSave;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SEARCH_SAVE".
*/
public class SearchSaveDao extends org.greenrobot.greendao.AbstractDao<SearchSave, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SEARCH_SAVE";

    /**
     * Properties of entity SearchSave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag: greenDAO loads, updates and deletes by this column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public SearchSaveDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With the flag set, running create on a database that already has the table leaves the
        // table and its rows as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_SAVE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT);"); // 1: Name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; DaoMaster's upgrade
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_SAVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchSave entity) {
        // The statement is reused between entities, so bindings are cleared first; a field skipped
        // below because it is null is then bound as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id stays unbound, so on insert SQLite assigns the key.
            stmt.bindLong(1, _id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            // Parameter indices count from 1, so Name, ordinal 1, goes to index 2.
            stmt.bindString(2, Name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchSave entity) {
        // Same bindings as above for the Android SQLiteStatement form; both methods must use the
        // same indices.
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
        // offset is the cursor index of this entity's first column: 0 for a plain query, larger
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchSave readEntity(Cursor cursor, int offset) {
        // The isNull check keeps a NULL _id as null instead of the 0 that getLong would return.
        SearchSave entity = new SearchSave( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Name
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchSave entity, int offset) {
        // Refills an existing instance in place and overwrites both fields.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchSave entity, long rowId) {
        // After an insert that gets rowId 17, the entity's _id becomes 17, so later updates of the
        // same object hit that row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchSave entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchSave entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true allows rows of this entity to be updated by key.
        return true;
    }
    
}
