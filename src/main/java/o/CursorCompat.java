/*
 * Groups thin static wrappers around Cursor, SQLiteDatabase, SQLiteOpenHelper, CancellationSignal,
 * Context and ActivityManager methods into nested holder classes. Each method forwards its
 * arguments straight to the platform call and returns its result, with no version check or state
 * of its own.
 */
package o;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.io.File;
import java.util.List;

public final class CursorCompat {

    public static final class BackupDirCompat {
        public static File getNoBackupDir(Context context) {
            return context.getNoBackupFilesDir();
        }
    }

    public static final class CursorExtrasCompat {
        public static void setCursorExtras(Cursor cursor, Bundle bundle) {
            cursor.setExtras(bundle);
        }
    }

    public static final class CursorNotificationCompat {
        public static List<Uri> getNotificationUris(Cursor cursor) {
            return cursor.getNotificationUris();
        }

        public static void setNotificationUris(Cursor cursor, ContentResolver cr, List<Uri> uris) {
            cursor.setNotificationUris(cr, uris);
        }
    }

    public static final class SqliteCompat {
        public static void cancelSignal(CancellationSignal cancellationSignal) {
            // Cancels the operation the signal was passed to, such as a query given the same
            // signal.
            cancellationSignal.cancel();
        }

        public static CancellationSignal newCancellationSignal() {
            return new CancellationSignal();
        }

        public static boolean deleteDatabase(File file) {
            // Returns true only if the platform deleted the database; related files it creates are
            // removed along with it.
            return SQLiteDatabase.deleteDatabase(file);
        }

        public static Cursor rawQueryWithFactory(SQLiteDatabase db, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal, SQLiteDatabase.CursorFactory cursorFactory) {
            // The factory moves from the last parameter here to the first in the platform call;
            // the other arguments keep their order.
            return db.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
        }

        public static boolean isWriteAheadLoggingEnabled(SQLiteDatabase sqLiteDatabase) {
            return sqLiteDatabase.isWriteAheadLoggingEnabled();
        }

        public static void setWriteAheadLoggingEnabled(SQLiteOpenHelper sqLiteOpenHelper, boolean enabled) {
            // Applies to databases the helper opens, through the platform setting.
            sqLiteOpenHelper.setWriteAheadLoggingEnabled(enabled);
        }
    }

    public static final class SystemCompat {
        public static Uri getNotificationUriCompat(Cursor cursor) {
            return cursor.getNotificationUri();
        }

        public static boolean isLowRamDevice(ActivityManager activityManager) {
            return activityManager.isLowRamDevice();
        }
    }
}
