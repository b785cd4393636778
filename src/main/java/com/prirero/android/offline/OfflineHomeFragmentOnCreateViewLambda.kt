/*
 * Acts as a two-argument render function. Unless told to skip, it first emits a back handler built
 * from captureState, then a screen container whose content lambda gets every stored field. The
 * fields are fixed at construction and only read.
 */
package com.prirero.android.offline

import o.BackHandlers
import o.CaptureState
import o.ComposableLambdas
import o.Composer
import o.OfflineHomeContent
import o.OfflineHomeState
import o.ScreenContainer

internal class OfflineHomeFragmentOnCreateViewLambda(
    private val captureState: OfflineHomeFragment,
    private val isEnabled: Boolean,
    private val mutex: OfflineHomeState,
    private val firstColor: Long,
    private val secondColor: Long,
    private val homeContent: OfflineHomeContent,
    private val thirdColor: Long,
    private val text: Long,
    private val fragment: CaptureState
) : (Composer, Int) -> Unit {
    override fun invoke(block: Composer, initialCapacity: Int) {
        // Skips only when the flags masked with 11 equal 2 and block reports skipping. For
        // example, 6 and 11 = 2 may skip, while 3 and 11 = 3 always renders.
        if ((initialCapacity and 11) != 2 || !block.isSkipping()) {
            BackHandlers.backHandler(
                false,
                OfflineHomeFragmentOnCreateViewInner(this.captureState),
                block,
                0,
                1
            )
            // Runs right after the back handler, so both are emitted in this order on each render.
            ScreenContainer.screenContainer(
                null,
                null,
                null,
                ComposableLambdas.composableLambda(
                    block,
                    470225095,
                    OfflineHomeFragmentOnCreateViewContent(
                        this.isEnabled,
                        this.mutex,
                        this.firstColor,
                        this.secondColor,
                        this.homeContent,
                        this.thirdColor,
                        this.text,
                        this.captureState,
                        this.fragment
                    )
                ),
                block,
                3072,
                7
            )
        } else {
            block.skipToGroupEnd()
        }
    }
}
