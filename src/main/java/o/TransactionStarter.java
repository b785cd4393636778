/*
 * A SqliteStore.Producer whose produce() begins a transaction on the given SQLiteDatabase and
 * returns null; nothing here ends the transaction.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

public final class TransactionStarter implements SqliteStore.Producer {
    private SQLiteDatabase database;

    public TransactionStarter(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final Object produce() {
        this.database.beginTransaction();
        return null;
    }
}
