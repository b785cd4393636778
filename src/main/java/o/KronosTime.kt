/*
 * Holds a POSIX time in milliseconds plus an optional time since the last NTP sync, compared and
 * hashed by both values.
 */
package o

class KronosTime(
    val posixTimeMs: Long,
    private val timeSinceLastNtpSyncMs: Long?,
) {
    override fun toString(): String =
        "KronosTime(posixTimeMs=$posixTimeMs, timeSinceLastNtpSyncMs=$timeSinceLastNtpSyncMs)"

    override fun hashCode(): Int =
        (posixTimeMs xor (posixTimeMs ushr 32)).toInt() * 31 + (timeSinceLastNtpSyncMs?.hashCode()
            ?: 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KronosTime) return false
        if (posixTimeMs != other.posixTimeMs || timeSinceLastNtpSyncMs != other.timeSinceLastNtpSyncMs) return false
        return true
    }
}
