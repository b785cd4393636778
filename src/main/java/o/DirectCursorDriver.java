/*
 * Runs one SQL statement against an SQLCipher database and returns a cursor, either a DirectCursor
 * over the query or one built by the given factory. Both query methods bind arguments, keep the
 * query as activeQuery once a cursor exists, and close it only when setup throws.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQuery;

public final class DirectCursorDriver
  implements CursorDriver
{
  private SQLiteDatabase database;
  private String editTable;
  private String sql;
  private SqlCursor cursor;
  private SQLiteQuery activeQuery;
  
  public DirectCursorDriver(SQLiteDatabase database, String sql, String editTable)
  {
    this.database = database;
    this.editTable = editTable;
    this.sql = sql;
  }
  
  public final SqlCursor rawQuery(SQLiteDatabase.findIgnoreUnknownProperties factory, Object[] selectionArgs)
  {
    SQLiteQuery query = new SQLiteQuery(database, sql, selectionArgs);
    try
    {
      query.ProtoBufTypeBuilder(selectionArgs);
      if (factory == null)
    	  cursor = new DirectCursor(database, this, editTable, query);
      else
	  cursor = factory.effectTypeIsVoIP();

      activeQuery = query;
      // Clearing the local hands ownership to activeQuery, so the finally block leaves the query
      // open for the cursor; an exception before this line closes it instead.
      query = null;

      return cursor;
    }
    finally
    {
      if (query != null)
	query.close();
    }
  }

@Override
public final SqlCursor query(SQLiteDatabase.findIgnoreUnknownProperties factory, String[] selectionArgs) {
	SQLiteQuery query = new SQLiteQuery(database, sql, selectionArgs);
	try {
		if (selectionArgs != null)
			for (int i = 0; i < selectionArgs.length; ++i)
				query.ProtoBufTypeBuilder(i + 1, selectionArgs[i]);
		if (factory == null)
			cursor = new DirectCursor(database, this, editTable, query);
		else
			cursor = factory.effectTypeIsVoIP();
		activeQuery = query;
		query = null;
		return cursor;
	} finally {
		if (query != null)
			query.close();
	}
}
  
  @Override
  public final void clearCursor()
  {
    // Only drops the cursor reference; activeQuery is not closed here.
    cursor = null;
  }
  
  @Override
  public final String toString()
  {
    return "SQLiteDirectCursorDriver: " + sql;
  }
}
