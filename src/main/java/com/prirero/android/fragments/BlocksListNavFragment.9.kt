package com.prirero.android.fragments

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.block.TextContent
import com.prirero.android.models.navdoc.BlocksListNavDoc
import views.BlocksListNavView

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    var blocks: List<BlockInfo<*, *>>? = null

    private fun getEmptyStateTitle(): String {
        val entry = flowStep + 55
        flowState = entry % 128
        if (entry % 2 != 0) {
            navDoc.id
            throw NullPointerException()
        }
        val id = navDoc.id
        var title = ""
        if (id != null) {
            // The nav doc id is compared against encoded ids decoded at runtime.
            when (id.hashCode()) {
                -1450584372 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(ExpandableListView.getPackedPositionGroup(0L) + 17, intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val next = flowState + 43
                        flowStep = next % 128
                        if (next % 2 == 0) {
                            title = trHelper.translate("feed.no_results_notifications_title")
                            61 / 0
                        } else {
                            title = trHelper.translate("feed.no_results_notifications_title")
                        }
                        return title
                    }
                }
                -470272832 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 18, intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        return trHelper.translate("nav_scan.bcx.nocontents.title")
                    }
                }
                471249531 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(9 - (ViewConfiguration.getDoubleTapTimeout() shr 16), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        return trHelper.translate("leads.empty_state.title")
                    }
                }
                618601780 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(11 - TextUtils.indexOf("", '0', 0, 0), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        return trHelper.translate("section_title.meetings")
                    }
                }
            }
        }
        val exit = flowState + 61
        flowStep = exit % 128
        return title
    }

    private fun getEmptyStateDescription(blocks: List<BlockInfo<*, *>>?): String {
        val id = navDoc.id
        var description = ""
        if (id != null) {
            val entry = flowStep + 111
            flowState = entry % 128
            var titleText: String? = null
            when (id.hashCode()) {
                -1450584372 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(TextUtils.lastIndexOf("", '0', 0) + 18, intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        description = trHelper.translate("feed.no_results_notifications_subtitle")
                    }
                }
                -470272832 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(18 - Color.argb(0, 0, 0, 0), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        description = trHelper.translate("nav_scan.bcx.exchanged.instructions")
                    } else {
                        val next = flowState + 21
                        flowStep = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                    }
                }
                471249531 -> {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 9,
                        intArrayOf(),
                        decoded
                    )
                    if (id == (decoded[0] as String).intern()) {
                        description = trHelper.translate("leads.empty_state.subtitle")
                    }
                }
                618601780 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(12 - (ViewConfiguration.getPressedStateDuration() shr 16), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        flowStep = (flowState + 75) % 128
                    } else {
                        // The title of the first text block is used when the blocks count as empty.
                        val blockInfos = if (isEmptyBlocks(blocks)) blocks else null
                        if (blockInfos != null) {
                            val info = blockInfos.filterIsInstance<TextBlockInfo>().firstOrNull()
                            if (info != null) {
                                val embeddedBlockData = info.embeddedBlockData
                                if (embeddedBlockData != null) {
                                    val content = embeddedBlockData.content as TextContent?
                                    if (content != null) {
                                        val next = flowStep + 59
                                        flowState = next % 128
                                        if (next % 2 != 0) {
                                            content.titleText
                                            throw NullPointerException()
                                        }
                                        titleText = content.titleText
                                    }
                                }
                            }
                        }
                        if (titleText != null) {
                            description = titleText
                        } else {
                            flowStep = (flowState + 73) % 128
                        }
                    }
                }
            }
        }
        return description
    }

    private fun getEmptyStateButtonTitle(): Pair<String, AppScriptInfo>? {
        val id = navDoc.id
        if (id != null) {
            val hashCode = id.hashCode()
            val buttonTitle: String
            if (hashCode != -470272832) {
                val step = flowState + 31
                flowStep = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                if (hashCode != 471249531) {
                    if (hashCode != 618601780) {
                        return null
                    }
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(11 - TextUtils.indexOf("", '0', 0), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        return null
                    }
                    flowStep = (flowState + 63) % 128
                    buttonTitle = trHelper.translate("section_title.new_meeting")
                } else {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(
                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 8,
                        intArrayOf(),
                        decoded
                    )
                    if (id != (decoded[0] as String).intern()) {
                        return null
                    }
                    buttonTitle = trHelper.translate("leads.empty_state.button")
                }
            } else {
                val decoded = arrayOfNulls<Any>(1)
                decryptString(TextUtils.getCapsMode("", 0, 0) + 18, intArrayOf(), decoded)
                if (id != (decoded[0] as String).intern()) {
                    return null
                }
                buttonTitle = trHelper.translate("nav_scan.bcx.exchange.add-by-code")
                flowState = (flowStep + 51) % 128
            }
            var navigationBarActions: List<NavigationBarAction>? = navDoc.navigationBarActions
            if (navigationBarActions == null) {
                navigationBarActions = emptyList()
                flowStep = (flowState + 109) % 128
            }
            // The button is only offered when the nav doc has exactly one action.
            if (navigationBarActions.size == 1) {
                val pair = Pair<String, AppScriptInfo>(
                    buttonTitle,
                    navDoc.navigationBarActions.first() as AppScriptInfo
                )
                flowState = (flowStep + 1) % 128
                return pair
            }
        }
        return null
    }

    override val recyclerView: RecyclerView
        get() {
            val step = flowStep + 111
            flowState = step % 128
            if (step % 2 != 0) {
                5 / 0
            }
            val view = navView
            if (view == null) {
                flowStep = (flowState + 55) % 128
            }
            return view?.getViewHolder()!!.recyclerView
        }

    override fun providesOptionsMenu(): Boolean {
        val step = flowState + 107
        flowStep = step % 128
        return !(step % 2 == 0)
    }

    companion object {
        private lateinit var stringKeys: IntArray
        private val emptyBytes = byteArrayOf()

        // Counters that drive the obfuscated control flow.
        private var flowState = 0
        private var flowStep = 0

        @JvmStatic
        fun initStringKeys() {
            stringKeys = intArrayOf()
        }

        @JvmStatic
        private fun buildLookupName(pos: Int, param: Byte, len: Byte, v: Array<Any?>) {
            var len = len.toInt()
            val result = ByteArray(4 * param + 1)
            var i = 0
            var pos = 3 - pos * 2
            len += 110
            while (true) {
                result[i++] = len.toByte()
                pos++
                if (i == result.size) break
                len += emptyBytes[pos]
            }
            v[0] = String(result, Charsets.ISO_8859_1)
        }

        // Throws the given throwable as it is, without wrapping it.
        @JvmStatic
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }
    }
}
