package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

/**
 * Shares [upstream] between the collectors of [effectFlow]. Each collector gets its own channel,
 * which is added to the [DownstreamRegistry] when collection starts and removed when it completes.
 */
class EffectFlow<T>(
  private val scope: CoroutineScope,
  index: Int = 0,
  private val upstream: Flow<T>,
  private val active: Boolean = false,
  private val action: suspend (T) -> Unit,
  private val enabled: Boolean = false,
) {
  /**
   * Synchronized lazy so concurrent first collectors share one registry, built on first use.
   */
  val lazyState: Lazy<DownstreamRegistry<T>> =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      DownstreamRegistry(scope, index, active, action, enabled, upstream)
    }

  /**
   * Each collection makes a private channel, registers it on start and always unregisters it on
   * completion.
   */
  val effectFlow: Flow<T> = flow {
    // Unlimited capacity, so sending into this channel never suspends.
    val channel = Channel<DownstreamRegistry.Message.Dispatch.Value<T>>(Channel.UNLIMITED)
    val subFlow = channel.consumeAsFlow().onStart {
      lazyState.value.mailbox.channel.send(DownstreamRegistry.Message.AddDownstream(channel))
    }
    subFlow.transform { dispatched ->
      emit(dispatched.value)
      // Tells the registry that this collector has taken the value.
      dispatched.delivered.complete(Unit)
    }.onCompletion {
      // onCompletion also runs on cancellation or error, so a failed collector is still removed.
      lazyState.value.mailbox.channel.send(DownstreamRegistry.Message.RemoveDownstream(channel))
    }.collect(this)
  }
}
