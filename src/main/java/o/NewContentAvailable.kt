/*
 * Navigation element holding one private label; the data class gives value equality.
 */
package o

data class NewContentAvailable(
    private val label: String,
) : NavElement()
