/*
 * Executes one prepared database statement per item of type T, with subclasses filling its
 * parameters in bind. Both write and writeAll acquire a statement from the inherited holder, then
 * bind and execute it. Afterwards they clear the shared inUse flag when the statement was the
 * holder's cached one.
 */
package app;

import androidx.room.RoomDatabase;

import java.util.Iterator;

public abstract class BatchWriter<T> extends StatementHolder {
    public BatchWriter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(BoundStatement statement, T item);

    public final void write(T item) {
        BoundStatement statement = this.acquireStatement();

        try {
            this.bind(statement, item);
            statement.execute();
        } finally {
            // Releases the shared statement so it can be reused.
            if (statement == this.cachedStatement) {
                this.inUse.set(false);
            }

        }

    }

    /**
     * One statement is rebound and executed for every item in iteration order. An empty iterable
     * executes nothing but still releases the statement. If bind or execute throws, later items
     * are skipped, while earlier ones have already run.
     */
    public final void writeAll(Iterable<? extends T> items) {
        BoundStatement statement = this.acquireStatement();

        try {
            Iterator<? extends T> iterator = items.iterator();

            while(iterator.hasNext()) {
                T item = iterator.next();
                this.bind(statement, item);
                statement.execute();
            }
        } finally {
            if (statement == this.cachedStatement) {
                this.inUse.set(false);
            }

        }

    }
}
