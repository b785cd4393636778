/*
 * Logs a failure to start the document scanner with the exception and a fixed message. It holds no
 * state, so one shared instance serves every caller.
 */
package com.prirero.android.universalcapture.ui.container

import com.google.android.gms.tasks.OnFailureListener
import common.AppLog

internal class ScannerFailureListener private constructor() : OnFailureListener {
  override fun onFailure(e: Exception) {
    logFailure(e = e)
  }
  private fun logFailure(e: Exception) {
    AppLog.error(e, "Failed to start document scanner")
  }
  companion object {
    val instance: ScannerFailureListener = ScannerFailureListener()
  }
}
