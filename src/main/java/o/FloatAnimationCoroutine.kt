/*
 * Suspending block that writes its stored float into the shared state when run.
 */
package o

import kotlinx.coroutines.CoroutineScope

internal class FloatAnimationCoroutine (
	private val f: Float,
	private val state: MutableValue<Float>,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		state.update(f)
	}
}
