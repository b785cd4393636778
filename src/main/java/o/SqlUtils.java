/*
 * Moves values between Java objects, SQLCipher statements and Android cursor windows. bindValue
 * chooses a typed bind call from the runtime class of the value. fillWindow copies cursor rows
 * column by column into a CursorWindow until the window has no room, then puts the cursor back
 * where it was.
 */
package o;

import android.database.CursorWindow;

import net.sqlcipher.database.SQLiteProgram;

public final class SqlUtils {
    static {
        String[] strArr = new String[1];
        strArr[0] = "count(*)";
    }

    /**
     * Double and Float are tested before the general Number check so they keep their fractions.
     * Every other Number goes through longValue, so a BigDecimal of 2.7 binds as 2.
     */
    public static void bindValue(SQLiteProgram sQLiteProgram, int i, Object obj) {
        if (obj == null) {
            sQLiteProgram.bindNull(i);
        } else if ((obj instanceof java.lang.Double) || (obj instanceof Float)) {
            sQLiteProgram.bindDouble(i, ((Number) obj).doubleValue());
        } else if (obj instanceof Number) {
            sQLiteProgram.bindLong(i, ((Number) obj).longValue());
        } else if (obj instanceof Boolean) {
            // Booleans bind as 1 for true and 0 for false.
            if (((Boolean) obj).booleanValue()) {
                sQLiteProgram.bindLong(i, 1);
            } else {
                sQLiteProgram.bindLong(i, 0);
            }
        } else if (obj instanceof byte[]) {
            sQLiteProgram.bindBlob(i, (byte[]) obj);
        } else {
            // Any other type binds as its toString text.
            sQLiteProgram.bindString(i, obj.toString());
        }
    }

    /** Copies rows of the cursor, starting at row i, into the window until it is full. */
    public static void fillWindow(QueryCursor cursor, int i, CursorWindow cursorWindow) {
        // A start row outside 0 to count minus 1 leaves the window untouched.
        if (i >= 0 && i < cursor.getCount()) {
            int position = cursor.getPosition();
            int columnCount = cursor.getColumnCount();
            cursorWindow.clear();
            // The window starts at row i, and values are put by absolute cursor row, which is why
            // i advances together with the cursor.
            cursorWindow.setStartPosition(i);
            cursorWindow.setNumColumns(columnCount);
            if (cursor.moveToPosition(i)) {
                while (true) {
                    // When allocRow fails the window is full, and the copy ends with the rows
                    // already stored.
                    if (!cursorWindow.allocRow()) {
                        break;
                    }
                    boolean z = true;
                    for (int i2 = 0; i2 < columnCount; i2++) {
                        int type = cursor.getType(i2);
                        // Type 0 stores null, 1 a long, 2 a double and 4 a blob; any other type is
                        // stored as a string. A null blob or string is stored as null.
                        if (type != 0) {
                            if (type != 1) {
                                if (type != 2) {
                                    if (type != 4) {
                                        String string = cursor.getString(i2);
                                        if (string != null) {
                                            z = cursorWindow.putString(string, i, i2);
                                        } else {
                                            z = cursorWindow.putNull(i, i2);
                                        }
                                    } else {
                                        byte[] blob = cursor.getBlob(i2);
                                        if (blob != null) {
                                            z = cursorWindow.putBlob(blob, i, i2);
                                        } else {
                                            z = cursorWindow.putNull(i, i2);
                                        }
                                    }
                                } else {
                                    z = cursorWindow.putDouble(cursor.getDouble(i2), i, i2);
                                }
                            } else {
                                z = cursorWindow.putLong(cursor.getLong(i2), i, i2);
                            }
                        } else {
                            z = cursorWindow.putNull(i, i2);
                        }
                        // A failed put frees the partly written row so the window holds only
                        // complete rows, and the outer loop then stops.
                        if (!z) {
                            cursorWindow.freeLastRow();
                            break;
                        }
                    }
                    if (!z) {
                        break;
                    }
                    i++;
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // Returns the cursor to the position it had on entry.
            cursor.moveToPosition(position);
        }
    }
}
