/*
 * Maps FlowerPo entities to the FLOWER_PO table, whose only column is an AUTOINCREMENT "_id".
 * AbstractDao calls bindValues to fill slot 1 before a write, readKey and readEntity to build
 * entities from cursor columns starting at an offset, and updateKeyAfterInsert to store the rowid
 * SQLite assigned. createTable, Properties and the bind and read methods must keep the same single
 * column at position 0.
 */
package com.quaronix.pzst.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.quaronix.pzst.bean.po.FlowerPo;

/**
 * DAO for table "FLOWER_PO", in the shape greenDAO 3.3.0's generator gives it.
 */
public class FlowerPoDao extends AbstractDao<FlowerPo, Long> {

    public static final String TABLENAME = "FLOWER_PO";

    /**
     * Properties of entity FlowerPo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property; ordinal 0 is the cursor column, relative to the offset, that readKey
         * and readEntity read.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public FlowerPoDao(DaoConfig config) {
        super(config);
    }

    public FlowerPoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no other columns, an insert with a null id only creates a row holding the next
        // AUTOINCREMENT key.
        db.execSQL("CREATE TABLE " + constraint + "\"FLOWER_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOWER_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FlowerPo entity) {
        // Clearing first leaves slot 1 NULL when the id is null, so SQLite assigns a key instead
        // of reusing a previous binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FlowerPo entity) {
        // Same binding for the platform SQLiteStatement; keep it matching the DatabaseStatement
        // version.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FlowerPo readEntity(Cursor cursor, int offset) {
        FlowerPo entity = new FlowerPo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FlowerPo entity, int offset) {
        // Refreshes an existing FlowerPo in place from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FlowerPo entity, long rowId) {
        // If SQLite returns rowid 7, the entity's id becomes 7 and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FlowerPo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FlowerPo entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
