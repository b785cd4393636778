/*
 * Holds a composable lambda that draws the fixed label "Request permission" through TextLabel,
 * wrapped in a TrackedLambda and exposed with a private setter.
 */
package o

/**
 * Holds the content that shows the "Request permission" label.
 */
object PermissionContent {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    var requestPermission: (RowContentScope, GroupComposer, Int) -> Unit = run {
        val content: (RowContentScope, GroupComposer, Int) -> Unit = { _, composer, changed ->
            if ((changed and 0x51) == 16 && composer.canSkip()) {
                composer.skipGroup()
            } else {
                TextLabel.render(
                    "Request permission", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 131070
                )
            }
        }
        val lambda = TrackedLambda(-1690596187, false)
        lambda.update(content)
        lambda as (RowContentScope, GroupComposer, Int) -> Unit
    }
        private set
}
