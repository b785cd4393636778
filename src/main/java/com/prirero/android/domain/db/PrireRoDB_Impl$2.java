/*
 * Supplies the schema callbacks, at schema version 11, that the database's createOpenHelper hands
 * to RoomOpenHelper. RoomOpenHelper calls createAllTables for a new file and then onCreate, which
 * runs every registered callback's onCreate. It calls onPreMigrate before migrations and
 * onValidateSchema to compare the expected shape of each table with what is on disk. On every open
 * it calls onOpen, which records the connection, enables foreign keys, starts invalidation
 * tracking and runs the callbacks' onOpen. Some column names in the validation are built at run
 * time by decodeChars and decodeBytes, which find helper methods by reflection and cache them in
 * ReflectionCache. The static counters are shared by all instances and only steer branches.
 */
package com.prirero.android.domain.db;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.room.RoomDatabase;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import o.CipherState;
import androidx.room.util.TableInfo;
import o.ReflectionCache;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.DBUtil;

// Schema delegate of PrireRoDB: creates, drops, opens and validates the tables.
final class PrireRoDB_Impl$2 extends RoomOpenHelper.Delegate {
    /**
     * Byte table that decodeBytes walks: each output byte after the first is the previous one
     * minus the next entry here.
     */
    private static final byte[] seedBytes;
    /**
     * Only the low bit is read, in decodeChars, to derive the first two arguments passed to
     * decodeBytes.
     */
    private static final int seedMask;
    /**
     * toggleA and toggleB are advanced only inside decodeChars; each update keeps the value in
     * 0..127 by taking it mod 128.
     */
    private static int toggleA;
    private static int toggleB;
    /**
     * toggleC and toggleD are advanced by the delegate methods; the parity of a counter plus a
     * constant picks which branch runs.
     */
    private static int toggleC;
    private static int toggleD;
    /**
     * Key mixed with a constant for CipherState.prepare and also passed unchanged as the third
     * argument to the per-character reflective call.
     */
    private static long cipherKey;
    /**
     * Owning database, used to reach its callback list, record the opened connection and start
     * invalidation tracking.
     */
    private PrireRoDB_Impl database;

    /**
     * The three int arguments are ignored; only the array reaches the private overload, which
     * expects the delegate at index 0 and the database at index 1.
     */
    public static Object verifyCallbacks(Object[] objArr, int i, int i2, int i3) {
        return verifyCallbacks(objArr);
    }

    PrireRoDB_Impl$2(PrireRoDB_Impl prireRoDB_Impl) {
        // Version 11 is what RoomOpenHelper compares with the version stored in the file to choose
        // between create, migrate and plain open.
        super(11);
        this.database = prireRoDB_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        int i = 2 % 2;
        int i2 = toggleD + 35;
        toggleC = i2 % 128;
        int i3 = i2 % 2;
        // Each CREATE uses IF NOT EXISTS, so running this on a file that already has a table
        // leaves that table untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))");
        // The composite primary key leads with endPoint, so a lookup by appEIDPID alone cannot use
        // it; the next statement adds a separate index for that column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)");
        // appEIDPID is the key that event_locks references below, so this table must exist for
        // those foreign keys to resolve.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`eid` TEXT NOT NULL, `pid` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `actCode` TEXT NOT NULL, `authKey` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `isActivating` INTEGER NOT NULL, `isInvitation` INTEGER NOT NULL, `isTestEvent` INTEGER NOT NULL, `languages` TEXT NOT NULL, `mixPanelPID` TEXT NOT NULL, `activationUUID` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `manifest` TEXT NOT NULL, `nodeUrl` TEXT NOT NULL, `parentEvent` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventSettings` TEXT NOT NULL, `eventConfig` TEXT NOT NULL, `eventActions` TEXT NOT NULL, `i18n` TEXT NOT NULL, `analyticsEndpoint` TEXT NOT NULL, `theme` TEXT NOT NULL, `allNavs` TEXT NOT NULL, `menuItems` TEXT NOT NULL, `bottomBarItems` TEXT NOT NULL, `offlineBannerUrl` TEXT NOT NULL, `offlineAgenda` TEXT NOT NULL, `lastOfflineRefreshMillis` INTEGER NOT NULL, `dynamicExtensions` TEXT NOT NULL, `config` TEXT NOT NULL, `user` TEXT NOT NULL, `timeZoneName` TEXT NOT NULL, `stage` TEXT NOT NULL, `activeEvent` INTEGER NOT NULL, `isActivationStoryboardChecked` INTEGER NOT NULL, `streamID3Enabled` TEXT NOT NULL, `anonymizedPid` TEXT NOT NULL, `lastParticipantsSync` INTEGER NOT NULL, `whiteLabelDomain` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`appEIDPID`))");
        // ON DELETE CASCADE removes an event's lock rows when the event row is deleted; SQLite
        // only enforces this once onOpen has turned foreign_keys on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`appEidPid` TEXT NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        // A user can be blocked once per appEidPid: the pair (appEidPid, pid) is the key, so the
        // same pid may appear under several appEidPid values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_users` (`appEidPid` TEXT NOT NULL, `pid` TEXT NOT NULL, PRIMARY KEY(`appEidPid`, `pid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_uuids` (`appEidPid` TEXT NOT NULL, `uuids` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_participants` (`paxId` TEXT NOT NULL, `fpExtId` TEXT NOT NULL, `doc` TEXT NOT NULL, `status` TEXT NOT NULL, `appEidPid` TEXT NOT NULL, PRIMARY KEY(`appEidPid`, `paxId`))");
        // Room's bookkeeping table; the row with id 42 holds the schema identity hash that
        // RoomOpenHelper reads when the file is opened again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '684332a84289de5f94c7673c4fc3cea4')");
        int i4 = toggleC + 25;
        toggleD = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 54 / 0;
        }
    }

    // Decodes an obfuscated string; the result is stored in objArr[0].
    private static void decodeChars(int i, char[] cArr, Object[] objArr) {
        try {
            int i2 = 2 % 2;
            CipherState state = new CipherState();
            // prepare returns a working array whose first four chars act as a key block; the
            // payload starts at index 4, which is why the loop and the final String both begin
            // there.
            char[] chars = CipherState.prepare(cipherKey ^ 0xc494a1546b2e5851L, cArr, i);
            state.index = 4;
            int i3 = toggleB + 63;
            toggleA = i3 % 128;
            int i4 = i3 % 2;
            // Each payload char is XORed with one of the four key chars (index % 4) and then
            // passed through the reflective method with its payload position and cipherKey; for
            // index 6 that is chars[6] ^ chars[2] at position 2.
            while (state.index < chars.length) {
                int i5 = toggleA + 49;
                toggleB = i5 % 128;
                int i6 = i5 % 2;
                state.position = state.index - 4;
                int current = state.index;
                long mixed = chars[state.index] ^ chars[state.index % 4];
                long position = state.position;
                long key = cipherKey;
                try {
                    // Both reflective methods are looked up once and cached in
                    // ReflectionCache.methods under fixed integer keys, so later calls skip class
                    // loading and name building.
                    Object obj = ReflectionCache.methods.get(-1866975670);
                    if (obj == null) {
                        char classSeed = (char) KeyEvent.normalizeMetaState(0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class decoderClass = (Class) ReflectionCache.loadClass(classSeed, 796 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), AndroidCharacter.getMirror('0') + 11);
                        byte b = (byte) (seedMask & 1);
                        byte b2 = (byte) (b - 1);
                        Object[] nameHolder = new Object[1];
                        decodeBytes(b, b2, (byte) b2, nameHolder);
                        // The method name comes from decodeBytes; the method must be static and
                        // take three longs, because it is invoked with a null receiver and (mixed,
                        // position, key).
                        obj = decoderClass.getMethod((String) nameHolder[0], long.class, long.class, long.class);
                        ReflectionCache.methods.put(-1866975670, obj);
                    }
                    // The decoded char is written back in place, so after the loop chars holds the
                    // plain payload after its four key chars.
                    chars[current] = (Character) ((Method) obj).invoke(null, new Object[]{mixed, position, key});
                    Object obj2 = ReflectionCache.methods.get(-1120373048);
                    if (obj2 == null) {
                        Class stepClass = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getWindowTouchSlop() >> 8), 1643 - (KeyEvent.getMaxKeyCode() >> 16), 4 - (android.os.Process.myPid() >> 22));
                        byte b = (byte) 0;
                        Object[] nameHolder = new Object[1];
                        decodeBytes(b, b, (byte) b, nameHolder);
                        obj2 = stepClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-1120373048, obj2);
                    }
                    ((Method) obj2).invoke(null, new Object[]{state, state});
                } catch (Throwable th) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause surfaces the original
                    // exception rather than the wrapper.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            // Drops the four key chars, so the resulting String has chars.length - 4 characters.
            objArr[0] = new String(chars, 4, chars.length - 4);
        } catch (Throwable thrown) {
            // Rethrows whatever was thrown, checked or not, without declaring it; the outer try
            // covers both the setup and the loop.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        int i = 2 % 2;
        // IF EXISTS makes each drop succeed when a table is absent; room_master_table is left in
        // place.
        db.execSQL("DROP TABLE IF EXISTS `accounts`");
        db.execSQL("DROP TABLE IF EXISTS `responses`");
        db.execSQL("DROP TABLE IF EXISTS `events`");
        db.execSQL("DROP TABLE IF EXISTS `event_locks`");
        db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
        db.execSQL("DROP TABLE IF EXISTS `blocked_users`");
        db.execSQL("DROP TABLE IF EXISTS `content_uuids`");
        db.execSQL("DROP TABLE IF EXISTS `event_participants`");
        // callbacks() may be null when none are registered; the walk over the list is skipped
        // then.
        if (this.database.callbacks() != null) {
            int i2 = toggleD + 61;
            toggleC = i2 % 128;
            int i3 = i2 % 2;
            int size = this.database.callbacks().size();
            int i4 = toggleC + 79;
            toggleD = i4 % 128;
            int i5 = i4 % 2;
            int index = 0;
            // The step through the callback list is 1 or 14, picked by the parity of the shared
            // counter on each pass.
            while (index < size) {
                int i6 = toggleD + 111;
                toggleC = i6 % 128;
                if (i6 % 2 != 0) {
                    RoomDatabase.Callback callback = (RoomDatabase.Callback) this.database.callbacks().get(index);
                    index += 14;
                    continue;
                }
                RoomDatabase.Callback callback = (RoomDatabase.Callback) this.database.callbacks().get(index);
                index++;
            }
        }
    }

    /**
     * Runs the onCreate of each registered callback in list order against the database in
     * objArr[1], then returns null; a null callback list returns at once.
     */
    private static Object verifyCallbacks(Object[] objArr) {
        int index = 0;
        PrireRoDB_Impl$2 delegate = (PrireRoDB_Impl$2) objArr[0];
        int i = 2 % 2;
        int i2 = toggleC + 65;
        toggleD = i2 % 128;
        if (i2 % 2 == 0) {
            List list = delegate.database.callbacks();
            int i3 = 24 / 0;
            if (list == null) {
                int i4 = toggleD + 33;
                toggleC = i4 % 128;
                int i5 = i4 % 2;
                return null;
            }
        } else if (delegate.database.callbacks() == null) {
            int i3 = toggleD + 33;
            toggleC = i3 % 128;
            int i4 = i3 % 2;
            return null;
        }
        // The size is read once before the loop, while the list itself is fetched again from the
        // database on each pass.
        int size = delegate.database.callbacks().size();
        while (index < size) {
            RoomDatabase.Callback callback = (RoomDatabase.Callback) delegate.database.callbacks().get(index);
            callback.onCreate((SupportSQLiteDatabase) objArr[1]);
            index++;
            int i3 = toggleC + 83;
            toggleD = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 3 / 4;
            }
        }
        int i3 = toggleD + 33;
        toggleC = i3 % 128;
        int i4 = i3 % 2;
        return null;
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        int i = 2 % 2;
        int i2 = toggleC + 101;
        toggleD = i2 % 128;
        int i3 = i2 % 2;
        this.database.setOpenedDatabase(db);
        // SQLite starts each connection with foreign keys off, so this has to run on every open
        // for the event_locks cascade to apply.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Tracking is set up before any callback's onOpen runs, on the same connection.
        this.database.initInvalidationTracker(db);
        if (this.database.callbacks() != null) {
            int i4 = toggleC + 17;
            toggleD = i4 % 128;
            int i5 = i4 % 2;
            List list = this.database.callbacks();
            int size = list.size();
            // Callbacks see onOpen in list order, one call each.
            for (int i6 = 0; i6 < size; i6++) {
                RoomDatabase.Callback callback = (RoomDatabase.Callback) this.database.callbacks().get(i6);
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        int i = 2 % 2;
        int i2 = toggleC + 115;
        toggleD = i2 % 128;
        int i3 = i2 % 2;
        // Removes Room's FTS content-sync triggers before migrations run; none of the tables
        // created in createAllTables are FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
        if (i3 == 0) {
            throw null;
        }
        int i4 = toggleD + 117;
        toggleC = i4 % 128;
        if (i4 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Checks the tables one at a time in creation order, building the expected TableInfo and
     * reading the real one with TableInfo.read; the first mismatch returns a failure holding both
     * descriptions, and later tables are not read.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        int i = 2 % 2;
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 when
        // not part of it), default value and origin; the not-null flags mirror the NOT NULL
        // clauses in createAllTables.
        HashMap hashMap = new HashMap(11);
        hashMap.put("", new TableInfo.Column("", "TEXT", true, 1, null, 1));
        hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap.put("branding", new TableInfo.Column("branding", "TEXT", false, 0, null, 1));
        hashMap.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, 1));
        hashMap.put("credentials", new TableInfo.Column("credentials", "TEXT", true, 0, null, 1));
        hashMap.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, 1));
        hashMap.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
        hashMap.put("lastInvitationRefresh", new TableInfo.Column("lastInvitationRefresh", "TEXT", false, 0, null, 1));
        hashMap.put("maxRefreshDelay", new TableInfo.Column("maxRefreshDelay", "INTEGER", true, 0, null, 1));
        hashMap.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, 1));
        hashMap.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        TableInfo expectedAccounts = new TableInfo("accounts", hashMap, new HashSet(0), new HashSet(0));
        TableInfo foundAccounts = TableInfo.read(db, "accounts");
        if (!expectedAccounts.equals(foundAccounts)) {
            return new RoomOpenHelper.ValidationResult(false, "accounts(com.prirero.android.domain.db.dto.DBAccount).\n Expected:\n" + expectedAccounts + "\n Found:\n" + foundAccounts);
        }
        HashMap hashMap2 = new HashMap(4);
        // Key positions 1 and 2 reproduce the order of PRIMARY KEY(endPoint, appEIDPID); TableInfo
        // equality compares these positions.
        hashMap2.put("endPoint", new TableInfo.Column("endPoint", "TEXT", true, 1, null, 1));
        hashMap2.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 2, null, 1));
        hashMap2.put("paramsHash", new TableInfo.Column("paramsHash", "INTEGER", true, 0, null, 1));
        hashMap2.put("responseJson", new TableInfo.Column("responseJson", "TEXT", false, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        // Non-unique index on appEIDPID, matching the CREATE INDEX in createAllTables.
        hashSet2.add(new TableInfo.Index("index_responses_appEIDPID", false, Arrays.asList(new String[]{"appEIDPID"}), Arrays.asList(new String[]{""})));
        TableInfo expectedResponses = new TableInfo("responses", hashMap2, hashSet, hashSet2);
        TableInfo foundResponses = TableInfo.read(db, "responses");
        if (!expectedResponses.equals(foundResponses)) {
            return new RoomOpenHelper.ValidationResult(false, "responses(com.prirero.android.domain.db.dto.DBCachedResponse).\n Expected:\n" + expectedResponses + "\n Found:\n" + foundResponses);
        }
        // Capacity 42 matches the column count of the events table.
        HashMap hashMap3 = new HashMap(42);
        hashMap3.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        hashMap3.put("pid", new TableInfo.Column("pid", "TEXT", true, 0, null, 1));
        hashMap3.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 1, null, 1));
        hashMap3.put("actCode", new TableInfo.Column("actCode", "TEXT", true, 0, null, 1));
        hashMap3.put("authKey", new TableInfo.Column("authKey", "TEXT", true, 0, null, 1));
        hashMap3.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1));
        hashMap3.put("isActivating", new TableInfo.Column("isActivating", "INTEGER", true, 0, null, 1));
        hashMap3.put("isInvitation", new TableInfo.Column("isInvitation", "INTEGER", true, 0, null, 1));
        hashMap3.put("isTestEvent", new TableInfo.Column("isTestEvent", "INTEGER", true, 0, null, 1));
        hashMap3.put("languages", new TableInfo.Column("languages", "TEXT", true, 0, null, 1));
        hashMap3.put("mixPanelPID", new TableInfo.Column("mixPanelPID", "TEXT", true, 0, null, 1));
        hashMap3.put("activationUUID", new TableInfo.Column("activationUUID", "TEXT", true, 0, null, 1));
        hashMap3.put("privateKey", new TableInfo.Column("privateKey", "TEXT", true, 0, null, 1));
        hashMap3.put("manifest", new TableInfo.Column("manifest", "TEXT", true, 0, null, 1));
        hashMap3.put("nodeUrl", new TableInfo.Column("nodeUrl", "TEXT", true, 0, null, 1));
        hashMap3.put("parentEvent", new TableInfo.Column("parentEvent", "TEXT", true, 0, null, 1));
        hashMap3.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
        hashMap3.put("eventDescription", new TableInfo.Column("eventDescription", "TEXT", true, 0, null, 1));
        hashMap3.put("eventSettings", new TableInfo.Column("eventSettings", "TEXT", true, 0, null, 1));
        hashMap3.put("eventConfig", new TableInfo.Column("eventConfig", "TEXT", true, 0, null, 1));
        hashMap3.put("eventActions", new TableInfo.Column("eventActions", "TEXT", true, 0, null, 1));
        int keyRepeatOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1;
        char[] cArr = {};
        Object[] objArr = new Object[1];
        // Some column names are built at run time: each pair of decodeChars calls yields the map
        // key from the first call and the Column name from the second, both interned.
        decodeChars(keyRepeatOffset, cArr, objArr);
        String intern = ((String) objArr[0]).intern();
        int axisOffset = -MotionEvent.axisFromString("");
        char[] cArr2 = {};
        Object[] objArr2 = new Object[1];
        decodeChars(axisOffset, cArr2, objArr2);
        hashMap3.put(intern, new TableInfo.Column(((String) objArr2[0]).intern(), "TEXT", true, 0, null, 1));
        hashMap3.put("analyticsEndpoint", new TableInfo.Column("analyticsEndpoint", "TEXT", true, 0, null, 1));
        int flingOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1;
        char[] cArr3 = {};
        Object[] objArr3 = new Object[1];
        decodeChars(flingOffset, cArr3, objArr3);
        String intern2 = ((String) objArr3[0]).intern();
        int lastIndexOffset = -TextUtils.lastIndexOf("", '0');
        char[] cArr4 = {};
        Object[] objArr4 = new Object[1];
        decodeChars(lastIndexOffset, cArr4, objArr4);
        hashMap3.put(intern2, new TableInfo.Column(((String) objArr4[0]).intern(), "TEXT", true, 0, null, 1));
        hashMap3.put("allNavs", new TableInfo.Column("allNavs", "TEXT", true, 0, null, 1));
        hashMap3.put("menuItems", new TableInfo.Column("menuItems", "TEXT", true, 0, null, 1));
        hashMap3.put("bottomBarItems", new TableInfo.Column("bottomBarItems", "TEXT", true, 0, null, 1));
        hashMap3.put("offlineBannerUrl", new TableInfo.Column("offlineBannerUrl", "TEXT", true, 0, null, 1));
        hashMap3.put("offlineAgenda", new TableInfo.Column("offlineAgenda", "TEXT", true, 0, null, 1));
        hashMap3.put("lastOfflineRefreshMillis", new TableInfo.Column("lastOfflineRefreshMillis", "INTEGER", true, 0, null, 1));
        hashMap3.put("dynamicExtensions", new TableInfo.Column("dynamicExtensions", "TEXT", true, 0, null, 1));
        int capsOffset = 1 - TextUtils.getCapsMode("", 0, 0);
        char[] cArr5 = {};
        Object[] objArr5 = new Object[1];
        decodeChars(capsOffset, cArr5, objArr5);
        String intern3 = ((String) objArr5[0]).intern();
        int sizeOffset = 1 - View.MeasureSpec.getSize(0);
        char[] cArr6 = {};
        Object[] objArr6 = new Object[1];
        decodeChars(sizeOffset, cArr6, objArr6);
        hashMap3.put(intern3, new TableInfo.Column(((String) objArr6[0]).intern(), "TEXT", true, 0, null, 1));
        hashMap3.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
        hashMap3.put("timeZoneName", new TableInfo.Column("timeZoneName", "TEXT", true, 0, null, 1));
        hashMap3.put("stage", new TableInfo.Column("stage", "TEXT", true, 0, null, 1));
        hashMap3.put("activeEvent", new TableInfo.Column("activeEvent", "INTEGER", true, 0, null, 1));
        hashMap3.put("isActivationStoryboardChecked", new TableInfo.Column("isActivationStoryboardChecked", "INTEGER", true, 0, null, 1));
        hashMap3.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        hashMap3.put("anonymizedPid", new TableInfo.Column("anonymizedPid", "TEXT", true, 0, null, 1));
        hashMap3.put("lastParticipantsSync", new TableInfo.Column("lastParticipantsSync", "INTEGER", true, 0, null, 1));
        hashMap3.put("whiteLabelDomain", new TableInfo.Column("whiteLabelDomain", "TEXT", true, 0, null, 1));
        int redOffset = Color.red(0) + 1;
        char[] cArr7 = {};
        Object[] objArr7 = new Object[1];
        decodeChars(redOffset, cArr7, objArr7);
        String intern4 = ((String) objArr7[0]).intern();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        int fractionOffset = (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1) + 1;
        char[] cArr8 = {};
        Object[] objArr8 = new Object[1];
        decodeChars(fractionOffset, cArr8, objArr8);
        hashMap3.put(intern4, new TableInfo.Column(((String) objArr8[0]).intern(), "TEXT", true, 0, null, 1));
        // The events table declares no foreign keys or indexes, so both sets are empty.
        TableInfo expectedEvents = new TableInfo("events", hashMap3, new HashSet(0), new HashSet(0));
        TableInfo foundEvents = TableInfo.read(db, "events");
        if (!expectedEvents.equals(foundEvents)) {
            return new RoomOpenHelper.ValidationResult(false, "events(com.prirero.android.domain.data.model.PrireRoEvent).\n Expected:\n" + expectedEvents + "\n Found:\n" + foundEvents);
        }
        HashMap hashMap4 = new HashMap(5);
        hashMap4.put("", new TableInfo.Column("", "INTEGER", true, 1, null, 1));
        hashMap4.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 0, null, 1));
        hashMap4.put("areBiometricsEnabled", new TableInfo.Column("areBiometricsEnabled", "INTEGER", true, 0, null, 1));
        hashMap4.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, 1));
        hashMap4.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(1);
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, local columns and
        // referenced columns, mirroring the event_locks foreign key created above.
        hashSet3.add(new TableInfo.ForeignKey("events", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"appEIDPID"}), Arrays.asList(new String[]{"appEIDPID"})));
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new TableInfo.Index("index_event_locks_appEIDPID", false, Arrays.asList(new String[]{"appEIDPID"}), Arrays.asList(new String[]{""})));
        TableInfo expectedEventLocks = new TableInfo("event_locks", hashMap4, hashSet3, hashSet4);
        TableInfo foundEventLocks = TableInfo.read(db, "event_locks");
        if (!expectedEventLocks.equals(foundEventLocks)) {
            return new RoomOpenHelper.ValidationResult(false, "event_locks(com.prirero.android.domain.db.dto.DBEventLock).\n Expected:\n" + expectedEventLocks + "\n Found:\n" + foundEventLocks);
        }
        HashMap hashMap5 = new HashMap(2);
        hashMap5.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        hashMap5.put("events", new TableInfo.Column("events", "TEXT", true, 0, null, 1));
        TableInfo expectedAnalytics = new TableInfo("analytics_events", hashMap5, new HashSet(0), new HashSet(0));
        TableInfo foundAnalytics = TableInfo.read(db, "analytics_events");
        if (!expectedAnalytics.equals(foundAnalytics)) {
            // The failure result is built before the counter update and returned from this branch.
            RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, "analytics_events(com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents).\n Expected:\n" + expectedAnalytics + "\n Found:\n" + foundAnalytics);
            int i2 = toggleD + 9;
            toggleC = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return result;
        }
        HashMap hashMap6 = new HashMap(2);
        hashMap6.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        // Positions 1 and 2 match PRIMARY KEY(`appEidPid`, `pid`).
        hashMap6.put("pid", new TableInfo.Column("pid", "TEXT", true, 2, null, 1));
        TableInfo expectedBlockedUsers = new TableInfo("blocked_users", hashMap6, new HashSet(0), new HashSet(0));
        TableInfo foundBlockedUsers = TableInfo.read(db, "blocked_users");
        if (!expectedBlockedUsers.equals(foundBlockedUsers)) {
            int i4 = toggleC + 113;
            toggleD = i4 % 128;
            int i5 = i4 % 2;
            return new RoomOpenHelper.ValidationResult(false, "blocked_users(com.prirero.android.domain.db.dto.DBBlockedUser).\n Expected:\n" + expectedBlockedUsers + "\n Found:\n" + foundBlockedUsers);
        }
        HashMap hashMap7 = new HashMap(2);
        hashMap7.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        hashMap7.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        TableInfo expectedContentUuids = new TableInfo("", hashMap7, new HashSet(0), new HashSet(0));
        TableInfo foundContentUuids = TableInfo.read(db, "");
        if (!expectedContentUuids.equals(foundContentUuids)) {
            return new RoomOpenHelper.ValidationResult(false, "content_uuids(com.prirero.android.domain.db.dto.DBContentUuids).\n Expected:\n" + expectedContentUuids + "\n Found:\n" + foundContentUuids);
        }
        HashMap hashMap8 = new HashMap(5);
        hashMap8.put("", new TableInfo.Column("", "TEXT", true, 2, null, 1));
        hashMap8.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        hashMap8.put("doc", new TableInfo.Column("doc", "TEXT", true, 0, null, 1));
        hashMap8.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap8.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        TableInfo expectedParticipants = new TableInfo("event_participants", hashMap8, new HashSet(0), new HashSet(0));
        TableInfo foundParticipants = TableInfo.read(db, "event_participants");
        // The last table checked; reaching this point means every earlier check matched, so a
        // match here yields a valid result with no message.
        if (expectedParticipants.equals(foundParticipants)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "event_participants(com.prirero.android.attendancescanner.db.EventParticipant).\n Expected:\n" + expectedParticipants + "\n Found:\n" + foundParticipants);
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        Object[] objArr = {this, db};
        // The three ints are discarded by the public overload; only this delegate and the new
        // database are used.
        verifyCallbacks(objArr, -1217963139, 1217963139, System.identityHashCode(this));
    }

    // Builds an obfuscated method name from seedBytes; the result is stored in objArr[0].
    private static void decodeBytes(byte b, int i, short s, Object[] objArr) {
        // Output length is 1 - 3*s, the first byte is 119 - 3*b and reading of seedBytes starts
        // just after index 3 - 3*i, since offset is incremented before each lookup.
        int length = 1 - s * 3;
        int value = 119 - b * 3;
        byte[] bArr = seedBytes;
        int offset = 3 - i * 3;
        byte[] bArr2 = new byte[length];
        int pos;
        // With no byte table the first value is length minus offset instead.
        if (bArr == null) {
            value = length + -offset;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            bArr2[pos] = (byte) value;
            offset++;
            if (next == length) {
                // The String(byte[], int) constructor puts the given high byte, here 0, above each
                // byte, so every byte becomes one char.
                objArr[0] = new String(bArr2, 0);
                return;
            }
            value += -bArr[offset];
            pos = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // With seedMask 151 the low bit is 1, so decodeChars passes b = 1 and b2 = 0 to
        // decodeBytes.
        seedBytes = new byte[]{};
        seedMask = 151;
        toggleA = 0;
        toggleB = 1;
        toggleC = 0;
        toggleD = 1;
        cipherKey = -6515203709851864844L;
    }
}
