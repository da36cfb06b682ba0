/*
 * Room database declaration with the LayoutSettings entity as its only table, at schema version 1,
 * kept as a process-wide singleton. getDatabase delegates to Companion, which uses double-checked
 * locking on INSTANCE. Concurrent first calls therefore build exactly one database file named
 * "message_database". jssDao gives callers the DAO for that database.
 */
package com.galsavik.jss.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galsavik.jss.data.dao.JssDao;
import com.galsavik.jss.data.tables.LayoutSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Database(entities = {LayoutSettings.class}, exportSchema = false, version = 1)
public abstract class JssDB extends RoomDatabase {
    public static final Companion Companion = new Companion(null);
    // volatile makes the fully built instance visible to threads that read it outside the lock.
    private static volatile JssDB INSTANCE;

    public abstract JssDao jssDao();

    public static JssDB getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final JssDB getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (JssDB.INSTANCE == null) {
                synchronized (JssDB.class) {
                    if (JssDB.INSTANCE == null) {
                        // The application context keeps the singleton from holding a short-lived
                        // Activity. Because of fallbackToDestructiveMigration, a version change
                        // with no migration drops and recreates the table, and saved layout
                        // settings are lost.
                        JssDB.INSTANCE = Room.databaseBuilder(context.getApplicationContext(), JssDB.class, "message_database").fallbackToDestructiveMigration().build();
                    }
                }
            }
            return JssDB.INSTANCE;
        }
    }
}
