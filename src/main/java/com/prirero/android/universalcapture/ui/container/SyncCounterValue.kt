package com.prirero.android.universalcapture.ui.container

import common.CounterHolder
import common.ValueHolder
import common.valueFlow
import kotlinx.coroutines.flow.update

// Clears the sheet state in the UI state each time the counter value is emitted.
internal suspend fun syncCounterValue(
    ltvTicker: CounterHolder,
    userProfileFragment: UniversalCaptureFragment,
) {
    @Suppress("UNCHECKED_CAST")
    valueFlow { (ltvTicker.counter as ValueHolder<Int>).value }.collect {
        // The emitted value itself is ignored; each emission clears sheetState.
        userProfileFragment.viewModel.uiState.update {
            it.copy(sheetState = null)
        }
    }
}
