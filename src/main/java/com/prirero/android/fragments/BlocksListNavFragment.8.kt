package com.prirero.android.fragments

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.BlocksListNavView
import common.currentSettings
import common.notifyDsResult

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    var blocks: List<BlockInfo<*, *>> = listOf()

    private var isNewContent = false

    private var isBusy: Boolean = false

    /**
     * Runs only while the view exists. It clears the busy and new-content flags, stops the
     * pull-to-refresh spinner, refreshes the toolbar and then notifies listeners of the result.
     */
    override fun onDsResult() {
        sequenceSlot = (sequenceCounter + 101) % 128
        if (navView != null) {
            isBusy = false
            isNewContent = false
            val refreshLayout = navView?.let {
                val layout = it.refreshLayout
                sequenceSlot = (sequenceCounter + 21) % 128
                layout
            }
            // The refresh layout may be absent from the view, so stopping the spinner is skipped
            // in that case.
            refreshLayout?.let {
                sequenceCounter = (sequenceSlot + 101) % 128
                it.isRefreshing = false
            }
            navView?.updateToolbar()
            notifyDsResult()
        }
    }

    private fun onNewItemsAvailable(loadNewButtonTitle: String?) {
        sequenceSlot = (sequenceCounter + 67) % 128
        val loadNewViews = navView?.let {
            sequenceSlot = (sequenceCounter + 123) % 128
            val views = it.loadNewViews
            sequenceSlot = (sequenceCounter + 75) % 128
            views
        }

        if (loadNewViews != null) {
            sequenceSlot = (sequenceCounter + 61) % 128
            // Without a load-new button there is nothing to show, so the method ends here and no
            // click handler is attached.
            val loadNewButton = loadNewViews.loadNewButton ?: return
            loadNewButton.text = loadNewButtonTitle
            toggleLoadNewVisibility(true)

            loadNewButton.setOnClickListener {
                sequenceSlot = (sequenceCounter + 73) % 128
                val step = sequenceSlot + 51
                sequenceCounter = step % 128
                isNewContent = step % 2 == 0
                // The listener removes itself before refreshing, so repeated taps trigger one
                // refresh only. A later call to this method attaches a new listener.
                loadNewButton.setOnClickListener(null)
                refreshPage()
                sequenceSlot = (sequenceCounter + 65) % 128
            }
        }
        val step = sequenceSlot + 109
        sequenceCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Animates the load-new button in or out over 300 ms. When shown it goes from alpha 0 and
     * scale 0.5 to alpha 0.95 and full size. When hidden it does the reverse.
     */
    private fun toggleLoadNewVisibility(isVisible: Boolean) {
        val loadNewViews = navView?.let {
            sequenceCounter = (sequenceSlot + 45) % 128
            it.loadNewViews
        }
        if (loadNewViews == null) return

        val step = sequenceSlot + 23
        sequenceCounter = step % 128
        if (step % 2 != 0) {
            loadNewViews.loadNewButton.visibility
            throw NullPointerException()
        }

        val loadNewButton = loadNewViews.loadNewButton
        // A button that is already visible and asked to show, or already gone and asked to hide,
        // is left alone so the animation does not restart.
        if (loadNewButton.visibility == View.VISIBLE && isVisible || loadNewButton.visibility == View.GONE && !isVisible) return

        // Start values are set before animating so the button always begins from the same point,
        // whatever its current alpha or scale.
        loadNewButton.alpha = if (isVisible) 0f else 0.95f
        loadNewButton.scaleX = if (isVisible) 0.5f else 1f
        val startScaleY: Float
        if (isVisible) {
            val scaleStep = sequenceSlot + 95
            sequenceCounter = scaleStep % 128
            if (scaleStep % 2 != 0) {
                throw NullPointerException()
            }
            startScaleY = 0.5f
        } else {
            startScaleY = 1f
        }
        loadNewButton.scaleY = startScaleY

        val animator = loadNewButton
            .animate()
            .alpha(if (isVisible) 0.95f else 0f)
            .scaleX(if (isVisible) 1f else 0.5f)
        var targetScaleY = 0.5f
        if (isVisible) {
            val scaleStep = sequenceSlot + 119
            sequenceCounter = scaleStep % 128
            targetScaleY = if (scaleStep % 2 != 0) 2f else 1f
        }
        animator
            .scaleY(targetScaleY)
            .setListener(ScreenBlurListener(isVisible, loadNewButton))
            .setDuration(300)
            .start()
    }

    /**
     * return position, -1 if not found
     */
    private fun findInCollection(id: String, blocks: List<BlockInfo<*, *>>?): Int {
        sequenceCounter = (sequenceSlot + 35) % 128
        val size = blocks!!.size
        sequenceCounter = (sequenceSlot + 1) % 128
        var idx = 0
        while (idx < size) {
            sequenceSlot = (sequenceCounter + 39) % 128
            if (blocks[idx].id.equals(id, true)) {
                return idx
            }
            idx++
            sequenceSlot = (sequenceCounter + 89) % 128
        }
        return -1
    }

    /**
     * Decides whether the loaded blocks only stand in for "nothing to show". For most nav docs the
     * answer is always false.
     */
    private fun isEmptyBlocks(blocks: List<BlockInfo<*, *>>): Boolean {
        sequenceSlot = (sequenceCounter + 89) % 128
        val id = navDoc.id
        val out = arrayOfNulls<Any>(1)
        decryptString(
            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 12,
            intArrayOf(211806560, -1462556201, -1888722348, 346503095, 1283572140, -1973961496),
            out
        )
        if (id == (out[0] as String).intern()) {
            sequenceCounter = (sequenceSlot + 79) % 128
            // A single text block is only a placeholder message
            if (blocks.size == 1 && blocks.all { it is TextBlockInfo }) {
                return true
            }
        }

        val out1 = arrayOfNulls<Any>(1)
        decryptString(
            16 - TextUtils.indexOf("", '0', 0, 0),
            intArrayOf(211806560, -1462556201, 1114451550, 1205945737, -1873139867, -1105992135, -264708109, -989518116, 1203062094, -1230881218),
            out1
        )
        if (navDoc.id == (out1[0] as String).intern()) {
            val step = sequenceCounter + 47
            sequenceSlot = step % 128
            val size = blocks.size
            if (step % 2 == 0) {
                if (size != 0) return true
            } else if (size != 1) {
                return false
            }
            // A single block with the id "no_notifications" counts as an empty list.
            if (blocks.firstOrNull()?.id == "no_notifications") return true
        }
        return false
    }

    private fun hideEmptyState() {
        sequenceCounter = (sequenceSlot + 13) % 128
        // Throws if called after the view has been released.
        navView!!.hideEmptyState()
        sequenceSlot = (sequenceCounter + 71) % 128
    }

    /**
     * Only nav docs whose id is one of the four ids built below get an empty state. For any other
     * id the view is left untouched.
     */
    private fun showEmptyState(blocks: List<BlockInfo<*, *>>) {
        val ids = arrayOfNulls<String>(4)
        val out = arrayOfNulls<Any>(1)
        decryptString(
            (ViewConfiguration.getScrollBarSize() shr 8) + 12,
            intArrayOf(211806560, -1462556201, -1888722348, 346503095, 1283572140, -1973961496),
            out
        )
        ids[0] = (out[0] as String).intern()
        val out1 = arrayOfNulls<Any>(1)
        decryptString(
            (ViewConfiguration.getScrollBarSize() shr 8) + 18,
            intArrayOf(211806560, -1462556201, 1503605433, -1038221959, -1217633953, -1439841638, 721131267, -1877681768, 1493453186, -1952924249),
            out1
        )
        ids[1] = (out1[0] as String).intern()
        val out2 = arrayOfNulls<Any>(1)
        decryptString(
            KeyEvent.normalizeMetaState(0) + 17,
            intArrayOf(211806560, -1462556201, 1114451550, 1205945737, -1873139867, -1105992135, -264708109, -989518116, 1203062094, -1230881218),
            out2
        )
        ids[2] = (out2[0] as String).intern()
        val length = PointF.length(0f, 0f)
        val out3 = arrayOfNulls<Any>(1)
        decryptString(
            9 - (if (length > 0f) 1 else if (length == 0f) 0 else -1),
            intArrayOf(211806560, -1462556201, 1891643532, -846626178, 1203062094, -1230881218),
            out3
        )
        ids[3] = (out3[0] as String).intern()
        if (!listOf(*ids).contains(navDoc.id)) {
            return
        }

        val emptyStateDrawable = getEmptyStateDrawable()
        val emptyStateTitle = getEmptyStateTitle()
        val descriptionForBlank = getEmptyStateDescription(blocks)
        val emptyStateButtonTitle = getEmptyStateButtonTitle()
        val navView = this.navView
        // The button title comes as a pair of label and script action. Without a pair, both are
        // passed on as null, so no button action is set.
        val first: String?
        if (emptyStateButtonTitle != null) {
            val step = sequenceCounter + 87
            sequenceSlot = step % 128
            if (step % 2 == 0) {
                emptyStateButtonTitle.first
                throw NullPointerException()
            }
            first = emptyStateButtonTitle.first
        } else {
            first = null
        }
        val second: AppScriptInfo?
        if (emptyStateButtonTitle != null) {
            val step = sequenceCounter + 75
            sequenceSlot = step % 128
            second = emptyStateButtonTitle.second
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        } else {
            second = null
        }
        // Passes the view, image, title, description, button label and button action in this
        // order.
        BlocksListNavView.invokeEmptyState(
            arrayOf<Any?>(navView, emptyStateDrawable, emptyStateTitle, descriptionForBlank, first, second),
            -788414961, 788414961, System.identityHashCode(navView)
        )
    }

    /**
     * Picks the empty-state image for this nav doc, with a dark variant when the app appearance is
     * Dark. Returns null for a null or unknown id, or while the fragment has no context.
     */
    private fun getEmptyStateDrawable(): Drawable? {
        val isDark = currentSettings().appearance == ContrastModeHelper.Appearance.Dark
        val id = navDoc.id
        var drawable: Drawable? = null
        if (id != null) {
            // Switching on the hash only narrows the candidates. Each branch still compares the
            // full string, because different ids can share a hash.
            when (id.hashCode()) {
                -1450584372 -> {
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        ExpandableListView.getPackedPositionType(0L) + 17,
                        intArrayOf(211806560, -1462556201, 1114451550, 1205945737, -1873139867, -1105992135, -264708109, -989518116, 1203062094, -1230881218),
                        out
                    )
                    if (id == (out[0] as String).intern()) {
                        // The context is null while the fragment is not attached, and then no
                        // drawable is loaded.
                        val context = getContext()
                        if (context != null) {
                            val step = sequenceSlot + 101
                            sequenceCounter = step % 128
                            if (step % 2 != 0) {
                                throw NullPointerException()
                            }
                            drawable = context.getDrawable(
                                if (isDark) R.drawable.ic_no_notifications_dark else R.drawable.ic_no_notifications
                            )
                        }
                    }
                }
                -470272832 -> {
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        18 - ((Process.getThreadPriority(0) + 20) shr 6),
                        intArrayOf(211806560, -1462556201, 1503605433, -1038221959, -1217633953, -1439841638, 721131267, -1877681768, 1493453186, -1952924249),
                        out
                    )
                    if (id == (out[0] as String).intern()) {
                        val context = getContext()
                        if (context != null) {
                            val step = sequenceCounter + 63
                            var next = step % 128
                            sequenceSlot = next
                            if (step % 2 == 0) {
                                throw ArithmeticException("/ by zero")
                            }
                            val resId = if (!isDark) {
                                R.drawable.ic_empty_contacts
                            } else {
                                next += 9
                                sequenceCounter = next % 128
                                if (next % 2 != 0) {
                                    throw NullPointerException()
                                }
                                R.drawable.ic_no_contacts_dark
                            }
                            drawable = context.getDrawable(resId)
                            sequenceSlot = (sequenceCounter + 15) % 128
                        }
                    }
                }
                471249531 -> {
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 9,
                        intArrayOf(211806560, -1462556201, 1891643532, -846626178, 1203062094, -1230881218),
                        out
                    )
                    if (id == (out[0] as String).intern()) {
                        val context = getContext()
                        if (context != null) {
                            drawable = context.getDrawable(
                                if (isDark) R.drawable.ic_no_leads_dark else R.drawable.ic_no_leads_light
                            )
                        }
                    }
                }
                618601780 -> {
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        KeyEvent.normalizeMetaState(0) + 12,
                        intArrayOf(211806560, -1462556201, -1888722348, 346503095, 1283572140, -1973961496),
                        out
                    )
                    if (id == (out[0] as String).intern()) {
                        val context = getContext()
                        if (context != null) {
                            val resId = if (isDark) {
                                val step = sequenceCounter + 101
                                sequenceSlot = step % 128
                                if (step % 2 == 0) {
                                    throw NullPointerException()
                                }
                                R.drawable.ic_no_meetings_dark
                            } else {
                                R.drawable.ic_empty_meetings
                            }
                            drawable = context.getDrawable(resId)
                        }
                    }
                }
                else -> {
                }
            }
        }
        return drawable
    }

    /**
     * Every update takes a non-negative sum modulo 128, so both values stay within 0..127.
     */
    companion object {
        // Counters whose parity selects the branches taken in this class
        @JvmField
        var sequenceCounter = 0

        @JvmField
        var sequenceSlot = 0
    }
}
