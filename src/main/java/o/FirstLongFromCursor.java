package o;

import android.database.Cursor;

public final class FirstLongFromCursor implements getSessionState.BuiltInFictitiousFunctionClassFactory {
    // Reads the first column of the next row as a long, or null when no row is left.
    @Override
    public final Object findIgnoreUnknownProperties(Object input) {
        Cursor cursor = (Cursor) input;
        // Each call moves the cursor one row, so repeated calls read successive rows.
        if (!cursor.moveToNext()) {
            return null;
        }
        return cursor.getLong(0);
    }
}
