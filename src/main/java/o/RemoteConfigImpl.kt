/*
 * Keeps a list of extension names and two config maps that updateConfig replaces, then answers
 * feature queries by walking those nested maps with safe casts. Until updateConfig succeeds, every
 * query reads empty state. Toggle queries read an enabled.android boolean, and version gates
 * compare a version string against a ManifestVersion threshold. Each query has its own default for
 * a missing or mistyped entry.
 */
package o

class RemoteConfigImpl : RemoteConfig {

    private var extensions: List<String> = emptyList()

    private var appConfig: Map<String, Any?> = emptyMap()

    private var manifestConfig: Map<String, Any?> = emptyMap()

    override fun hasExtension(name: String): Boolean = extensions.contains(name)

    // Failures while reading the maps are swallowed; values read before the failure are kept.
    override fun updateConfig(extensions: Map<String, Any?>?, config: Map<String, Any?>?) {
        runCatching {
            (extensions?.get("personDynamicExtensions") as? List<String>)?.let { this.extensions = it }
            // toMap copies each section, so later changes to the caller's maps do not reach this
            // object; a null config leaves both maps as they were.
            config?.let {
                (it["app"] as? Map<String, Any?>)?.let { appConfig = it.toMap() }
                (it["manifest"] as? Map<String, Any?>)?.let { manifestConfig = it.toMap() }
            }
        }
    }

    override fun isDynamicMessagesEnabled(): Boolean {
        // A missing section means enabled, and a present section without a boolean enabled.android
        // means disabled; otherwise the version must reach 1.0.0.
        val field = manifestConfig["dynamic-content-update-messages"] as? Map<String, Any>
            ?: return true

        val enabled = (field["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean
            ?: return false
        if (!enabled) return false

        val version = field["version"] as? String
        return ManifestVersion.parse(version) >= ManifestVersion(1, 0, 0)
    }

    override fun isDynamicUpdateEnabled(): Boolean {
        val field = manifestConfig["dynamic-content-update"] as? Map<String, Any>
            ?: return true

        val enabled = (field["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean
            ?: return false
        if (!enabled) return false

        val version = field["version"] as? String
        return ManifestVersion.parse(version) >= ManifestVersion(1, 0, 0)
    }

    override fun isLocalNavigationEnabled(): Boolean {
        // Unlike the dynamic-content checks, a missing section here means disabled.
        val field = manifestConfig["local-navigation"] as? Map<String, Any>
            ?: return false

        val native = (field["enabled"] as? Map<String, Any?>)
            ?.get("android") as? Boolean ?: false
        if (!native) return false

        val version = field["version"] as? String
        return ManifestVersion.parse(version) >= ManifestVersion(1, 0, 0)
    }

    /**
     * Any non-Int value, such as a Long or Double, falls back to 10.
     */
    override fun refreshThrottle(): Int =
        appConfig["refresh_throttle"] as? Int ?: 10

    /**
     * Converts seconds to milliseconds in Long arithmetic, so a missing value gives 3 * 1000 =
     * 3000.
     */
    override fun loadDelayMillis(): Long =
        (appConfig["load_delay"] as? Int ?: 3) * 1000L

    override fun isFeedVersionSupported(): Boolean {
        val version = (manifestConfig["feed"] as? Map<String, Any?>)?.get("version") as? String

        return ManifestVersion.parse(version) >= ManifestVersion(1, 1, 0)
    }

    override fun isOfflineModeEnabled(): Boolean =
        (manifestConfig["offline-mode"] as? Map<String, Any?>)
            ?.let { (it["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean }
            ?: false

    /**
     * Defaults to true when the entry is missing, unlike the offline-mode and blocking-users
     * toggles.
     */
    override fun isCheckinValidationEnabled(): Boolean =
        (manifestConfig["checkin-local-validation"] as? Map<String, Any?>)
            ?.let { (it["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean }
            ?: true

    /**
     * This gate is inverted: versions below 1.1.0 count as legacy.
     */
    override fun isNotificationsLegacy(): Boolean {
        val version = (manifestConfig["notifications"] as? Map<String, Any?>)?.get("version") as? String

        return ManifestVersion.parse(version) < ManifestVersion(1, 1, 0)
    }

    /**
     * The legacy threshold here is 1.20.0.
     */
    override fun isNativeFrontloaderLegacy(): Boolean {
        val version = (manifestConfig["native-frontloader"] as? Map<String, Any?>)?.get("version") as? String

        return ManifestVersion.parse(version) < ManifestVersion(1, 20, 0)
    }

    override fun isBlockingUsersEnabled(): Boolean =
        (manifestConfig["blocking-users"] as? Map<String, Any?>)
            ?.let { (it["enabled"] as? Map<String, Any?>)?.get("android") as? Boolean }
            ?: false
}
