/*
 * Maps StockProductCode objects to rows of the STOCK_PRODUCT_CODE SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the bindValues overloads copy an
 * entity's fields into statement parameters, and readKey and the readEntity methods copy a cursor
 * row back. All of them rely on one column order: _id, ID, PRODUCTID, BARCODE, DESCRIP, EDITMARK,
 * EDITTIME, SUBWEB_ID. In that order, the property with ordinal n is read from cursor column
 * offset+n and bound as parameter n+1. After an insert, updateKeyAfterInsert stores the new row id
 * in the entity, and getKey and hasKey then report it.
 */
package com.brarovia.tools.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brarovia.tools.database.db.StockProductCode;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "STOCK_PRODUCT_CODE".
*/
public class StockProductCodeDao extends org.greenrobot.greendao.AbstractDao<StockProductCode, Long> {

    /**
     * Must match the quoted name written separately in createTable and dropTable; changing one
     * alone would point the DAO at a table that does not exist.
     */
    public static final String TABLENAME = "STOCK_PRODUCT_CODE";

    /**
     * Properties of entity StockProductCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only property flagged as primary key (fourth argument true), at ordinal 0.
         * Every ordinal here must equal the column's place in createTable, since reads use
         * offset+ordinal and binds use ordinal+1; e.g. Barcode is ordinal 3, cursor column
         * offset+3, parameter 4.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Productid = new Property(2, String.class, "productid", false, "PRODUCTID");
        public final static Property Barcode = new Property(3, String.class, "barcode", false, "BARCODE");
        public final static Property Descrip = new Property(4, String.class, "descrip", false, "DESCRIP");
        public final static Property Editmark = new Property(5, String.class, "editmark", false, "EDITMARK");
        public final static Property Edittime = new Property(6, String.class, "edittime", false, "EDITTIME");
        public final static Property Subweb_id = new Property(7, String.class, "subweb_id", false, "SUBWEB_ID");
    }


    public StockProductCodeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call on an existing table a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STOCK_PRODUCT_CODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: Id
                "\"PRODUCTID\" TEXT," + // 2: Productid
                "\"BARCODE\" TEXT," + // 3: Barcode
                "\"DESCRIP\" TEXT," + // 4: Descrip
                "\"EDITMARK\" TEXT," + // 5: Editmark
                "\"EDITTIME\" TEXT," + // 6: Edittime
                "\"SUBWEB_ID\" TEXT);"); // 7: Subweb_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCK_PRODUCT_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StockProductCode entity) {
        // Null fields are skipped rather than bound, so clearing first is what makes them NULL.
        // Without it, a reused statement would keep the previous entity's value, such as an old
        // BARCODE for a row whose barcode is now null.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 NULL, so SQLite assigns the INTEGER PRIMARY KEY
        // AUTOINCREMENT value itself.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
 
        String Productid = entity.getProductid();
        if (Productid != null) {
            stmt.bindString(3, Productid);
        }
 
        String Barcode = entity.getBarcode();
        if (Barcode != null) {
            stmt.bindString(4, Barcode);
        }
 
        String Descrip = entity.getDescrip();
        if (Descrip != null) {
            stmt.bindString(5, Descrip);
        }
 
        String Editmark = entity.getEditmark();
        if (Editmark != null) {
            stmt.bindString(6, Editmark);
        }
 
        String Edittime = entity.getEdittime();
        if (Edittime != null) {
            stmt.bindString(7, Edittime);
        }
 
        String Subweb_id = entity.getSubweb_id();
        if (Subweb_id != null) {
            stmt.bindString(8, Subweb_id);
        }
    }

    /**
     * Must bind the same fields at the same indexes as the DatabaseStatement overload above; a
     * mismatch would store columns shifted on one of the two paths.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StockProductCode entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
 
        String Productid = entity.getProductid();
        if (Productid != null) {
            stmt.bindString(3, Productid);
        }
 
        String Barcode = entity.getBarcode();
        if (Barcode != null) {
            stmt.bindString(4, Barcode);
        }
 
        String Descrip = entity.getDescrip();
        if (Descrip != null) {
            stmt.bindString(5, Descrip);
        }
 
        String Editmark = entity.getEditmark();
        if (Editmark != null) {
            stmt.bindString(6, Editmark);
        }
 
        String Edittime = entity.getEdittime();
        if (Edittime != null) {
            stmt.bindString(7, Edittime);
        }
 
        String Subweb_id = entity.getSubweb_id();
        if (Subweb_id != null) {
            stmt.bindString(8, Subweb_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first keeps a NULL key as null instead of leaving the result to what
        // getLong does with NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StockProductCode readEntity(Cursor cursor, int offset) {
        StockProductCode entity = new StockProductCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Productid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Barcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Descrip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Editmark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Edittime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Subweb_id
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StockProductCode entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBarcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescrip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEditmark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEdittime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubweb_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StockProductCode entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; writing it into _id lets later updates and
        // deletes find the row by key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StockProductCode entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StockProductCode entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null; an entity not yet
        // inserted, with null _id, gives false.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
