/*
 * Divider element keyed by id, passing null and its config to BaseElement.
 */
package o

data class DividerElement(
    override val id: String,
    val config: NoteNavUi,
) : BaseElement(id, null, config)
