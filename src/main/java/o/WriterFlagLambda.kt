/*
 * Restart callback that calls the interaction content again with its stored content, colors and
 * rebuilt flags.
 */
package o

class WriterFlagLambda (
	private val content: InteractionContent,
	private val writer: ThemeColors,
	private val type: Int,
) : (UiComposer, Number) -> Unit {
	override fun invoke(composer: UiComposer, changed: Number) {
		// Re-derives the changed flags passed to the restarted call
		val flags = type or 1
		val lowBits = 0x12492492 and flags
		val highBits = 0x24924924 and flags
		// With type 0, flags is 1 and both masked parts are 0, so the value passed is 1.
		LiveWidgets.interactionContent(content, writer, composer,
			(flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits))
	}
}
