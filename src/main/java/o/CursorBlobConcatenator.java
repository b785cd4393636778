package o;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Reads the first column of every remaining row as a blob and joins them into one array.
 */
public final class CursorBlobConcatenator implements CursorStore.Function
{
    @Override
    public final Object apply(final Object o) {
        final Cursor cursor = (Cursor)o;
        final ArrayList blobs = new ArrayList();
        // Lengths are summed first so the result is allocated once; rows of 3 and 5 bytes give an
        // 8-byte array, and no rows give an empty one.
        int i = 0;
        while (cursor.moveToNext()) {
            final byte[] blob = cursor.getBlob(0);
            blobs.add(blob);
            i += blob.length;
        }
        final byte[] array = new byte[i];
        // Write offset, so each chunk follows the previous one in row order.
        int n = 0;
        for (int j = 0; j < blobs.size(); ++j) {
            final byte[] chunk = (byte[])blobs.get(j);
            System.arraycopy(chunk, 0, array, n, chunk.length);
            n += chunk.length;
        }
        return array;
    }
}
