/*
 * Wraps a Header with numeric fields defaulting to -1 and its own growable Header list.
 */
package app

internal class HeaderRecord(
    val header: Header,
    val flag: Boolean = false,
    var text: String = "",
    var first: Long = -1L,
    val second: Long = -1L,
    val third: Long = -1L,
    val code: Int = -1,
    val optionalId: Long? = null,
    val limit: Long = -1L,
) {
    val items = mutableListOf<Header>()
}
