/*
 * Adapts a State-held lambda to an OnBackPressedCallback; each back press runs the lambda the
 * state currently holds.
 */
package o

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

/**
 * OnBackPressedCallback implementation of [BackHandler].
 */
public class BackHandlerCallback(
  enabled: Boolean,
  private val onBack: State<() -> Unit>,
) : OnBackPressedCallback(enabled) {
  override fun handleOnBackPressed() {
    onBack.value()
  }
}
