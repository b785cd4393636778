/*
 * Declares boolean feature checks, a keyed enabled check, timeout and retry values, and a step
 * that applies an override map over a default map.
 */
package o

/**
 * Feature flag lookups and overrides.
 */
interface FeatureFlags {
    fun isLarge(): Boolean
    fun isRemote(): Boolean
    fun isScheduled(): Boolean
    fun isCompact(): Boolean
    fun isLegacyMode(): Boolean
    fun isDebug(): Boolean
    fun isVisible(): Boolean
    fun isEnabled(): Boolean
    fun isEnabled(key: String): Boolean
    fun timeoutMillis(): Long
    fun retryCount(): Int
    fun isConnected(): Boolean
    fun applyOverrides(defaults: Map<String, Any>, overrides: Map<String, Any>)

    companion object
}
