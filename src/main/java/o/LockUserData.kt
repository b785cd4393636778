package o

/** What the user set for an event's lock, kept per event in the encrypted preferences: the password and the fingerprint choice. */
data class LockUserData(var lockPassword: String, var useFingerprint: Boolean = false)
