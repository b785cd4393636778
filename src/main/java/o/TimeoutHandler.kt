/*
 * Content slot that renders the header's primary and secondary parts, and renders nothing when the
 * content has no header.
 */
package o

class TimeoutHandler (
	private val content: InteractionContent,
) : (ContentScope, UiComposer, Number) -> Unit {
	override fun invoke(scope: ContentScope, composer: UiComposer, type: Number) {
		composer.let { provider ->
			content.header?.let { effect ->
				LiveWidgets.headerContent(effect.primary, effect.secondary, provider, 0)
			}
		}
	}
}
