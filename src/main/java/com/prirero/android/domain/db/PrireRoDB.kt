/*
 * Defines the Room database class that hands out the single data access object, the migrations
 * that step an installed schema from version 1 to 11, and two helpers: one draws a random
 * alphanumeric string, the other opens an encrypted preference file. When the migrations are
 * registered with Room, each one starts from the schema the previous one left.
 */
package com.prirero.android.domain.db

import android.content.Context
import android.content.SharedPreferences
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Random

abstract class PrireRoDB : RoomDatabase() {

    abstract fun dao(): PrireRoDao

    companion object {
        private const val DB_NAME = "PrireRoDb"
        const val DB_PASSWORD_PREFERENCES = "db_password_prefs"
        private const val ENCRYPTED_SHARED_PREFERENCES = "encrypted_shared_prefs"

        /**
         * Sets both the length of every string from randomAlphanumeric and the starting capacity
         * of its builder.
         */
        const val DEFAULT_PW_LEN = 20
        /**
         * There are 62 characters: ten digits, then upper-case letters, then lower-case letters.
         */
        private const val ALPHABET =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"

        /**
         * Drops the `data` table outright, so its rows are lost rather than copied forward.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE `data`")
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only accepts an added NOT NULL column when it has a default, and that
                // default also fills the column for rows already present.
                database.execSQL("ALTER TABLE `events` ADD COLUMN `streamID3Enabled` TEXT DEFAULT '{}' NOT NULL")
            }
        }

        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `events` ADD COLUMN `anonymizedPid` TEXT DEFAULT '' NOT NULL")
            }
        }

        /**
         * SQLite's ALTER TABLE adds one column per statement, hence ten statements; text columns
         * default to '{}' or '' and the refresh timestamp to 0.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `events` ADD COLUMN `theme` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `allNavs` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `menuItems` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `bottomBarItems` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `offlineBannerUrl` TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `offlineAgenda` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `lastOfflineRefreshMillis` INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `dynamicExtensions` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `config` TEXT DEFAULT '{}' NOT NULL")
                database.execSQL("ALTER TABLE `events` ADD COLUMN `eventActions` TEXT DEFAULT '{}' NOT NULL")
            }
        }

        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `events` ADD COLUMN `analyticsEndpoint` TEXT DEFAULT '' NOT NULL")
                // With IF NOT EXISTS, the statement does nothing when the table already exists;
                // there is one row per appEidPid, and its events text starts as '[]'.
                database.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`appEidPid` TEXT DEFAULT '' NOT NULL, `events` TEXT DEFAULT '[]' NOT NULL, PRIMARY KEY(`appEidPid`))")
            }
        }

        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The composite key lets each pid appear once per appEidPid, so one user can be
                // listed under several keys.
                database.execSQL("CREATE TABLE IF NOT EXISTS `blocked_users` (`appEidPid` TEXT DEFAULT '' NOT NULL, `pid` TEXT DEFAULT '' NOT NULL, PRIMARY KEY(`appEidPid`, `pid`))")
            }
        }

        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `content_uuids` (`appEidPid` TEXT DEFAULT '' NOT NULL, `uuids` TEXT DEFAULT '{}' NOT NULL, PRIMARY KEY(`appEidPid`))")
            }
        }

        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `events` ADD COLUMN `lastParticipantsSync` INTEGER DEFAULT 0 NOT NULL")
                // The concatenated pieces must keep their commas, or the statement is invalid SQL;
                // the table is keyed by the pair appEidPid and paxId.
                database.execSQL("CREATE TABLE IF NOT EXISTS `event_participants` " +
                        "(`appEidPid` TEXT DEFAULT '' NOT NULL, " +
                        "`paxId` TEXT DEFAULT '' NOT NULL, " +
                        "`fpExtId` TEXT DEFAULT '' NOT NULL," +
                        "`status` TEXT DEFAULT '' NOT NULL," +
                        "`doc` TEXT DEFAULT '{}' NOT NULL, " +
                        "PRIMARY KEY(`appEidPid`,`paxId`))")
            }
        }

        val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `events` ADD COLUMN `whiteLabelDomain` TEXT DEFAULT '' NOT NULL")
            }
        }

        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `events` ADD COLUMN `metadata` TEXT DEFAULT '{}' NOT NULL")
            }
        }

        /**
         * Each character comes from SecureRandom.nextInt(62) used as an index into ALPHABET, so
         * index 10 gives 'A' and 61 gives 'z'. A fresh generator is made on each call.
         */
        fun randomAlphanumeric(): String {
            val random: Random = SecureRandom()
            val sb = StringBuilder(DEFAULT_PW_LEN)
            for (i in 0 until DEFAULT_PW_LEN)
                sb.append(ALPHABET[random.nextInt(ALPHABET.length)])
            return sb.toString()
        }

        /**
         * Builds or reuses an AES-256-GCM master key, then opens the named file. Key names are
         * encrypted with AES-256-SIV, which is deterministic, so the same name always maps to the
         * same stored entry. Values are encrypted with AES-256-GCM. Keystore or crypto failures
         * surface as the declared exceptions.
         */
        @Throws(IOException::class, GeneralSecurityException::class)
        fun getEncryptedPreferences(context: Context): SharedPreferences {
            val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()

            return EncryptedSharedPreferences.create(
                    context, ENCRYPTED_SHARED_PREFERENCES,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }
}
