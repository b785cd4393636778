package o

@Suppress("UNCHECKED_CAST")
object LambdaHolder {
    /**
     * Built once and shared by every caller; the unchecked cast exposes each KeyedLambda as a
     * plain three-argument function.
     */
    val composable1: (ContentScope, GroupComposer, Int) -> Unit =
        KeyedLambda(-1166464265, false).apply {
            update { _: ContentScope, composer: GroupComposer, changed: Int ->
                // Empty content: only skips its group when skipping is allowed
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }
        } as (ContentScope, GroupComposer, Int) -> Unit

    /**
     * Same empty content as composable1, but under its own key.
     */
    val composable2: (ContentScope, GroupComposer, Int) -> Unit =
        KeyedLambda(859497200, false).apply {
            update { _: ContentScope, composer: GroupComposer, changed: Int ->
                // Empty content: only skips its group when skipping is allowed
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }
        } as (ContentScope, GroupComposer, Int) -> Unit
}
