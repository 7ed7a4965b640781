/*
 * Maps CharPo entities to rows of the CHAR_PO table through greenDAO's AbstractDao, which calls
 * these hooks for inserts, updates, loads and deletes. The bindValues methods write the fields
 * into statement slots 1 to 5, and the readEntity methods read them back from cursor columns
 * counted from an offset. createTable, the Properties ordinals, both bindValues and both
 * readEntity share one column order, so a change to any column must touch all of them. Dates are
 * stored as epoch milliseconds.
 */
package com.quaronix.pzst.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.quaronix.pzst.bean.po.CharPo;

/**
 * DAO for table "CHAR_PO", in the shape greenDAO 3.3.0's generator gives it.
 */
public class CharPoDao extends AbstractDao<CharPo, Long> {

    public static final String TABLENAME = "CHAR_PO";

    /**
     * Properties of entity CharPo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions that readEntity adds to the cursor offset; only
         * Id carries the primary-key flag and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * Type is a primitive int, so its column is NOT NULL and the code never checks it for
         * null.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property CreatedAt = new Property(4, java.util.Date.class, "createdAt", false, "CREATED_AT");
    }


    public CharPoDao(DaoConfig config) {
        super(config);
    }

    public CharPoDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second create does nothing; with false, SQLite raises an error
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAR_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"CREATED_AT\" INTEGER);"); // 4: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAR_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CharPo entity) {
        // A prepared statement is reused across entities and null fields are skipped rather than
        // bound, so without clearBindings a previous entity's value would stay in that slot; a
        // cleared slot binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getType());
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // A Date 1000 ms after the epoch is stored as 1000; readEntity turns that back into a
            // Date with the same millis.
            stmt.bindLong(5, createdAt.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CharPo entity) {
        // Binds the same slots for the platform SQLiteStatement; it must stay in step with the
        // DatabaseStatement version above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getType());
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(5, createdAt.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so this DAO can read rows
        // whose columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CharPo readEntity(Cursor cursor, int offset) {
        // The argument order id, title, content, type, createdAt must match CharPo's constructor
        // and the column order.
        CharPo entity = new CharPo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CharPo entity, int offset) {
        // Fills an existing entity in place from the cursor instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CharPo entity, long rowId) {
        // Writes back the rowid SQLite assigned so later updates and deletes of this object find
        // its row; a first insert into an empty table gives 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CharPo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CharPo entity) {
        // False for an entity that has neither been inserted nor given an id by the caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on CharPo rows.
        return true;
    }
    
}
