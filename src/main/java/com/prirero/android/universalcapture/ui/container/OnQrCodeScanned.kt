/*
 * Accepts scanned QR text and starts processing it in the view model, but ignores the text while
 * an earlier scan is still unfinished.
 */
package com.prirero.android.universalcapture.ui.container

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.QrScanLambda
import shared.QrScanPayload
import shared.QrScanStatus
import shared.ViewModelScopes

internal class OnQrCodeScanned(private val fragment: UniversalCaptureFragment) : (String) -> Unit {
  override fun invoke(text: String) {
    handleQrCode(fragment = fragment, text = text)
  }
  private fun handleQrCode(fragment: UniversalCaptureFragment, text: String) {
    val viewModel = fragment.viewModel
    val status = viewModel.uiState.value.qrScanStatus
    // A new code is only taken when no scan is pending.
    if (status == null || status.isFinished) {
      // A finished earlier status is replaced by a fresh one with an empty payload. With no
      // earlier status, the field stays null.
      viewModel.uiState.update { state ->
        state.copy(
            qrScanStatus = if (state.qrScanStatus != null) {
              QrScanStatus.create(false, true, QrScanPayload.empty())
            } else {
              null
            },
          )
      }
      // The previous job is cancelled before the new one is stored, so qrScanJob only ever refers
      // to the latest scan.
      viewModel.qrScanJob?.cancel()
      viewModel.qrScanJob = ViewModelScopes.scopeOf(viewModel).launch(block = QrScanLambda(viewModel, text, null))
    }
  }
}
