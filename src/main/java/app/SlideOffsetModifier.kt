/*
 * Measures content at full size and places it at an offset animated between enter, visible and
 * exit states. The offset is animated during placement, so the measured size does not change.
 * transitionSpec picks the animation spec for each state change, and a local lambda maps each
 * target state to a slide offset computed from the packed content size.
 */
package app

import androidx.compose.animation.EnterExitState

class SlideOffsetModifier(val slideOffsetSpec: StateTransition<EnterExitState>.DeferredValueAnimation<MeasureUtils, OffsetVector>, val enterValue: ValueHolder<SlideData>, val exitValue: ValueHolder<SlideData>) : PassThroughLayoutModifier() {

    /**
     * PreEnter to Visible uses the enter spec, Visible to PostExit uses the exit spec, and any
     * other change, or missing slide data, uses SpecDefaults.defaultSpec().
     */
    val transitionSpec : (StateTransition.StateChange<EnterExitState>) ->
                                  FiniteSpec<MeasureUtils> = { event ->
        when {
            event.matches(EnterExitState.PreEnter, EnterExitState.Visible) -> {
                val slideData = enterValue.current()
                slideData?.animationSpec ?: SpecDefaults.defaultSpec()
            }
            event.matches(EnterExitState.Visible, EnterExitState.PostExit) -> {
                val slideData = exitValue.current()
                slideData?.animationSpec ?: SpecDefaults.defaultSpec()
            }
            else -> SpecDefaults.defaultSpec()
        }
    }


    override fun measure(
        scope: LayoutScope,
        measurable: TextLayoutSource,
        constraints: Long
    ): LayoutResult {
        val content = measurable.measureContent(constraints)
        // Width goes into the high 32 bits, height into the low 32 bits.
        val packOffsets = PackedPoint.pack(content.height.toLong()
                and 0xffffffffL or (content.width.toLong() shl 32))
        // Slide data is read again on each call, so the offsets follow the current holders;
        // missing data or a missing slideOffset gives MeasureUtils.zero(), and Visible always maps
        // to zero.
        val lambda: (EnterExitState) -> Long = { target ->
            val slideDataEnter = enterValue.current()
            val slideDataExit = exitValue.current()
            val enterSlideOffset = slideDataEnter?.slideOffset?.invoke(PackedPoint.box(packOffsets))?.packedValue ?: MeasureUtils.zero()
            val exitSlideOffset = slideDataExit?.slideOffset?.invoke(PackedPoint.box(packOffsets))?.packedValue ?: MeasureUtils.zero()
            when(target) {
                EnterExitState.Visible -> MeasureUtils.zero()
                EnterExitState.PreEnter -> enterSlideOffset
                EnterExitState.PostExit -> exitSlideOffset
            }
        }
        return scope.layout(content.width, content.height) {
            // The offset animation runs inside the placement block, so only placement reads the
            // animated value.
            val animatedOffset = slideOffsetSpec.animate(transitionSpec) { target ->
                MeasureUtils.box(lambda(target))
            }
            MeasuredContent.Placement.place(content, animatedOffset.current().packedValue)
        }
    }


}
