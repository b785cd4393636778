package core

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import o.PrireRoApplication

/**
 * Opens an encrypted preferences file. The file name is also the master key alias, so each file
 * gets its own key; renaming prefName means a new key and an empty file.
 */
fun openEncryptedPreferences(prefName: String): SharedPreferences {
    // PrireRoApplication.onCreate must have run, or instance is not set yet.
    val context: Context = PrireRoApplication.instance
    val masterKey = MasterKey.Builder(context, prefName)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    // AES256_SIV encrypts keys deterministically, so the same key name always maps to the same
    // stored entry. Values use AES256_GCM.
    return EncryptedSharedPreferences.create(
        context,
        prefName,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}
