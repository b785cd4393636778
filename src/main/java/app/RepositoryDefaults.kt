package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import o.FilterResult
import o.Injection

/** What an EventRepository starts with when its caller names nothing else. */
object RepositoryDefaults {
    fun defaultFilterResult(): FilterResult = Injection.filteringFinishedResult
    val defaultScope: CoroutineScope get() = Injection.appScope
    val defaultServerTime = lazy { ServerTime() }
}

/** The server's clock as the app knows it: synced once an offset to the device clock is set. */
class ServerTime(@Volatile var offsetMillis: Long? = null) {
    fun isSynced(): Boolean = offsetMillis != null
}

/** The latest value of a state, kept for whoever collects it. */
class ActiveState<T> {
    val state = MutableStateFlow<T?>(null)

    suspend fun emit(value: T) = state.emit(value)
}
