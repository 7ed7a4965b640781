/*
 * Opens the greenDAO database through DaoMaster.DevOpenHelper. Both overrides only call the
 * parent, so table creation and schema upgrades behave exactly as the parent defines them.
 */
package com.quaronix.pzst.common.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import com.quaronix.pzst.common.dao.DaoMaster;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
