package o

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner

/**
 * [BackHandler] Composable is used to intercept the system back press event.
 * This Composable requires [LocalOnBackPressedDispatcherOwner] and registers its callback
 * for the current [LocalLifecycleOwner].
 *
 * @param enabled controls whether interception is enabled or not.
 * @param onBack callback that invoked when system back press event is dispatched.
 */
@Composable
public fun BackHandler(
  enabled: Boolean = true,
  onBack: () -> Unit,
) {
  // The callback is created once, so it reads onBack through this state to run the latest lambda
  // without re-registering.
  val currentOnBack = rememberUpdatedState(onBack)
  val backCallback = remember { BackHandlerCallback(enabled, currentOnBack) }
  // Applied only after a composition commits, so a discarded composition never toggles the
  // callback.
  SideEffect {
    backCallback.isEnabled = enabled
  }
  val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    ?: throw IllegalStateException(
      "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner",
    )
  val lifecycleOwner = LocalLifecycleOwner.current
  // A new owner or dispatcher disposes the old registration before adding the callback again.
  DisposableEffect(lifecycleOwner, dispatcher) {
    dispatcher.addCallback(lifecycleOwner, backCallback)

    DisposableEffectResultImpl(backCallback)
  }
}
