package o;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;

/**
 * Maps the rows of a cursor to a list of built backend contexts.
 */
public final class CursorListMapper implements SqlStore.RowMapper {
    @Override
    public final Object map(final Object input) {
        // Columns 1 to 3 hold the name, the priority code and the Base64 extras. A null extras
        // column stays null, and an empty cursor yields an empty list.
        final Cursor cursor = (Cursor) input;
        java.util.List list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(BackendContext.builder().setName(cursor.getString(1)).setPriority(PriorityCodes.fromValue(cursor.getInt(2))).setExtras(cursor.isNull(3) ? null : Base64.decode(cursor.getString(3), 0)).build());
        }
        return list;
    }
}
