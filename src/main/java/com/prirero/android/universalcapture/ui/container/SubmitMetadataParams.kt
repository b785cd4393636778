/*
 * Forwards the collected metadata params and their field to the fragment's view model. Each call
 * launches a coroutine in scope, and fragment.viewModel is read when that coroutine runs, not at
 * construction.
 */
package com.prirero.android.universalcapture.ui.container

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SubmitMetadataParams(
  private val scope: CoroutineScope,
  private val fragment: UniversalCaptureFragment,
) : (List<Pair<MetadataParam, String>>, MetadataParamField) -> Unit {

  override fun invoke(params: List<Pair<MetadataParam, String>>, field: MetadataParamField) {
    scope.launch { fragment.viewModel.onSaveParams(params, field) }
  }
}
