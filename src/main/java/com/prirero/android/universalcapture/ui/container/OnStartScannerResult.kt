/*
 * Receives the IntentSender produced by the scanner's start Task and wraps it in an
 * IntentSenderRequest. It then launches that request through the fragment's scannerLauncher with
 * null options, so the scan result arrives through whatever callback that launcher was registered
 * with.
 */
package com.prirero.android.universalcapture.ui.container

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest

internal class OnStartScannerResult(private val fragment: UniversalCaptureFragment) : (IntentSender) -> Unit {
  override fun invoke(it: IntentSender) {
    launchScanner(fragment = fragment, it = it)
  }
  private fun launchScanner(fragment: UniversalCaptureFragment, it: IntentSender) = launcherOf(fragment = fragment)
      .launch(IntentSenderRequest.Builder(it).build(), null)
  private fun launcherOf(fragment: UniversalCaptureFragment) = fragment.scannerLauncher
}
