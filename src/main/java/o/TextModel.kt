/*
 * Holds a mutable text value, empty at first, that updateText overwrites.
 */
package o

class TextModel : BaseModel() {
	@JvmField
	var text: String = ""

	fun updateText(value: String) {
		text = value
	}

	companion object
}
