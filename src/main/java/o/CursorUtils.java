/*
 * Helpers for Android cursors. One copies a cursor's remaining rows into an in-memory
 * MatrixCursor. Another finds a column index by exact name, then by its backtick-quoted form, and
 * on older platforms by a prefixed name. getColumnIndexOrThrow builds on findColumnIndex and
 * throws an exception that lists the available columns.
 */
package o;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Build;

import java.util.Arrays;

public final class CursorUtils {

    /**
     * Copying starts from the cursor's current position, so rows before it are skipped. The source
     * cursor is closed even when copying throws, and the caller owns the returned copy.
     */
    public static Cursor copyCursor(Cursor c) {
        try {
            MatrixCursor result = new MatrixCursor(c.getColumnNames(), c.getCount());
            while (c.moveToNext()) {
                Object[] values = new Object[c.getColumnCount()];
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Each cell keeps its storage type: integers become Long, floats Double,
                    // strings String and blobs byte arrays. Any other type aborts the copy, and
                    // the finally block still closes the cursor.
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            values[i] = null;
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            values[i] = c.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            values[i] = c.getDouble(i);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            values[i] = c.getString(i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            values[i] = c.getBlob(i);
                            break;
                        default:
                            throw new IllegalStateException();
                    }
                }
                result.addRow(values);
            }
            return result;
        } finally {
            c.close();
        }
    }
    /**
     * Returns -1 when no fallback matches. Under the first two checks an exact or quoted name wins
     * before any suffix scan runs.
     */
    public static int findColumnIndex(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return index;
        }
        index = cursor.getColumnIndex("`" + columnName + "`");
        if (index >= 0) {
            return index;
        }
        // On older platforms, also match column names that carry a qualifying prefix.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && !columnName.isEmpty()) {
            String[] columns = cursor.getColumnNames();
            String shortSuffix = "." + columnName;
            String longSuffix = "." + columnName + "`";
            for (int i = 0; i < columns.length; i++) {
                String name = columns[i];
                // The length check requires at least one character of prefix plus the dot. For
                // "id", "t.id" matches (4 >= 4), while ".id" is rejected (3 < 4). "`t.id`" matches
                // through the backtick branch, and the first match in column order is returned.
                if (name.length() >= columnName.length() + 2
                        && (name.endsWith(shortSuffix) || (name.charAt(0) == '`' && name.endsWith(longSuffix)))) {
                    return i;
                }
            }
        }
        return -1;
    }
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        int index = findColumnIndex(cursor, name);
        if (index >= 0) {
            return index;
        }
        // If reading the names throws, this stays empty, so the missing-column error is still
        // thrown instead of a secondary exception.
        String availableColumns = "";
        try {
            availableColumns = Arrays.toString(cursor.getColumnNames());
        } catch (Exception e) {
            // Ignore.
        }
        throw new IllegalArgumentException("column '" + name
                + "' does not exist. Available columns: " + availableColumns);
    }
}
