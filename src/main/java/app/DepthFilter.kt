/*
 * Extends StateFilter, leaving support to FilterSupport.isAvailable() and judging a FilterState by
 * its two levels, where a null or non-numeric level counts as above the limit.
 */
package app

internal class DepthFilter(private val id: FilterKey) : StateFilter() {
    override fun isSupported(): Boolean {
        return FilterSupport.isAvailable()
    }

    // Matches unless either level is a numeric value of 100 or less.
    override fun matches(mistake: FilterState): Boolean {
        val clientId: Level? = mistake.primary
        // For example, a primary level of Numeric(150) goes on to the secondary check, while
        // Numeric(100) returns false without reading the secondary level.
        if (clientId !is Level.Numeric || clientId.value > 100) {
            val subject: Level? = mistake.secondary
            if (subject !is Level.Numeric || subject.value > 100) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    companion object
}
