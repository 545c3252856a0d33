/*
 * Maps StockProductInfo objects to rows of the STOCK_PRODUCT_INFO table in SQLite, with a Long key
 * in _id and sixteen TEXT columns. Writes go through the two bindValues overloads, which bind each
 * non-null field at ordinal+1. Reads go through readKey and the two readEntity methods, which take
 * each field from cursor column offset+ordinal. The Properties ordinals, the column list in
 * createTable, the bind indexes and the entity's constructor order all have to agree, so adding or
 * moving a column means changing each of them together. updateKeyAfterInsert closes an insert by
 * writing the assigned row id into the entity.
 */
package com.brarovia.tools.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brarovia.tools.database.db.StockProductInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "STOCK_PRODUCT_INFO".
*/
public class StockProductInfoDao extends org.greenrobot.greendao.AbstractDao<StockProductInfo, Long> {

    /**
     * The name is repeated literally in createTable and dropTable, so a rename has to touch all
     * three places.
     */
    public static final String TABLENAME = "STOCK_PRODUCT_INFO";

    /**
     * Properties of entity StockProductInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the primary key property: fourth argument true, Long type, lowercase column name
         * _id. Every other property is a String mapped to an upper-case TEXT column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * ID holds a String apart from the numeric _id key; the table declares no UNIQUE or NOT
         * NULL on it, so rows may share an ID or have none.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Barcode = new Property(3, String.class, "barcode", false, "BARCODE");
        public final static Property Shortcode = new Property(4, String.class, "shortcode", false, "SHORTCODE");
        public final static Property Units = new Property(5, String.class, "units", false, "UNITS");
        public final static Property Spec = new Property(6, String.class, "spec", false, "SPEC");
        public final static Property Alianame = new Property(7, String.class, "alianame", false, "ALIANAME");
        public final static Property Stockproperty = new Property(8, String.class, "stockproperty", false, "STOCKPROPERTY");
        public final static Property Storecode = new Property(9, String.class, "storecode", false, "STORECODE");
        /**
         * Makedate and Edittime are stored as plain TEXT, so SQL ordering on them compares
         * characters, not time values, and depends on the format callers write.
         */
        public final static Property Makedate = new Property(10, String.class, "makedate", false, "MAKEDATE");
        public final static Property Maker = new Property(11, String.class, "maker", false, "MAKER");
        public final static Property Editmark = new Property(12, String.class, "editmark", false, "EDITMARK");
        public final static Property Edittime = new Property(13, String.class, "edittime", false, "EDITTIME");
        public final static Property Goodstypecode = new Property(14, String.class, "goodstypecode", false, "GOODSTYPECODE");
        public final static Property Brandid = new Property(15, String.class, "brandid", false, "BRANDID");
        /**
         * Isbulk has the highest ordinal, 16: it is read from offset+16 and bound as parameter 17,
         * the last parameter of the insert.
         */
        public final static Property Isbulk = new Property(16, String.class, "isbulk", false, "ISBULK");
    }


    public StockProductInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists;
        // ifNotExists true avoids that.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STOCK_PRODUCT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: Id
                "\"NAME\" TEXT," + // 2: Name
                "\"BARCODE\" TEXT," + // 3: Barcode
                "\"SHORTCODE\" TEXT," + // 4: Shortcode
                "\"UNITS\" TEXT," + // 5: Units
                "\"SPEC\" TEXT," + // 6: Spec
                "\"ALIANAME\" TEXT," + // 7: Alianame
                "\"STOCKPROPERTY\" TEXT," + // 8: Stockproperty
                "\"STORECODE\" TEXT," + // 9: Storecode
                "\"MAKEDATE\" TEXT," + // 10: Makedate
                "\"MAKER\" TEXT," + // 11: Maker
                "\"EDITMARK\" TEXT," + // 12: Editmark
                "\"EDITTIME\" TEXT," + // 13: Edittime
                "\"GOODSTYPECODE\" TEXT," + // 14: Goodstypecode
                "\"BRANDID\" TEXT," + // 15: Brandid
                "\"ISBULK\" TEXT);"); // 16: Isbulk
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Adds IF EXISTS only when asked. The rows are gone afterwards, and createTable has to run
        // again before this DAO can store anything.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCK_PRODUCT_INFO\"";
        db.execSQL(sql);
    }

    /**
     * This overload serves greenDAO's DatabaseStatement abstraction; the overload below does the
     * same for a raw Android SQLiteStatement. The two must stay equal in fields and indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StockProductInfo entity) {
        // Required because nulls are skipped: after clearBindings every unbound parameter is NULL.
        // Otherwise a reused statement would carry over the last entity's value, e.g. a Brandid
        // from the previous row.
        stmt.clearBindings();
 
        // When _id is null, nothing is bound at index 1, so the insert leaves the key to SQLite's
        // AUTOINCREMENT; a set _id is stored as given.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // Each remaining field follows the same pattern of getter, null check and bindString at
        // ordinal+1; e.g. Id at ordinal 1 goes to parameter 2.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Barcode = entity.getBarcode();
        if (Barcode != null) {
            stmt.bindString(4, Barcode);
        }
 
        String Shortcode = entity.getShortcode();
        if (Shortcode != null) {
            stmt.bindString(5, Shortcode);
        }
 
        String Units = entity.getUnits();
        if (Units != null) {
            stmt.bindString(6, Units);
        }
 
        String Spec = entity.getSpec();
        if (Spec != null) {
            stmt.bindString(7, Spec);
        }
 
        String Alianame = entity.getAlianame();
        if (Alianame != null) {
            stmt.bindString(8, Alianame);
        }
 
        String Stockproperty = entity.getStockproperty();
        if (Stockproperty != null) {
            stmt.bindString(9, Stockproperty);
        }
 
        String Storecode = entity.getStorecode();
        if (Storecode != null) {
            stmt.bindString(10, Storecode);
        }
 
        String Makedate = entity.getMakedate();
        if (Makedate != null) {
            stmt.bindString(11, Makedate);
        }
 
        String Maker = entity.getMaker();
        if (Maker != null) {
            stmt.bindString(12, Maker);
        }
 
        String Editmark = entity.getEditmark();
        if (Editmark != null) {
            stmt.bindString(13, Editmark);
        }
 
        String Edittime = entity.getEdittime();
        if (Edittime != null) {
            stmt.bindString(14, Edittime);
        }
 
        String Goodstypecode = entity.getGoodstypecode();
        if (Goodstypecode != null) {
            stmt.bindString(15, Goodstypecode);
        }
 
        String Brandid = entity.getBrandid();
        if (Brandid != null) {
            stmt.bindString(16, Brandid);
        }
 
        String Isbulk = entity.getIsbulk();
        if (Isbulk != null) {
            stmt.bindString(17, Isbulk);
        }
    }

    /**
     * Mirror of the overload above for android.database.sqlite.SQLiteStatement; in both, parameter
     * 1 is _id and parameter 17 is Isbulk.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StockProductInfo entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Barcode = entity.getBarcode();
        if (Barcode != null) {
            stmt.bindString(4, Barcode);
        }
 
        String Shortcode = entity.getShortcode();
        if (Shortcode != null) {
            stmt.bindString(5, Shortcode);
        }
 
        String Units = entity.getUnits();
        if (Units != null) {
            stmt.bindString(6, Units);
        }
 
        String Spec = entity.getSpec();
        if (Spec != null) {
            stmt.bindString(7, Spec);
        }
 
        String Alianame = entity.getAlianame();
        if (Alianame != null) {
            stmt.bindString(8, Alianame);
        }
 
        String Stockproperty = entity.getStockproperty();
        if (Stockproperty != null) {
            stmt.bindString(9, Stockproperty);
        }
 
        String Storecode = entity.getStorecode();
        if (Storecode != null) {
            stmt.bindString(10, Storecode);
        }
 
        String Makedate = entity.getMakedate();
        if (Makedate != null) {
            stmt.bindString(11, Makedate);
        }
 
        String Maker = entity.getMaker();
        if (Maker != null) {
            stmt.bindString(12, Maker);
        }
 
        String Editmark = entity.getEditmark();
        if (Editmark != null) {
            stmt.bindString(13, Editmark);
        }
 
        String Edittime = entity.getEdittime();
        if (Edittime != null) {
            stmt.bindString(14, Edittime);
        }
 
        String Goodstypecode = entity.getGoodstypecode();
        if (Goodstypecode != null) {
            stmt.bindString(15, Goodstypecode);
        }
 
        String Brandid = entity.getBrandid();
        if (Brandid != null) {
            stmt.bindString(16, Brandid);
        }
 
        String Isbulk = entity.getIsbulk();
        if (Isbulk != null) {
            stmt.bindString(17, Isbulk);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; a NULL _id comes back as null
        // rather than through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StockProductInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order. With offset 4, for example, Name is
        // read from column 6 and Isbulk from column 20, so the cursor needs at least offset+17
        // columns.
        StockProductInfo entity = new StockProductInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Barcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Shortcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Units
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Spec
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Alianame
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Stockproperty
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Storecode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Makedate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Maker
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Editmark
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Edittime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Goodstypecode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Brandid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // Isbulk
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StockProductInfo entity, int offset) {
        // Overwrites all seventeen fields of an existing entity in place, setting a field to null
        // when its column is NULL, so no earlier value survives a reload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBarcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShortcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnits(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpec(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlianame(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStockproperty(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStorecode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMakedate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMaker(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEditmark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEdittime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGoodstypecode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBrandid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsbulk(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StockProductInfo entity, long rowId) {
        // Copies the row id SQLite returned into _id and returns it boxed as the key, so the
        // object and its row stay paired after insert.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StockProductInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StockProductInfo entity) {
        // Unlike getKey, this requires a non-null entity. It returns false until an _id is set,
        // either by hand or by updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, since StockProductInfo has a setter for every column, which the in-place
        // readEntity needs.
        return true;
    }
    
}
