/*
 * Adapts an Android SQLiteDatabase to the SqlDatabase interface, and nearly every method passes
 * straight through to the wrapped database. Compiled statements come back wrapped in
 * SqlStatementAdapter. Queries built from a SqlQuery go through a custom cursor factory, which
 * binds the query's arguments into the compiled SQLiteQuery just before the cursor is made.
 * Transactions follow Android's order: begin, mark successful, then end.
 */
package o;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

final class Java16SealedRecordLoaderCache
implements SqlDatabase {
    final SQLiteDatabase database;
    /**
     * Empty array passed as selection arguments to every raw query, so Android itself binds
     * nothing; the cursor factory binds the arguments instead.
     */
    private static final String[] selectionArgs;

    static {
        String[] conflictValues = new String[]{"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};
        selectionArgs = new String[0];
    }

    Java16SealedRecordLoaderCache(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final SqlStatement compileStatement(String sql) {
        return new SqlStatementAdapter(this.database.compileStatement(sql));
    }

    @Override
    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public final void beginTransactionNonExclusive() {
        this.database.beginTransactionNonExclusive();
    }

    @Override
    public final void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public final void setTransactionSuccessful() {
        // Android commits on endTransaction only if this was called after the matching begin;
        // otherwise the work is rolled back.
        this.database.setTransactionSuccessful();
    }

    @Override
    public final boolean inTransaction() {
        return this.database.inTransaction();
    }

    @Override
    public final void setVersion(int version) {
        this.database.setVersion(version);
    }

    @Override
    public final Cursor rawQuery(String sql) {
        // Plain SQL is wrapped in SimpleQuery so it takes the same factory and binding path as
        // parameterised queries.
        return this.rawQueryWithParams(new SimpleQuery(sql));
    }

    @Override
    public final Cursor rawQueryWithParams(final SqlQuery sqlQuery) {
        return this.database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory(){

            @Override
            public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                // Binding happens inside newCursor, before the SQLiteCursor is built, because the
                // cursor runs the query and needs the arguments already in place.
                sqlQuery.bindTo(new SQLiteProgramBinder(query));
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sqlQuery.getSql(), selectionArgs, null);
    }

    @Override
    public final Cursor rawQueryWithSignal(final SqlQuery sqlQuery, CancellationSignal cancellationSignal) {
        // The variant with a cancellation signal goes through the SqliteCompat helper, but it
        // binds arguments the same way as the path without one.
        return InstantPdfActivityIntentBuilder.SqliteCompat.rawQueryWithFactory(this.database, sqlQuery.getSql(), selectionArgs, null, cancellationSignal, new SQLiteDatabase.CursorFactory(){

            @Override
            public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                sqlQuery.bindTo(new SQLiteProgramBinder(query));
                return new SQLiteCursor(driver, editTable, query);
            }
        });
    }

    @Override
    public final void execSQL(String sql) throws android.database.SQLException {
        this.database.execSQL(sql);
    }

    @Override
    public final void execSQL(String sql, Object[] bindArgs) throws android.database.SQLException {
        this.database.execSQL(sql, bindArgs);
    }

    @Override
    public final boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public final String getPath() {
        return this.database.getPath();
    }

    @Override
    public final boolean isWriteAheadLoggingEnabled() {
        // Asked through the SqliteCompat helper rather than directly on the database.
        return InstantPdfActivityIntentBuilder.SqliteCompat.isWriteAheadLoggingEnabled(this.database);
    }

    @Override
    public final List<Pair<String, String>> getAttachedDbs() {
        return this.database.getAttachedDbs();
    }

    @Override
    public final void close() throws IOException {
        // Closes the wrapped database itself, so this adapter and any statement adapters taken
        // from it should not be used afterwards.
        this.database.close();
    }

}
