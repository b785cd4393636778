/*
 * When the metadata state holds parameters, shows MetadataDialogs for them, and passes each source
 * and value the dialog callback reports to the fragment's view model in a coroutine.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.runtime.Composable
import common.MetadataDialogs
import common.PanelState
import common.SheetContentScope
import common.SheetHolder
import common.ValueHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun SheetContentScope.MetadataParamSection(
    sheet: SheetHolder,
    fragment: UniversalCaptureFragment,
    states: ValueHolder<PanelState>,
    scope: CoroutineScope,
) {
    // Null params means no dialog is composed; the state is read again below for the entry number.
    metadataStateOf(states).params?.let {
        MetadataDialogs.show(
            parameterConfig = it,
            bottomSheetState = sheet.sheet,
            fm = fragment.childFragmentManager,
            entryNumber = metadataStateOf(states).field,
        ) { metadataSource, value ->
            scope.launch {
                fragment.viewModel.saveMetadata(metadataSource, value)
            }
        }
    }
}
