/*
 * Pairs an eid string with a link string, with structural equality.
 */
package o

data class UniversalLink(
        val eid: String,
        val link: String
)
