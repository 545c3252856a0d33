/*
 * Maps StockCheck entities to the STOCK_CHECK table, which has an autoincrement _id key followed
 * by 23 nullable TEXT columns. greenDAO calls bindValues to fill insert and update statements, and
 * readKey or readEntity to turn cursor rows into entities. updateKeyAfterInsert stores the row id
 * assigned on insert back into the entity. Each column's position appears in four places that must
 * agree: its Properties ordinal, its place in CREATE TABLE, its bind index (ordinal plus one) and
 * its cursor offset (offset plus ordinal). createTable runs only from onCreate, so an existing
 * database keeps its old table layout until onUpgrade rebuilds it.
 */
package com.brarovia.tools.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brarovia.tools.database.db.StockCheck;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "STOCK_CHECK".
*/
public class StockCheckDao extends org.greenrobot.greendao.AbstractDao<StockCheck, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "STOCK_CHECK";

    /**
     * Properties of entity StockCheck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, type Long, and the primary-key flag true: greenDAO loads, updates and deletes
         * rows by _id.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Every other property is a String with the primary-key flag false; its ordinal, from 1 to
         * 23, is also its column's position in CREATE TABLE.
         */
        public final static Property Makename = new Property(1, String.class, "makename", false, "MAKENAME");
        public final static Property Crno = new Property(2, String.class, "crno", false, "CRNO");
        public final static Property Checkno = new Property(3, String.class, "checkno", false, "CHECKNO");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Approveflag = new Property(5, String.class, "approveflag", false, "APPROVEFLAG");
        public final static Property Pdtype = new Property(6, String.class, "pdtype", false, "PDTYPE");
        public final static Property Goodstypecode = new Property(7, String.class, "goodstypecode", false, "GOODSTYPECODE");
        public final static Property Goodstypename = new Property(8, String.class, "goodstypename", false, "GOODSTYPENAME");
        /**
         * Maketime, like every other field, is stored and read as plain text; no date conversion
         * happens in this class.
         */
        public final static Property Maketime = new Property(9, String.class, "maketime", false, "MAKETIME");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property Makerid = new Property(11, String.class, "makerid", false, "MAKERID");
        public final static Property Pdtypename = new Property(12, String.class, "pdtypename", false, "PDTYPENAME");
        public final static Property Oddnum = new Property(13, String.class, "oddnum", false, "ODDNUM");
        public final static Property Approveflagname = new Property(14, String.class, "approveflagname", false, "APPROVEFLAGNAME");
        /**
         * The column name is the property name in upper case, and it is quoted in every SQL
         * string.
         */
        public final static Property Batch_approveflag = new Property(15, String.class, "batch_approveflag", false, "BATCH_APPROVEFLAG");
        public final static Property Isdelete = new Property(16, String.class, "isdelete", false, "ISDELETE");
        public final static Property Editmark = new Property(17, String.class, "editmark", false, "EDITMARK");
        public final static Property Batchtime = new Property(18, String.class, "batchtime", false, "BATCHTIME");
        public final static Property Batchremark = new Property(19, String.class, "batchremark", false, "BATCHREMARK");
        public final static Property Isupload = new Property(20, String.class, "isupload", false, "ISUPLOAD");
        public final static Property Localcrno = new Property(21, String.class, "localcrno", false, "LOCALCRNO");
        public final static Property Total = new Property(22, String.class, "total", false, "TOTAL");
        /**
         * The last ordinal is 23, so a cursor row must hold 24 columns for this entity starting at
         * offset.
         */
        public final static Property Local = new Property(23, String.class, "local", false, "LOCAL");
    }


    /**
     * config carries the table and column metadata that DaoMaster registered for this class.
     */
    public StockCheckDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE does nothing when the table exists, so the stored rows
        // survive.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint; every other column accepts NULL, which is how a null Java
        // field is stored.
        db.execSQL("CREATE TABLE " + constraint + "\"STOCK_CHECK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAKENAME\" TEXT," + // 1: Makename
                "\"CRNO\" TEXT," + // 2: Crno
                "\"CHECKNO\" TEXT," + // 3: Checkno
                "\"NAME\" TEXT," + // 4: Name
                "\"APPROVEFLAG\" TEXT," + // 5: Approveflag
                "\"PDTYPE\" TEXT," + // 6: Pdtype
                "\"GOODSTYPECODE\" TEXT," + // 7: Goodstypecode
                "\"GOODSTYPENAME\" TEXT," + // 8: Goodstypename
                "\"MAKETIME\" TEXT," + // 9: Maketime
                "\"REMARK\" TEXT," + // 10: Remark
                "\"MAKERID\" TEXT," + // 11: Makerid
                "\"PDTYPENAME\" TEXT," + // 12: Pdtypename
                "\"ODDNUM\" TEXT," + // 13: Oddnum
                "\"APPROVEFLAGNAME\" TEXT," + // 14: Approveflagname
                "\"BATCH_APPROVEFLAG\" TEXT," + // 15: Batch_approveflag
                "\"ISDELETE\" TEXT," + // 16: Isdelete
                "\"EDITMARK\" TEXT," + // 17: Editmark
                "\"BATCHTIME\" TEXT," + // 18: Batchtime
                "\"BATCHREMARK\" TEXT," + // 19: Batchremark
                "\"ISUPLOAD\" TEXT," + // 20: Isupload
                "\"LOCALCRNO\" TEXT," + // 21: Localcrno
                "\"TOTAL\" TEXT," + // 22: Total
                "\"LOCAL\" TEXT);"); // 23: Local
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; DaoMaster's upgrade
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCK_CHECK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StockCheck entity) {
        // The statement is reused between entities, so bindings are cleared first; any field
        // skipped below because it is null is then bound as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id is left unbound, so on insert SQLite generates the key, which
            // updateKeyAfterInsert then stores in the entity.
            stmt.bindLong(1, _id);
        }
 
        String Makename = entity.getMakename();
        if (Makename != null) {
            // SQLite parameters count from 1, so the bind index is the ordinal plus one: Makename,
            // ordinal 1, goes to index 2.
            stmt.bindString(2, Makename);
        }
 
        String Crno = entity.getCrno();
        if (Crno != null) {
            stmt.bindString(3, Crno);
        }
 
        String Checkno = entity.getCheckno();
        if (Checkno != null) {
            stmt.bindString(4, Checkno);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String Approveflag = entity.getApproveflag();
        if (Approveflag != null) {
            // Approveflag, ordinal 5, goes to index 6, the sixth column in CREATE TABLE.
            stmt.bindString(6, Approveflag);
        }
 
        String Pdtype = entity.getPdtype();
        if (Pdtype != null) {
            stmt.bindString(7, Pdtype);
        }
 
        String Goodstypecode = entity.getGoodstypecode();
        if (Goodstypecode != null) {
            stmt.bindString(8, Goodstypecode);
        }
 
        String Goodstypename = entity.getGoodstypename();
        if (Goodstypename != null) {
            stmt.bindString(9, Goodstypename);
        }
 
        String Maketime = entity.getMaketime();
        if (Maketime != null) {
            // The string is bound exactly as the entity holds it; its format is not checked here.
            stmt.bindString(10, Maketime);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(11, Remark);
        }
 
        String Makerid = entity.getMakerid();
        if (Makerid != null) {
            stmt.bindString(12, Makerid);
        }
 
        String Pdtypename = entity.getPdtypename();
        if (Pdtypename != null) {
            stmt.bindString(13, Pdtypename);
        }
 
        String Oddnum = entity.getOddnum();
        if (Oddnum != null) {
            stmt.bindString(14, Oddnum);
        }
 
        String Approveflagname = entity.getApproveflagname();
        if (Approveflagname != null) {
            // Approveflagname, ordinal 14, goes to index 15; mixing up two string indices would
            // still run but would swap the two columns' values.
            stmt.bindString(15, Approveflagname);
        }
 
        String Batch_approveflag = entity.getBatch_approveflag();
        if (Batch_approveflag != null) {
            stmt.bindString(16, Batch_approveflag);
        }
 
        String Isdelete = entity.getIsdelete();
        if (Isdelete != null) {
            // Each field has its own null check, so a null Isdelete is stored as NULL while the
            // fields around it are still bound.
            stmt.bindString(17, Isdelete);
        }
 
        String Editmark = entity.getEditmark();
        if (Editmark != null) {
            stmt.bindString(18, Editmark);
        }
 
        String Batchtime = entity.getBatchtime();
        if (Batchtime != null) {
            stmt.bindString(19, Batchtime);
        }
 
        String Batchremark = entity.getBatchremark();
        if (Batchremark != null) {
            stmt.bindString(20, Batchremark);
        }
 
        String Isupload = entity.getIsupload();
        if (Isupload != null) {
            // Isupload, ordinal 20, goes to index 21.
            stmt.bindString(21, Isupload);
        }
 
        String Localcrno = entity.getLocalcrno();
        if (Localcrno != null) {
            stmt.bindString(22, Localcrno);
        }
 
        String Total = entity.getTotal();
        if (Total != null) {
            stmt.bindString(23, Total);
        }
 
        String Local = entity.getLocal();
        if (Local != null) {
            // Local, ordinal 23, takes the last index, 24; a new column would take index 25 here
            // and in the other bindValues.
            stmt.bindString(24, Local);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StockCheck entity) {
        // Same bindings as above for the Android SQLiteStatement form; both methods must list the
        // same fields at the same indices, or one insert path would store columns differently from
        // the other.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String Makename = entity.getMakename();
        if (Makename != null) {
            // Index 2 again for Makename, as in the DatabaseStatement version.
            stmt.bindString(2, Makename);
        }
 
        String Crno = entity.getCrno();
        if (Crno != null) {
            stmt.bindString(3, Crno);
        }
 
        String Checkno = entity.getCheckno();
        if (Checkno != null) {
            stmt.bindString(4, Checkno);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String Approveflag = entity.getApproveflag();
        if (Approveflag != null) {
            stmt.bindString(6, Approveflag);
        }
 
        String Pdtype = entity.getPdtype();
        if (Pdtype != null) {
            stmt.bindString(7, Pdtype);
        }
 
        String Goodstypecode = entity.getGoodstypecode();
        if (Goodstypecode != null) {
            stmt.bindString(8, Goodstypecode);
        }
 
        String Goodstypename = entity.getGoodstypename();
        if (Goodstypename != null) {
            stmt.bindString(9, Goodstypename);
        }
 
        String Maketime = entity.getMaketime();
        if (Maketime != null) {
            stmt.bindString(10, Maketime);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            // Remark, ordinal 10, goes to index 11.
            stmt.bindString(11, Remark);
        }
 
        String Makerid = entity.getMakerid();
        if (Makerid != null) {
            stmt.bindString(12, Makerid);
        }
 
        String Pdtypename = entity.getPdtypename();
        if (Pdtypename != null) {
            stmt.bindString(13, Pdtypename);
        }
 
        String Oddnum = entity.getOddnum();
        if (Oddnum != null) {
            stmt.bindString(14, Oddnum);
        }
 
        String Approveflagname = entity.getApproveflagname();
        if (Approveflagname != null) {
            stmt.bindString(15, Approveflagname);
        }
 
        String Batch_approveflag = entity.getBatch_approveflag();
        if (Batch_approveflag != null) {
            // Batch_approveflag, ordinal 15, goes to index 16.
            stmt.bindString(16, Batch_approveflag);
        }
 
        String Isdelete = entity.getIsdelete();
        if (Isdelete != null) {
            stmt.bindString(17, Isdelete);
        }
 
        String Editmark = entity.getEditmark();
        if (Editmark != null) {
            stmt.bindString(18, Editmark);
        }
 
        String Batchtime = entity.getBatchtime();
        if (Batchtime != null) {
            stmt.bindString(19, Batchtime);
        }
 
        String Batchremark = entity.getBatchremark();
        if (Batchremark != null) {
            stmt.bindString(20, Batchremark);
        }
 
        String Isupload = entity.getIsupload();
        if (Isupload != null) {
            stmt.bindString(21, Isupload);
        }
 
        String Localcrno = entity.getLocalcrno();
        if (Localcrno != null) {
            // Localcrno, ordinal 21, goes to index 22.
            stmt.bindString(22, Localcrno);
        }
 
        String Total = entity.getTotal();
        if (Total != null) {
            stmt.bindString(23, Total);
        }
 
        String Local = entity.getLocal();
        if (Local != null) {
            // Local, ordinal 23, goes to index 24, matching the other bindValues.
            stmt.bindString(24, Local);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: 0 for a plain query, larger
        // when other columns come first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StockCheck readEntity(Cursor cursor, int offset) {
        // Arguments are passed to the StockCheck constructor in ordinal order, 0 to 23. The isNull
        // check on _id keeps a NULL key as null instead of the 0 that getLong would return.
        StockCheck entity = new StockCheck( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Makename
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Crno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Checkno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Approveflag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Pdtype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Goodstypecode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Goodstypename
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Maketime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Remark
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Makerid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Pdtypename
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Oddnum
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Approveflagname
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Batch_approveflag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Isdelete
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Editmark
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Batchtime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // Batchremark
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Isupload
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Localcrno
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Total
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // Local
        );
        // A fresh instance for each call; identity-scope caching, if any, is up to the caller in
        // greenDAO.
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StockCheck entity, int offset) {
        // Refills an existing instance in place and sets every field, so none keeps a value from
        // before the reload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMakename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCrno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCheckno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Each setter reads the column at offset plus its ordinal: Approveflag at offset + 5, the
        // same position it is bound to at index 6.
        entity.setApproveflag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPdtype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGoodstypecode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGoodstypename(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMaketime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMakerid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Pdtypename is read at offset + 12 and bound at index 13.
        entity.setPdtypename(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOddnum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setApproveflagname(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBatch_approveflag(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsdelete(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEditmark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Batchtime is read at offset + 18 and bound at index 19.
        entity.setBatchtime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBatchremark(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsupload(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLocalcrno(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTotal(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Local is read at offset + 23, the last column of this entity in the row.
        entity.setLocal(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StockCheck entity, long rowId) {
        // After an insert that gets rowId 42, the entity's _id becomes 42, so a later update or
        // delete of the same object addresses that row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StockCheck entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StockCheck entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null; only _id
        // decides the result.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true allows rows of this entity to be updated by their _id.
        return true;
    }
    
}
