package o;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Migration interface for an SQLiteDatabase.
 */
public interface DatabaseMigration {

    /**
     * Changes are applied directly to the given database; nothing reports success.
     */
    void migrate(SQLiteDatabase database);
}
