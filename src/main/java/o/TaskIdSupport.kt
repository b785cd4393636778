/*
 * Runs block through taskRunner for the current coroutine context, wrapped in
 * TaggedContextElement's execute when present.
 */
package o

import kotlin.coroutines.coroutineContext

suspend fun <R> runWithTaskId(block: (Long) -> R): R {
    val taskId = coroutineContext[TaggedContextElement]
    return if (taskId != null) {
        taskId.execute { taskRunner.forContext(coroutineContext).runTask(block) }
    } else {
        taskRunner.forContext(coroutineContext).runTask(block)
    }
}
