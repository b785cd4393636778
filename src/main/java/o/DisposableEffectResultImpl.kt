/*
 * Unregisters a back-press callback from its dispatcher when the owning Compose effect is
 * disposed.
 */
package o

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

/**
 * DisposableEffectResult implementation of [BackHandler].
 */
public class DisposableEffectResultImpl(private val callback: OnBackPressedCallback) :
  DisposableEffectResult {
  override fun dispose() {
    callback.remove()
  }
}
