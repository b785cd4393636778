package o

import androidx.compose.runtime.Composable

/**
 * Remembers a [RandomFidGenerator] for [key], ignoring its result callback.
 */
@Composable
fun rememberSwipeRefreshState(key: String): RandomFidGenerator =
    rememberCallbackState(key, {}) as RandomFidGenerator
