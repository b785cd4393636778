/*
 * Wraps ScaffoldContentLambda in a surface, unless changed masked by 11 equals 2 and the composer
 * is skipping, in which case it skips to the group end.
 */
package o

internal class ScaffoldLambda(
    private val scroll: DiagnosticsSettingsActivity
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        if ((changed and 11) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            SurfaceComposables.surface(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                ComposableLambdas.composableLambda(composer, -453507875, ScaffoldContentLambda(this.scroll)),
                composer,
                1572864,
                63
            )
        }
    }
}
