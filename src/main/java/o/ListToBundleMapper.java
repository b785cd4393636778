/*
 * Compiles the pending SQL against the database, binds each stored argument by its runtime type,
 * then hands the compiled statement to the next transformer and returns that transformer's result.
 */
package o;

public final class ListToBundleMapper implements Transformer {
    public final DatabaseHelper.PendingStatement source;
    public final Transformer next;

    public ListToBundleMapper(DatabaseHelper.PendingStatement source, Transformer next) {
        
        this.source = source;
        this.next = next;
        
    }

    @Override
    public final Object apply(Object database) {
        SqlStatement statement = ((SqlDatabase) database).compileStatement(this.source.sql);
        // Bind indices are one-based
        for (int i = 0; i < this.source.bindArgs.size(); i++) {
            int index = i + 1;
            Object arg = this.source.bindArgs.get(i);
            // An argument that is none of these five types binds nothing, so its index keeps
            // whatever the statement holds by default.
            if (arg == null) {
                statement.bindNull(index);
            } else if (arg instanceof java.lang.Long) {
                statement.bindLong(index, ((java.lang.Long) arg).longValue());
            } else if (arg instanceof java.lang.Double) {
                statement.bindDouble(index, ((java.lang.Double) arg).doubleValue());
            } else if (arg instanceof String) {
                statement.bindString(index, (String) arg);
            } else if (arg instanceof byte[]) {
                statement.bindBlob(index, (byte[]) arg);
            }
        }
        return this.next.apply(statement);
    }
}
