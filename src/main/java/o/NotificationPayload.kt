/*
 * Builds a notification's fields either from a job's extras or from a plain map, and both
 * constructors apply the same rules, so a change to one must be mirrored in the other. status, eid
 * and pid become strings, with "" for a missing or null key. title gets a fixed default when
 * empty, and sound, vibrate and led are kept as raw values. urls always ends up as an array, and
 * timestamp is passed through CouchTyper.toInteger.
 */
package o

import android.app.job.JobParameters
import com.prirero.android.helpers.CouchTyper

public class NotificationPayload {
    @JvmField
    public val status: String

    @JvmField
    public val eid: String

    @JvmField
    public val pid: String

    @JvmField
    public val title: String

    @JvmField
    public val body: String

    @JvmField
    public val sound: Any?

    @JvmField
    public val vibrate: Any?

    @JvmField
    public val led: Any?

    @JvmField
    public val urls: Array<String>

    @JvmField
    public val timestamp: Int?

    public companion object {}

    public constructor(params: JobParameters) : super() {
        this.status = params.extras["status"] ?.toString() ?: ""
        this.eid = params.extras["eid"] ?.toString() ?: ""
        this.pid = params.extras["pid"] ?.toString() ?: ""
        var buffer = params.extras["title"] ?.toString() ?: ""
         // An empty string counts the same as a missing key, so a title of "" also gets the
         // default.
         if (buffer.isEmpty()) {
            AppConfig.Companion.current()
             buffer = "Demo Conference App"
        }
        this.title = buffer
        // Falls back from subtitle to body to text.
        buffer = params.extras["subtitle"] ?.toString() ?: ""
         if (buffer.isEmpty()) buffer = params.extras["body"] ?.toString() ?: ""
         if (buffer.isEmpty()) buffer = params.extras["text"] ?.toString() ?: ""
        this.body = buffer
        this.sound = params.extras["sound"]
        this.vibrate = params.extras["vibrate"]
        this.led = params.extras["led"]
        // A missing key, for which getStringArray returns null, becomes an empty array.
        this.urls = params.extras.getStringArray("urls") ?: arrayOf()
        this.timestamp = CouchTyper.toInteger(params.extras["timestamp"])
    }

    public constructor(payload: Map<String, Any?>) : super() {
        this.status = payload["status"] ?.toString() ?: ""
        this.eid = payload["eid"] ?.toString() ?: ""
        this.pid = payload["pid"] ?.toString() ?: ""
        var buffer = payload["title"] ?.toString() ?: ""
         if (buffer.isEmpty()) {
            AppConfig.Companion.current()
             buffer = "Demo Conference App"
        }
        this.title = buffer
        // Falls back from subtitle to body to text.
        buffer = payload["subtitle"] ?.toString() ?: ""
         if (buffer.isEmpty()) buffer = payload["body"] ?.toString() ?: ""
         if (buffer.isEmpty()) buffer = payload["text"] ?.toString() ?: ""
        this.body = buffer
        this.sound = payload["sound"]
        this.vibrate = payload["vibrate"]
        this.led = payload["led"]
        // A single non-list value is wrapped as a one-element list, so "urls" may arrive as one
        // value or a list; a missing or null key gives an empty array.
        this.urls = (when (payload["urls"]) {
            null -> emptyList<Any?>()
             is List<*> -> payload["urls"] as List<*>
            else -> listOf(payload["urls"])
        } as List<String>).toTypedArray()
        this.timestamp = CouchTyper.toInteger(payload["timestamp"])
    }

}
