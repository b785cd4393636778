/*
 * Renders one home-feed block from its UiState through the composer passed in. Two callbacks that
 * forward to the view model (script execution and video analytics) are kept in the composer and
 * rebuilt only when the view model changes or nothing is stored yet. The state type picks a block
 * renderer, or an empty group, and each choice sits between a ProtoBufTypeBuilder(key) call and a
 * toViewConnectivity() call. A lambda is then registered that calls toComposable again with
 * adjusted changed flags.
 */
package com.prirero.android.homefeed

import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import o.ActionBlock
import o.ActionUiState
import o.ButtonBlock
import o.ButtonUiState
import o.EmptyUiState
import o.ErrorUiState
import o.HeaderUiState
import o.LoadingUiState
import o.ScriptBlock
import o.ScriptUiState
import o.SpacerUiState
import o.StreamBlock
import o.StreamUiState
import o.UiState
import o.VideoBlock
import o.VideoUiState
import o.b3
import o.dematerialize

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    fun toComposable(state: UiState, label: String?, composer: b3, changed: Int) {
        val unusedRemainder = 2 % 2
        val restartComposer = composer.findIgnoreUnknownProperties(-1288522873)
        // Passes the block id together with a lambda that reports this block's launch to
        // viewModel.onBlockLaunched, so the launch is tied to state.id.
        dematerialize.ProtoBufTypeBuilder(state.id, { viewModel.onBlockLaunched(state.id) }, restartComposer)

        // Execute callback, remembered per view model
        restartComposer.ProtoBufTypeBuilder(1157296644)
        // effectTypeIsVoIP(viewModel) reports whether the view model differs from the one stored
        // last time; isLayoutRequested() returns the stored value, which may be the shared empty
        // marker from b3.native_onBookmarkMouseUpEvent.
        val executeChanged = restartComposer.effectTypeIsVoIP(viewModel)
        var rememberedExecute = restartComposer.isLayoutRequested()
        var createExecute = true
        if (!executeChanged) {
            val step = branchCounter + 83
            branchState = step % 128
            if (step % 2 == 0) {
                b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
                throw NullPointerException()
            }
            createExecute = rememberedExecute === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
        }
        // A new execute lambda is built and stored with BuiltInFictitiousFunctionClassFactory only
        // when the view model changed or the slot held the empty marker; otherwise the stored
        // lambda is reused.
        if (createExecute) {
            rememberedExecute = { name: String, info: AppScriptInfo? ->
                viewModel.onExecute(state.id, name, info)
            }
            restartComposer.BuiltInFictitiousFunctionClassFactory(rememberedExecute)
            val step = branchCounter + 41
            branchState = step % 128
            val stepParity = step % 2
        }
        // Closes the group opened with key 1157296644; each ProtoBufTypeBuilder call in this
        // method is matched by one toViewConnectivity call.
        restartComposer.toViewConnectivity()
        @Suppress("UNCHECKED_CAST")
        val onExecute = rememberedExecute as (String, AppScriptInfo?) -> Unit

        // Video analytics callback, remembered per view model
        restartComposer.ProtoBufTypeBuilder(1157296644)
        val analyticsChanged = restartComposer.effectTypeIsVoIP(viewModel)
        var rememberedAnalytics = restartComposer.isLayoutRequested()
        // Same reuse rule as for the execute callback: it is rebuilt only when the view model
        // changed or nothing is stored yet.
        if (analyticsChanged || rememberedAnalytics === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
            rememberedAnalytics = { event: LiveStreamEvent ->
                viewModel.onVideoAnalyticsRequest(event)
            }
            restartComposer.BuiltInFictitiousFunctionClassFactory(rememberedAnalytics)
        }
        restartComposer.toViewConnectivity()
        @Suppress("UNCHECKED_CAST")
        val onVideoAnalyticsRequest = rememberedAnalytics as (LiveStreamEvent) -> Unit

        // Each branch opens its own key, so the group layout depends on the type of the state.
        when (state) {
            is ScriptUiState -> {
                restartComposer.ProtoBufTypeBuilder(293251358)
                // Script blocks receive only the execute callback; the analytics slot is passed as
                // null.
                ScriptBlock.render(state, onExecute, null, restartComposer, 8, 4)
                restartComposer.toViewConnectivity()
            }
            is VideoUiState -> {
                restartComposer.ProtoBufTypeBuilder(293251426)
                val firstSeed = View.getDefaultSize(0, 0) + 14657
                // Two strings are written to the decode helper's out[0] and interned; the block is
                // flagged when navDoc.id equals either of them.
                val ids = arrayOfNulls<String>(2)
                val firstOut = arrayOfNulls<Any>(1)
                decodeString(firstSeed, charArrayOf(), firstOut)
                ids[0] = (firstOut[0] as java.lang.String).intern()
                val secondSeed = 27127 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                val secondOut = arrayOfNulls<Any>(1)
                decodeString(secondSeed, charArrayOf(), secondOut)
                ids[1] = (secondOut[0] as java.lang.String).intern()
                VideoBlock.render(
                    state, onExecute, onVideoAnalyticsRequest, label,
                    listOf(*ids).contains(navDoc.id),
                    viewModel.getFeedState().enabled, restartComposer, ((changed shl 6) and 0x1c00) or 0x40008, 0
                )
                restartComposer.toViewConnectivity()
            }
            is StreamUiState -> {
                val step = branchCounter + 59
                branchState = step % 128
                val stepParity = step % 2
                restartComposer.ProtoBufTypeBuilder(293251831)
                val firstSeed = (Process.myTid() shr 22) + 14657
                val ids = arrayOfNulls<String>(2)
                val firstOut = arrayOfNulls<Any>(1)
                decodeString(firstSeed, charArrayOf(), firstOut)
                ids[0] = (firstOut[0] as java.lang.String).intern()
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val secondSeed = packedPosition.compareTo(0L) + 27127
                val secondOut = arrayOfNulls<Any>(1)
                decodeString(secondSeed, charArrayOf(), secondOut)
                ids[1] = (secondOut[0] as java.lang.String).intern()
                // Receives the same arguments as the video renderer: both callbacks, the label,
                // the navDoc.id match and the enabled flag from viewModel.getFeedState().
                StreamBlock.render(
                    state, onExecute, onVideoAnalyticsRequest, label,
                    listOf(*ids).contains(navDoc.id),
                    viewModel.getFeedState().enabled, restartComposer, ((changed shl 6) and 0x1c00) or 0x40008, 0
                )
                restartComposer.toViewConnectivity()
            }
            is ActionUiState -> {
                restartComposer.ProtoBufTypeBuilder(293252234)
                // Action and button blocks receive only the execute callback.
                ActionBlock.render(state, onExecute, restartComposer, 8)
                restartComposer.toViewConnectivity()
            }
            is ButtonUiState -> {
                restartComposer.ProtoBufTypeBuilder(293252311)
                ButtonBlock.render(state, onExecute, restartComposer, 8, 0)
                restartComposer.toViewConnectivity()
                val step = branchCounter + 51
                branchState = step % 128
                val stepParity = step % 2
            }
            is LoadingUiState -> {
                // Loading, empty, error, header, spacer and unmatched states render nothing here.
                // Each one still opens and closes a group under its own key, which keeps the calls
                // paired.
                restartComposer.ProtoBufTypeBuilder(293252396)
                restartComposer.toViewConnectivity()
            }
            is EmptyUiState -> {
                restartComposer.ProtoBufTypeBuilder(293252428)
                restartComposer.toViewConnectivity()
            }
            is ErrorUiState -> {
                restartComposer.ProtoBufTypeBuilder(293252462)
                restartComposer.toViewConnectivity()
            }
            is HeaderUiState -> {
                val step = branchState + 43
                branchCounter = step % 128
                if (step % 2 != 0) {
                    restartComposer.ProtoBufTypeBuilder(293252498)
                    restartComposer.toViewConnectivity()
                    val crash = 61 / 0
                } else {
                    restartComposer.ProtoBufTypeBuilder(293252498)
                    restartComposer.toViewConnectivity()
                }
            }
            is SpacerUiState -> {
                restartComposer.ProtoBufTypeBuilder(293252529)
                restartComposer.toViewConnectivity()
            }
            else -> {
                restartComposer.ProtoBufTypeBuilder(293252541)
                restartComposer.toViewConnectivity()
            }
        }

        // Schedules this block to be composed again with the updated changed flags
        val updateScope = restartComposer.setIconSize()
        // A null scope means no restart lambda is registered. When a scope is returned, the lambda
        // re-runs this method with the new composer it is given.
        if (updateScope != null) {
            updateScope.effectTypeIsVoIP { nextComposer: b3, _: Int ->
                val flags = changed or 1
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                toComposable(
                    state, label, nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }

    companion object {
        /**
         * encodedBytes supplies the per-step deltas read by decodeBytes. branchCounter and
         * branchState are always stored as a non-negative sum mod 128, so they stay within 0 to
         * 127.
         */
        private var stringKey = 0L
        private val encodedBytes = byteArrayOf()
        private var branchCounter = 0
        private var branchState = 0

        @JvmStatic
        fun initStringKey() {
            stringKey = -5231605441699937786L
        }

        /**
         * Builds lengthSeed * 3 + 1 bytes. The first byte is 121 - valueSeed * 4, and each
         * following byte adds the next entry of encodedBytes, starting at index 4 - offsetSeed *
         * 2, to the running value. The loop ends once the final position has been written, and
         * out[0] receives the bytes as a string made with high byte 0.
         */
        private fun decodeBytes(offsetSeed: Byte, valueSeed: Short, lengthSeed: Byte, out: Array<Any?>) {
            val last = lengthSeed * 3
            var value = 121 - valueSeed * 4
            var index = 4 - offsetSeed * 2
            val source: ByteArray? = encodedBytes
            val result = ByteArray(last + 1)
            var position: Int
            if (source == null) {
                position = 0
                index++
                value = last + value
            } else {
                position = 0
            }
            while (true) {
                // Each value is stored before it is checked against last, so the byte at index
                // last is written before the return.
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                position++
                val delta = source!![index]
                index++
                value += delta
            }
        }
    }
}
