/*
 * Schema migration that adds a nullable extras BLOB column to transport_contexts and swaps the
 * backend/priority index for a unique one that includes extras.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

public final class DeniedReason implements Migrations.Migration {
    @Override
    public final void migrate(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // Must come after the ALTER, because this index refers to extras.
        db.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        db.execSQL("DROP INDEX contexts_backend_priority");
    }
}
