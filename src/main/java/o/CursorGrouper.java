/*
 * Reads cursor rows into a caller-supplied map that groups entries by set id. Column 0 is the key,
 * and columns 1 and 2 form an entry added to that key's set.
 */
package o;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CursorGrouper implements SessionDatabase.CursorReader
{
  private Map setsByKey;

  @Override
  public Object read(Object cursorObject)
  {
    Map sets = this.setsByKey;
    Cursor cursor = (Cursor)cursorObject;

    while (cursor.moveToNext()) {
      long setId = cursor.getLong(0);
      Set names = (Set)sets.get(setId);
      // The first row for an id creates that id's set, and later rows with the same id add to it.
      if (names == null) {
        names = new HashSet();
        sets.put(setId, names);
      }
      names.add(new SessionDatabase.Entry(cursor.getString(1), cursor.getString(2), (byte) 0));
    }

    // Results go only into the map, so the return value is always null.
    return null;
  }

  public CursorGrouper(Map map)
  {
    this.setsByKey = map;
  }
}
