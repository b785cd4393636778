/*
 * Keeps one consumer per pool and flag pair, and rebuilds it only when either value changes.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberConsumer(
    pool: ForceDefaults,
    antigen: Boolean
): VideoSource {
    return remember(pool, antigen) {
        Consumer.Impl(pool, antigen)
    }
}
