package o;

import android.database.sqlite.SQLiteDatabase;

public final class Result implements getSessionState.BuiltInFictitiousFunctionClassFactory {
    private long timestampMs;

    public Result(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    // Deletes all events older than the stored timestamp and returns the number of removed rows.
    @Override
    public final Object findIgnoreUnknownProperties(Object obj) {
        return ((SQLiteDatabase) obj).delete("events", "timestamp_ms < ?", new String[]{String.valueOf(this.timestampMs)});
    }
}
