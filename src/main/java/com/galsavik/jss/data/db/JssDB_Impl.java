/*
 * Room implementation of JssDB. createOpenHelper installs a RoomOpenHelper delegate that creates,
 * drops and checks the layout_settings schema and forwards lifecycle events to registered
 * callbacks. onOpen stores the database and starts invalidation tracking, which the LiveData from
 * JssDao_Impl relies on. jssDao lazily builds one DAO per database instance. clearAllTables
 * empties the table and then compacts the file.
 */
package com.galsavik.jss.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galsavik.jss.data.dao.JssDao;
import com.galsavik.jss.data.dao.JssDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class JssDB_Impl extends JssDB {
    private volatile JssDao _jssDao;

    @Override
    public void clearAllTables() {
        // Blocking work; calling this on the main thread fails the assertion.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `layout_settings`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves logged changes into the main
            // file. SQLite rejects VACUUM inside a transaction, so if a caller's transaction is
            // still open, only the compaction is skipped.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate's version 1 must equal the version in the @Database annotation.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // layoutId is the only primary key column and may not be null. layoutOrientation
                // is the only nullable column.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `layout_settings` (`layoutId` TEXT NOT NULL, `layoutOrientation` TEXT, `gridColumns` INTEGER NOT NULL, `isCameraNameVisible` INTEGER NOT NULL, PRIMARY KEY(`layoutId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room compares this stored identity hash with the one compiled into the app when
                // it opens the database, to detect a schema mismatch.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0381e46f8bc9dde7104d37166689a5cf')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Used when a destructive migration runs. Registered callbacks are told after the
                // table is dropped.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `layout_settings`");
                if (JssDB_Impl.this.mCallbacks != null) {
                    int size = JssDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) JssDB_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (JssDB_Impl.this.mCallbacks != null) {
                    int size = JssDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) JssDB_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database handle and the invalidation tracker are set before the callbacks
                // run, so queries and LiveData made from a callback already work.
                JssDB_Impl.this.mDatabase = supportSQLiteDatabase;
                JssDB_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (JssDB_Impl.this.mCallbacks != null) {
                    int size = JssDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) JssDB_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes any FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Builds the expected layout: four columns, no foreign keys and no indices.
                // layoutId is at primary key position 1, and the other columns have 0.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(4);
                hashMap.put("layoutId", new TableInfo.Column("layoutId", "TEXT", true, 1, null, 1));
                hashMap.put("layoutOrientation", new TableInfo.Column("layoutOrientation", "TEXT", false, 0, null, 1));
                hashMap.put("gridColumns", new TableInfo.Column("gridColumns", "INTEGER", true, 0, null, 1));
                hashMap.put("isCameraNameVisible", new TableInfo.Column("isCameraNameVisible", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("layout_settings", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "layout_settings");
                // The expected schema is compared with the one read from the actual database. On a
                // mismatch, the result is invalid and carries both descriptions for the error
                // message.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("layout_settings(com.galsavik.jss.data.tables.LayoutSettings).\n Expected:\n");
                sb.append(tableInfo);
                sb.append("\n Found:\n");
                sb.append(read);
                return new RoomOpenHelper.ValidationResult(false, sb.toString());
            }
        }, "0381e46f8bc9dde7104d37166689a5cf", "592c267db6d483cfa14dc550c7242088");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        // The platform helper is created under the configured name with roomOpenHelper as its
        // callback. This sends create, upgrade and open events into the delegate above.
        builder.name(databaseConfiguration.name).callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // There are no shadow tables or views, so both maps are empty and only layout_settings is
        // tracked.
        return new InvalidationTracker(this, hashMap, hashMap2, "layout_settings");
    }

    @Override
    public JssDao jssDao() {
        JssDao jssDao;
        // Fast path without locking; the volatile field shows a DAO fully built by another thread.
        if (this._jssDao != null) {
            return this._jssDao;
        }
        synchronized (this) {
            if (this._jssDao == null) {
                this._jssDao = new JssDao_Impl(this);
            }
            jssDao = this._jssDao;
        }
        return jssDao;
    }
}
