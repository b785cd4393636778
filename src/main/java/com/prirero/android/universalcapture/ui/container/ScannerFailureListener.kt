package com.prirero.android.universalcapture.ui.container

import com.google.android.gms.tasks.OnFailureListener

internal class ScannerFailureListener private constructor() : OnFailureListener {
  override fun onFailure(e: Exception) {
    logFailure(e = e)
  }
  private fun logFailure(e: Exception) = println("Failed miserably")
  companion object {
    // Holds no state, so one shared instance serves every scan request.
    val instance: ScannerFailureListener = ScannerFailureListener()
  }
}
