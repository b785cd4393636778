package o

object EmptyContent {
    val content: Function2<RenderScope, Int, Unit>

    init {
        val block: (RenderScope, Int) -> Unit = { scope, changed ->
            // Skips the rest when nothing changed and the scope allows skipping
            if ((changed and 0xb) == 2 && scope.isSkipping()) {
                scope.skipToEnd()
            }
        }
        // The lambda is built once here, so content always refers to this single instance.
        val lambda = KeyedLambda(-1495080691, false)
        lambda.update(block)
        val function: KeyedFunction = lambda
        content = function as Function2<RenderScope, Int, Unit>
    }
}
