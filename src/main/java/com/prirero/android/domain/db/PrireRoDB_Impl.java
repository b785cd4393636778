/*
 * Ties the schema callbacks to the platform: createOpenHelper wraps them in a RoomOpenHelper and
 * builds the SQLite open helper from the configuration's factory. The invalidation tracker watches
 * the listed tables, clearAllTables empties all eight tables in one transaction, and dao() creates
 * one DAO on first use. The last three methods hand inherited database state to the schema
 * callbacks, which need it during open and create.
 */
package com.prirero.android.domain.db;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import o.PrireRoDaoImpl;

public final class PrireRoDB_Impl extends PrireRoDB {
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper drives create, migrate and open and calls back into the schema callbacks;
        // the builder takes the file name from the configuration and installs the helper as its
        // callback.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new PrireRoDB_Impl$2(this), "", "");
        Context context = config.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(config.name);
        builder.callback(openHelper);
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, hence the two empty maps; the array lists the
        // table names whose changes are tracked.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"accounts", "responses", "events", "event_locks", "analytics_events", "blocked_users", "", "event_participants"});
    }

    @Override
    public final void clearAllTables() {
        // Refuses to run on the main thread because the deletes and the VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // From API 21 foreign-key checks are deferred to commit; older versions switch foreign
        // keys off instead, so the order of the DELETEs cannot fail a check partway through.
        boolean supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!supportsDeferForeignKeys) {
                db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (supportsDeferForeignKeys) {
                // Set inside the transaction because SQLite resets defer_foreign_keys at the end
                // of each transaction.
                db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            db.execSQL("DELETE FROM `accounts`");
            db.execSQL("DELETE FROM `responses`");
            db.execSQL("DELETE FROM `events`");
            db.execSQL("DELETE FROM `event_locks`");
            db.execSQL("DELETE FROM `analytics_events`");
            db.execSQL("DELETE FROM `blocked_users`");
            db.execSQL("DELETE FROM `content_uuids`");
            db.execSQL("DELETE FROM `event_participants`");
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure; without setTransactionSuccessful the deletes are
            // rolled back.
            super.endTransaction();
            if (!supportsDeferForeignKeys) {
                db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // The checkpoint writes the WAL back into the main file; VACUUM then runs only outside
            // a transaction, since SQLite rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(PrireRoDao.class, PrireRoDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final PrireRoDao dao() {
        PrireRoDao prireRoDao;
        // Double-checked locking: the volatile field lets a caller that sees a non-null instance
        // skip the lock, and the second null check inside it keeps two threads from creating two
        // DAOs.
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new PrireRoDaoImpl(this);
            }
            prireRoDao = this.daoInstance;
        }
        return prireRoDao;
    }

    private volatile PrireRoDao daoInstance;

    /** For the schema delegate PrireRoDB_Impl$2, which is no subclass of RoomDatabase. */
    final List<? extends RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    final void setOpenedDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    /**
     * Forwards to the inherited tracker setup so onOpen can start it on the newly opened
     * connection.
     */
    final void initInvalidationTracker(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }
}
