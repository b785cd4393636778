/*
 * Holds access settings; the private primary constructor leaves the no-argument constructor,
 * defaults() and combine() as the named ways to build one, and they differ in the enabled and
 * flagged values they set.
 */
package config

data class AccessConfig private constructor(
    val enabled: Boolean = false,
    var name: String = "",
    val allowed: Map<String, List<String>> = emptyMap(),
    val denied: Map<String, List<String>> = emptyMap(),
    val flagged: Boolean = false
) {
    /**
     * Yields enabled false, an empty name, empty maps and flagged false.
     */
    constructor() : this(enabled = false)

    companion object {
        // Same as the no-argument form except that enabled is true.
        fun defaults(): AccessConfig = AccessConfig(
            enabled = true
        )

        /**
         * Builds a flagged config from the argument maps of both inputs.
         */
        fun combine(allowed: ArgumentMap, denied: ArgumentMap): AccessConfig = AccessConfig(
            enabled = false,
            allowed = allowed.arguments,
            denied = denied.arguments,
            flagged = true
        )
    }
}
