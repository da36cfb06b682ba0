/*
 * Room implementation of JssDao. The constructor prepares an insertion adapter and three reusable
 * SQL statements. Each write method checks it is not inside a suspending transaction, binds its
 * arguments (a Java null becomes SQL NULL), runs in a transaction, and releases its statement in
 * finally. getLayoutSetting returns LiveData from the invalidation tracker, which reruns its query
 * whenever layout_settings changes.
 */
package com.galsavik.jss.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galsavik.jss.data.tables.LayoutSettings;

import java.util.concurrent.Callable;

public final class JssDao_Impl implements JssDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<LayoutSettings> __insertionAdapterOfLayoutSettings;
    /**
     * Each shared statement is compiled once and reused. Every acquire must be matched by a
     * release so that later calls can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteLayoutSetting;
    private final SharedSQLiteStatement __preparedStmtOfUpdateCameraNameLayout;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLayoutSettings;

    public JssDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLayoutSettings = new EntityInsertionAdapter<LayoutSettings>(roomDatabase) {
            @Override
            public String createQuery() {
                // Because of ABORT, a duplicate layoutId throws. Inside insertAll the transaction
                // then ends without being marked successful, so the whole batch rolls back.
                return "INSERT OR ABORT INTO `layout_settings` (`layoutId`,`layoutOrientation`,`gridColumns`,`isCameraNameVisible`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LayoutSettings layoutSettings) {
                // Bind indexes start at 1 and follow the column order of the INSERT above.
                if (layoutSettings.getLayoutId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, layoutSettings.getLayoutId());
                }
                if (layoutSettings.getLayoutOrientation() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, layoutSettings.getLayoutOrientation());
                }
                // gridColumns is stored as an INTEGER, so the int is widened to long.
                supportSQLiteStatement.bindLong(3, (long) layoutSettings.getGridColumns());
                // Booleans are stored as INTEGER 1 or 0.
                supportSQLiteStatement.bindLong(4, layoutSettings.isCameraNameVisible() ? 1 : 0);
            }
        };
        this.__preparedStmtOfUpdateLayoutSettings = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update layout_settings set layoutOrientation= ?, gridColumns= ? where layoutId= ?";
            }
        };
        this.__preparedStmtOfUpdateCameraNameLayout = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update layout_settings set isCameraNameVisible= ? where layoutId= ?";
            }
        };
        this.__preparedStmtOfDeleteLayoutSetting = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "delete from layout_settings where layoutId= ? ";
            }
        };
    }

    @Override
    public void insertAll(LayoutSettings... layoutSettings) {
        // Fails fast if this blocking call is made from within a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All elements are inserted in one transaction, so none are committed unless all
            // succeed. An empty array commits nothing.
            this.__insertionAdapterOfLayoutSettings.insert(layoutSettings);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateCameraNameLayout(String layoutId, boolean isVisible) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateCameraNameLayout.acquire();
        // The bind order must match the ? positions: the flag is 1 and layoutId is 2.
        statement.bindLong(1, isVisible ? 1 : 0);
        if (layoutId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, layoutId);
        }
        this.__db.beginTransaction();
        try {
            // The count of affected rows is discarded, so an unknown layoutId updates nothing and
            // raises no error.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The release sits in finally so the statement stays reusable even when the update
            // throws.
            this.__preparedStmtOfUpdateCameraNameLayout.release(statement);
        }
    }

    @Override
    public void updateLayoutSettings(String layoutId, String layoutOrientation, int layoutColumns) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateLayoutSettings.acquire();
        // Positions are orientation 1, columns 2 and layoutId 3, matching the prepared UPDATE.
        if (layoutOrientation == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, layoutOrientation);
        }
        statement.bindLong(2, (long) layoutColumns);
        if (layoutId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, layoutId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLayoutSettings.release(statement);
        }
    }

    @Override
    public void deleteLayoutSetting(String layoutId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteLayoutSetting.acquire();
        if (layoutId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, layoutId);
        }
        this.__db.beginTransaction();
        try {
            // Deleting a layoutId that has no row is a silent no-op.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteLayoutSetting.release(statement);
        }
    }

    @Override
    public LiveData<LayoutSettings> getLayoutSetting(String layoutId) {
        String sql = "select * from layout_settings where layoutId= ?";
        // Takes a pooled query with one argument slot. It is bound once here and reused every time
        // the LiveData reruns the query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        if (layoutId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, layoutId);
        }
        // The LiveData reruns the Callable on Room's query executor while it has observers, and
        // again each time layout_settings is invalidated by a write.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"layout_settings"}, false, new Callable<LayoutSettings>() {
            @Override
            public LayoutSettings call() throws Exception {
                LayoutSettings layoutSettings;
                Cursor cursor = DBUtil.query(JssDao_Impl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "layoutId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "layoutOrientation");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "gridColumns");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "isCameraNameVisible");
                    // Only the first row is read; layoutId is the primary key, so at most one row
                    // can match.
                    if (cursor.moveToFirst()) {
                        layoutSettings = new LayoutSettings();
                        layoutSettings.setLayoutId(cursor.getString(columnIndexOrThrow));
                        layoutSettings.setLayoutOrientation(cursor.getString(columnIndexOrThrow2));
                        layoutSettings.setGridColumns(cursor.getInt(columnIndexOrThrow3));
                        // Any nonzero stored value maps to true and 0 maps to false. For example,
                        // 1 gives true.
                        boolean cameraNameVisible = true;
                        if (cursor.getInt(columnIndexOrThrow4) == 0) {
                            cameraNameVisible = false;
                        }
                        layoutSettings.setCameraNameVisible(cameraNameVisible);
                    } else {
                        // With no matching row, the LiveData emits null.
                        layoutSettings = null;
                    }
                    return layoutSettings;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query is given back only when this Callable is finalized, because the
                // LiveData may run it any number of times before then.
                statement.release();
            }
        });
    }
}
