/*
 * Handles a corrupt SQLCipher database by closing it while its native handle is nonzero, then
 * deleting its file unless the path is ":memory:" or blank. Exceptions from closing or deleting
 * are caught here and do not reach the caller.
 */
package o;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseCloser implements CorruptionHandler {
  private final String tag;

  @Override
  public final void onCorruption(SQLiteDatabase sQLiteDatabase) {
    String str;
    if (sQLiteDatabase.mNativeHandle != 0)
      try {
        sQLiteDatabase.close();
      } catch (Exception exception) {
      }  
    str = sQLiteDatabase.mPath;
    // In-memory and unnamed databases have no file to delete
    if (!str.equalsIgnoreCase(":memory:") && str.trim().length() != 0)
      try {
        File file = new File(str);
        file.delete();
      } catch (Exception exception) {
        exception.getMessage();
      }  
  }

  public DatabaseCloser() {
    this.tag = getClass().getSimpleName();
  }
}
