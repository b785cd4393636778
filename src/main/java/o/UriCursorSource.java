/*
 * Returns a Cursor for a given Uri through its single query method.
 */
package o;

import android.database.Cursor;
import android.net.Uri;

interface UriCursorSource {
    Cursor query(Uri uri);
}
