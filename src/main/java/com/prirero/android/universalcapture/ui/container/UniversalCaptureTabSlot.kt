/*
 * Renders one page of the capture tab pager. It looks up the tab for the page index and passes it
 * to CaptureTabPage.show, along with the current view state, a focus flag and the text and scanner
 * callbacks. When the page edits metadata, the update is sent to the fragment's view model in a
 * coroutine launched on the shared scope, so the page callback returns without waiting for it.
 */
package com.prirero.android.universalcapture.ui.container

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.BooleanProvider
import o.CaptureTabPage
import o.CaptureViewState
import o.Composer
import o.PagerItemScope
import o.TabPagerState

internal class UniversalCaptureTabSlot(
    private val tabs: List<UniversalCaptureTab>,
    private val selectedTab: TabPagerState,
    private val onText: (String) -> Unit,
    private val onScanner: (GmsDocumentScanner) -> Unit,
    private val selectedIndex: BooleanProvider<CaptureViewState>,
    private val scope: CoroutineScope,
    private val fragment: UniversalCaptureFragment,
) : Function4<PagerItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        container: PagerItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Ask the composer whether the page index changed unless the caller already told us
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.hasChanged(index)) 32 else 16) else changed
        // When both the bit test and composer.shouldSkip() pass, skipToEnd stands in for drawing,
        // so CaptureTabPage.show is not called.
        if ((dirty and 0x2d1) == 144 && composer.shouldSkip()) {
            composer.skipToEnd()
        } else {
            // tabs[index] throws if the pager offers an index past the end of the tab list.
            // isFocused is true only for the page the pager currently reports.
            CaptureTabPage.show(
                tab = tabs[index],
                view = selectedIndex.current(),
                isFocused = ((selectedTab.currentPage as BooleanProvider<*>).current() as Number).toInt() == index,
                onText = onText,
                onScanner = onScanner,
                updateMetadataValue = { data: List<Pair<MetadataParam, String>>, field: MetadataParamField ->
                    scope.launch {
                        fragment.viewModel.updateMetadata(data = data, field = field)
                    }
                },
                composer = composer,
                changed = 64,
            )
        }
    }
}
