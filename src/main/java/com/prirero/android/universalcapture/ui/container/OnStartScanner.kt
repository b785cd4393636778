/*
 * Starts the ML Kit document scanner for the fragment by first asking the scanner for a start
 * intent. On success, OnStartScannerResult launches that intent through the fragment. Failures go
 * to the shared ScannerFailureListener, which logs them.
 */
package com.prirero.android.universalcapture.ui.container

import android.app.Activity
import android.content.IntentSender
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner

internal class OnStartScanner(private val fragment: UniversalCaptureFragment) : (GmsDocumentScanner) -> Unit {
  override fun invoke(scanner: GmsDocumentScanner) {
    // A fragment not attached to an activity yields null, and then nothing is started or logged.
    when (val activity = activityOf(fragment = fragment)) {
      is Activity -> startScan(scanner = scanner, activity = activity, fragment = fragment)
      else -> {
      }
    }
  }
  private fun startScan(
    scanner: GmsDocumentScanner,
    activity: Activity,
    fragment: UniversalCaptureFragment,
  ) {
    // getStartScanIntent returns a Task, so both listeners run later, after invoke has already
    // returned.
    startScanIntent(
        scanner = scanner,
        activity = activity,
      ).addOnSuccessListener(successListener(fragment = fragment)).addOnFailureListener(ScannerFailureListener.instance)
  }
  private fun startScanIntent(
    scanner: GmsDocumentScanner,
    activity: Activity,
  ) = scanner.getStartScanIntent(activity)
  private fun successListener(fragment: UniversalCaptureFragment): (IntentSender) -> Unit = OnStartScannerResult(fragment)
  private fun activityOf(fragment: UniversalCaptureFragment) = fragment.activity
}
