package o

import android.content.SharedPreferences
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.lock.data.LockProperties
import common.TranslationHelper
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/** What the app lock's presenter gets from the app (Injection's holders). */
object AppModule {
    val appScope: CoroutineScope get() = Injection.appScope

    fun defaultAppComponent(): AppComponent = AppComponent

    fun defaultLockStateStore(): LockStateStore = LockStateStore.instance

    fun defaultResources(): ResourceProvider = ResourceProvider

    fun httpClient(): OkHttpClient = Injection.httpClient()

    fun openEncryptedPreferences(name: String): SharedPreferences = Injection.openEncryptedPreferences(name)
}

/** The app's database. */
object AppComponent {
    val database: PrireRoDB get() = Injection.requireDatabase
}

/** The app's texts by key, formatted with the given values. */
object ResourceProvider {
    fun getString(key: String, vararg args: Any?): String = TranslationHelper.getInstance().getFormatted(key, *args)
}

/**
 * The app lock's state, kept in the encrypted "appLockPreferences": the lock's properties, as the
 * server configures them, and the session of the password that the user set.
 */
class LockStateStore private constructor() : LockPropertiesSource, LockHost {

    class LockSession(var lockPassword: String, var useFingerprint: Boolean)

    private val preferences get() = Injection.openEncryptedPreferences("appLockPreferences")

    private var properties: LockProperties? = null

    override fun loadLockProperties(callback: LockPropertiesSource.Callback) {
        loadedProperties()?.let { callback.onProperties(it) }
    }

    override fun loadedProperties(): LockProperties? = properties

    /** Keeps the properties that the server sent for the app lock. */
    fun saveProperties(lockProperties: LockProperties) {
        properties = lockProperties
    }

    fun loadProperties(callback: (LockProperties) -> Unit) = loadLockProperties { callback(it) }

    override fun withProperties(callback: LockHost.PropertiesCallback) = loadLockProperties { callback.onProperties(it) }

    /** Saves the password as the lock's, keeping the fingerprint setting. */
    override fun withValidation(password: PasswordListener, callback: LockHost.ResultCallback) {
        update(LockSession(password.password, currentSession()?.useFingerprint ?: false)) { callback.onSuccess() }
    }

    fun currentSession(): LockSession? {
        val password = preferences.getString("lockPassword", null) ?: return null
        return LockSession(password, preferences.getBoolean("useFingerprint", false))
    }

    fun update(session: LockSession, done: () -> Unit) {
        preferences.edit()
            .putString("lockPassword", session.lockPassword)
            .putBoolean("useFingerprint", session.useFingerprint)
            .apply()
        done()
    }

    companion object {
        @JvmStatic
        val instance = LockStateStore()
    }
}

/** A new code for resetting the app lock: six random digits. */
class ResetCodeGenerator {
    val code: String = (0 until 6).map { java.security.SecureRandom().nextInt(10) }.joinToString("")

    override fun toString(): String = code
}

/** Recovery of a forgotten app lock password (its e-mails go through MailRequestManager). */
object RecoveryHelper {
    @JvmStatic
    fun getInstance(): RecoveryHelper = this
}

/** Moves between the app lock's screens (AppLockManager shows them). */
object AppLockNavigator {
    @JvmStatic
    fun getInstance(): AppLockNavigator = this
}
