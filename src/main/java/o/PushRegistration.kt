/*
 * Registers this device's Firebase Messaging token with each event's server and removes it again,
 * recording every outcome in the per-event stores of PushTokenPreferences. ensureRegistered
 * decides whether registerEvent must run. registerEvent and unregister do their network work in
 * coroutines on Injection.applicationScope and write the results back to preferences. A failed
 * registration leaves a retry entry, and a failed removal stores its URL in the delete-failed
 * store. syncRegistrations later replays both kinds of entry. Both paths build the event's base
 * URL through the same reflectively found static method, which is cached in
 * ReflectionCache.methods.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration
import com.google.firebase.messaging.FirebaseMessaging
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import java.lang.reflect.Method
import kotlin.coroutines.suspendCoroutine
import kotlin.math.sign
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.ErrorReporter

/**
 * Registers and unregisters this device's FCM token per event, keeping per-event state in
 * preferences keyed by PushTokenPreferences.keyOf(event).
 */
object PushRegistration {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Shared with SyncRegistrationsJob, which reads retryPreferences directly to find events to
     * re-register.
     */
    internal val prefs = PushTokenPreferences()

    @JvmStatic
    fun ensureRegistered() {
        // Does nothing when the repository has no current event.
        val event = Injection.pushRepository().currentEvent ?: return
        // Registration runs again when the event has neither a stored token nor a retry entry, or
        // when the stored version is missing or differs from "2.27.0". For example, a token stored
        // under "2.26.0" is registered again.
        val version = prefs.appVersionPreferences.getString(PushTokenPreferences.keyOf(event), null)
        val hasStored = (version != null) && (version == "2.27.0")
        val isStored = with(prefs) { PushTokenPreferences.keyOf(event) in pushTokenPreferences || PushTokenPreferences.keyOf(event) in retryPreferences }

        if (!isStored || !hasStored) {
            registerEvent(event)
        }
    }

    fun registerEvent(event: PrireRoEvent) {
        // The coroutine is launched and not awaited, so the caller returns at once and the outcome
        // is visible only in preferences.
        Injection.applicationScope.launch(dispatcher) {
            try {
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                // The event's base URL is built by a method that is looked up by reflection
                val baseUrl = try {
                    // The method is cached under a fixed key, so the class lookup runs only while
                    // that cache entry is empty.
                    var method = ReflectionCache.methods[-584858151]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        method = (ReflectionCache.loadClass(
                            (1453 - zoomControlsTimeout.sign).toChar(),
                            1883 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            32 - (ViewConfiguration.getTapTimeout() shr 16),
                        ) as Class<*>).getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java, String::class.java)
                        ReflectionCache.methods[-584858151] = method
                    }
                    (method as Method).invoke(null, nodeUrl, eid) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target, so the cause is
                    // rethrown and the outer catch sees the real error.
                    throw e.cause ?: e
                }
                val request = "$baseUrl/push/register"
                // Suspends until the token task completes. A token failure throws here and ends in
                // handleFailure, which stores a retry.
                val params = fetchRegistrationParams()
                val response = Injection.pushRepository().registerPushToken(request, params)
                handleRegistrationResult(event, response)
            } catch (exception: Exception) {
                // Every exception on this path, including a failed URL build or token fetch, is
                // logged and turned into a retry entry.
                handleFailure(exception, event)
            }
        }
    }

    /**
     * On Success, stores the token id and "2.27.0" under the event key and clears the event's
     * retry entry. On Error, reports the HTTP code and stores a retry.
     */
    private suspend fun handleRegistrationResult(event: PrireRoEvent, result: NetworkResult<*>) {
        try {
            if (result is NetworkResult.Success<*>) {
                // If data is not a PushToken, the cast throws and the catch below stores a retry.
                val data = result.data as PushToken
                val registeredKey = PushTokenPreferences.keyOf(event)
                prefs.apply {
                    val key = PushTokenPreferences.keyOf(event)
                    pushTokenPreferences.edit().putString(key, data.pushTokenId).apply()
                    appVersionPreferences.edit().putString(key, "2.27.0").apply()
                    retryPreferences.edit().remove(registeredKey).apply()
                }
            }
            // A result that is neither Success nor Error leaves preferences unchanged.
            if (result is NetworkResult.Error) {
                ErrorReporter.reportError(result.exception, result.httpCode.toString())
                prefs.storeRetry(event)
            }
        } catch (exception: Exception) {
            logFailure(exception)
            prefs.storeRetry(event)
        }
    }

    private fun handleFailure(exception: Exception, event: PrireRoEvent) {
        logFailure(exception)
        prefs.storeRetry(event)
    }

    /**
     * TokenResumeCallback resumes this call with the token. TokenFailureListener resumes it with
     * an IllegalArgumentException, which is thrown from here.
     */
    suspend fun fetchRegistrationParams(): Map<String, String> {
        val token = suspendCoroutine<String> { continuation ->
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener(TokenSuccessListener(TokenResumeCallback(continuation)))
                .addOnFailureListener(TokenFailureListener(continuation))
        }
        return mapOf(
            "platform" to "android",
            "app_version" to "2.27.0+1",
            "token" to token,
            "device_name" to DeviceInfo.deviceName(),
            "device_id" to UdidProvider.getUdid(),
            "device_type" to "POD",
            "udid" to "N/A",
        )
    }

    /**
     * The retry entry is cleared before the check below, so a pending re-registration is dropped
     * even when no token id is stored. With no token id, no request is sent.
     */
    fun unregisterEvent(event: PrireRoEvent) {
        val key = PushTokenPreferences.keyOf(event)
        prefs.retryPreferences.edit().remove(key).apply()
        val tokenId = prefs.pushTokenPreferences.getString(PushTokenPreferences.keyOf(event), null)
        if (tokenId != null) {
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The event's base URL is built by a method that is looked up by reflection
            val baseUrl = try {
                var method = ReflectionCache.methods[-584858151]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        (1452 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                        1882 - TextUtils.lastIndexOf("", '0', 0, 0),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 32,
                    ) as Class<*>).getMethod("BuiltInFictitiousFunctionClassFactory", String::class.java, String::class.java)
                    ReflectionCache.methods[-584858151] = method
                }
                (method as Method).invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The stored token id becomes the last path segment: the base URL followed by "/push/"
            // and the id.
            unregister(key, "$baseUrl/push/$tokenId")
        }
    }

    /**
     * On Success, removes the key's delete-failed, token and version entries. On Error or an
     * exception, stores the same URL under the key so syncRegistrations can send it again.
     */
    private fun unregister(key: String, url: String) {
        Injection.applicationScope.launch(dispatcher) {
            try {
                val response = Injection.pushRepository().unregisterPushToken(url)
                if (response is NetworkResult.Success<*>) {
                    with(prefs) {
                        deleteFailedPreferences.edit().remove(key).apply()
                        pushTokenPreferences.edit().remove(key).apply()
                        appVersionPreferences.edit().remove(key).apply()
                    }
                }
                if (response is NetworkResult.Error) {
                    ErrorReporter.reportError(response.exception, response.httpCode.toString())
                    prefs.putDeleteFailed(key, url)
                }
            } catch (exception: Exception) {
                logFailure(exception)
                prefs.putDeleteFailed(key, url)
            }
        }
    }

    /**
     * Every failure path in this object reports through here.
     */
    fun logFailure(exception: Throwable) {
        ErrorReporter.reportException(exception)
    }

    @JvmStatic
    fun syncRegistrations() {
        // This job runs concurrently with the delete-failed replay below; neither waits for the
        // other.
        Injection.applicationScope.launch(dispatcher) {
            SyncRegistrationsJob()
        }

        // A null result skips the replay. Each stored key and URL pair launches its own unregister
        // coroutine.
        prefs.allDeleteFailed()?.map { (key, url) ->
            unregister(key, url.toString())
        }
    }
}
