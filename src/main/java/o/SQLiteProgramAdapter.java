/*
 * Exposes an Android SQLiteProgram through the SqlProgram interface. Each bind call and close pass
 * straight to the wrapped program with the same arguments.
 */
package o;

import android.database.sqlite.SQLiteProgram;

class SQLiteProgramAdapter implements SqlProgram {
    private final SQLiteProgram program;

    SQLiteProgramAdapter(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public final void bindNull(int i) {
        // Parameter indices are 1-based, as SQLiteProgram requires.
        this.program.bindNull(i);
    }

    @Override
    public final void bindLong(int i, long j) {
        this.program.bindLong(i, j);
    }

    @Override
    public final void bindDouble(int i, double d) {
        this.program.bindDouble(i, d);
    }

    @Override
    public final void bindString(int i, String str) {
        // SQLiteProgram rejects a null string or blob with IllegalArgumentException, so nulls must
        // go through bindNull.
        this.program.bindString(i, str);
    }

    @Override
    public final void bindBlob(int i, byte[] bytes) {
        this.program.bindBlob(i, bytes);
    }

    @Override
    public void close() {
        this.program.close();
    }
}
