/*
 * Wraps ContentLambda once in a TrackedLambda at initialization and returns that same cast wrapper
 * from every content() call.
 */
package app

object ContentSingletons {
    private val contentLambda: (ContentScope, ComposeContext, Int) -> Unit

    init {
        val lambda = ContentLambda
        val wrapper = TrackedLambda(996639038, false)
        wrapper.setBlock(lambda)
        contentLambda = (wrapper as TrackedLambdaFunction) as (ContentScope, ComposeContext, Int) -> Unit
    }

    @JvmStatic
    fun content(): (ContentScope, ComposeContext, Int) -> Unit = contentLambda
}
