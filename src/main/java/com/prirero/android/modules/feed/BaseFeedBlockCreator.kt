/*
 * Provides shared behaviour for feed blocks whose content holds a list of inline blocks. It
 * chooses reload triggers, builds a receiver that reacts to reload and notification broadcasts,
 * and offers helpers for footer and side action lists. Remove, insert and update notifications
 * change the block's content or actions in place and then rebuild either the inner blocks, which
 * subclasses supply through createInnerBlocks, or the block view. A companion object holds a
 * shared object mapper and routines that turn encoded char and byte data into strings, resolving
 * helper methods by reflection and caching them.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.feed.data.BaseFeedContent
import com.prirero.android.modules.feed.data.FeedToolbarActions
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.io.IOException
import java.lang.reflect.Method
import java.util.HashMap
import common.AppLog
import shared.DecodeState
import decoding.ReflectionCache
import common.NavReloadReceiver as ReloadReceiver

/**
 * C is the content type and must expose inlineBlocks; subclasses rebuild child views from that
 * list in createInnerBlocks.
 */
abstract class BaseFeedBlockCreator<C : BaseFeedContent, H : BlockCreator.BlockViewHolder> : NewBlockCreator<C, H>() {


    /**
     * Uses the block info's reloadOn value when it is set and otherwise falls back to the parent's
     * triggers; both paths assert non-null, so a missing block info or a null parent result throws
     * NullPointerException.
     */
    override fun getReloadTriggers() : ReloadTriggers {
        val info = getBlockInfo()

        info!!

        return if(info.reloadOn != null) {
            ReloadTriggers(info.reloadOn)
        } else {
            super.getReloadTriggers()!!
        }
    }

    /**
     * The returned receiver sends document changes and plain notifications straight to
     * onReloadTriggered, while typed notifications go through onNotificationData first.
     */
    override fun getBlockReloadReceiver() : BaseAppReloadReceiver {

        return object : ReloadReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }

            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                onReloadTriggered()
            }

            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                this@BaseFeedBlockCreator.onNotificationData(notificationType, notificationData)
                // Posting queues the rebuild on the block view's UI thread, so it runs even when
                // onNotificationData returned early; after a remove that found its target or after
                // an insert, inner blocks are therefore built once inside onNotificationData and
                // once more here.
                viewHolder.blockView.post { createInnerBlocks() }
            }
        }
    }

    /**
     * Applies one notification to this block's data. Remove matches target against inline block
     * ids, while insert and update act only when target equals this block's own id, ignoring case;
     * any other type is ignored.
     */
    private fun onNotificationData(notificationType:String, notificationData:java.util.HashMap<String, Any>) {

        when (notificationType) {
            "blocks:remove" -> {
                val target = notificationData["target"] as String?
                val inlineBlocks = (blockContent as BaseFeedContent).inlineBlocks
                // An explicit iterator lets the match be removed during the walk; only the first
                // matching block is removed, and if none matches the method returns without
                // rebuilding.
                val iter = inlineBlocks.iterator()
                while (true) {
                    if (!iter.hasNext()) {
                        return
                    }
                    val iblockInfo = iter.next()
                    if (iblockInfo.id.equals(target, ignoreCase = true)) {
                        iter.remove()
                        break
                    }
                }
            }
            "blocks:insert"
                -> if(getId().equals(notificationData["target"] as String?, ignoreCase = true)) {
                    // The notification value is converted into an InlineBlockInfo; the duplicate
                    // check relies on InlineBlockInfo equality, and the rebuild below still runs
                    // when the block was already present.
                    val block = objectMapper.convertValue(notificationData["block"], InlineBlockInfo::class.java)
                    if (!(blockContent as BaseFeedContent).inlineBlocks.contains(block)) {
                        (blockContent as BaseFeedContent).inlineBlocks.add(block)
                    }
                } else { return }
            "blocks:update" -> {
                if(getId().equals(notificationData["target"] as String?, ignoreCase = true)) {
                    // Unchecked cast: only the outer Map type is checked at runtime, so a payload
                    // that is not a map throws ClassCastException here.
                    val updates = notificationData["updates"] as Map<String, Map<String, Any>>

                    val contentUpdate = updates["content"]
                    // The update merged into getActions() is looked up under a key produced by
                    // decodeString rather than a literal.
                    val actionsUpdate = updates[decodeString(7 - (ViewConfiguration.getEdgeSlop() shr 16), charArrayOf()).intern()]

                    var success = true
                    if (contentUpdate != null) {
                        try {
                            // readerForUpdating merges the update into the existing content
                            // object, so fields absent from the update keep their values; the map
                            // is serialized to bytes first so the reader can parse it.
                            val reader = objectMapper.readerForUpdating(blockContent)
                            reader.readValue<Any>(objectMapper.writeValueAsBytes(contentUpdate))
                        } catch (e: IOException) {
                            AppLog.log(javaClass.toString(), "Parsing failed onUpdate")
                            success = false
                        }
                    }

                    // Actions are merged even if the content merge failed, so a partly applied
                    // update can remain in place after the early return below.
                    if (actionsUpdate != null) {
                        try {
                            val reader = objectMapper.readerForUpdating(getActions())
                            reader.readValue<Any>(objectMapper.writeValueAsBytes(actionsUpdate))
                        } catch (e: IOException) {
                            AppLog.log(javaClass.toString(), "Parsing failed onUpdate")
                            success = false
                        }
                    }

                    // On any parse failure the view is not redrawn, though whatever was already
                    // merged stays changed.
                    if (!success) {
                        return
                    }
                } else {
                    return
                }
                // A successful update redraws the block view and returns without calling
                // createInnerBlocks here; the receiver still posts that rebuild afterwards.
                setupBlockView()
                return
            }
            else -> return
        }

        // Reached only after a remove that found its target or after any insert addressed to this
        // block.
        createInnerBlocks()
    }

    protected abstract fun createInnerBlocks()

    /**
     * Picks one list in priority order: toolbar footer actions, then the footer block, then left
     * actions. For example, with no footer actions and two footer block entries, the footer block
     * list is returned even if left actions exist.
     */
    internal fun getFooterActionList(multipleBlockDataActions: MultipleActionBlockData<*>.Actions): List<AppScriptButton> {

        val feedToolbarActions = multipleBlockDataActions.feedToolbarActions

        return  when {
                hasFooterActions(feedToolbarActions) -> feedToolbarActions.footerActions
                hasBlockActions(feedToolbarActions) -> feedToolbarActions.footerBlock
                else -> multipleBlockDataActions.leftActions
            }

    }

    internal fun hasFooterActions(feedToolbarActions: FeedToolbarActions) : Boolean {
        return feedToolbarActions.footerActions.isNotEmpty()
    }

    internal fun hasBlockActions(feedToolbarActions: FeedToolbarActions) : Boolean {
        return feedToolbarActions.footerBlock.isNotEmpty()
    }

    internal fun hasLeftActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return feedActions.leftActions.isNotEmpty()
    }

    internal fun hasRightActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return !feedActions.rightActions.isEmpty()
    }

    internal fun cleanActionsContainer(actionsContainer: ViewGroup) {
        actionsContainer.removeAllViews()
    }

    /**
     * GONE also takes the container out of layout, so an empty list uses no space; any non-empty
     * list makes it visible.
     */
    internal fun showOrHideActionContainer(actions: List<*>, actionsContainer: ViewGroup) {
        if (isActionListEmpty(actions)) {
            actionsContainer.visibility = View.GONE
        } else {
            actionsContainer.visibility = View.VISIBLE
        }
    }

    internal fun isActionListEmpty(actions: List<*>): Boolean {
        return actions.isEmpty()
    }

    /**
     * getDimension returns the dimension resource already converted to pixels for the current
     * display, as a float.
     */
    internal fun getFooterToolbarTextSize(context: Context): Float {
        return context.resources.getDimension(R.dimen.textSize_14)
    }

    internal fun getFooterBlockTextSize(context: Context): Float {
        return context.resources.getDimension(R.dimen.textSize_12)
    }

    /**
     * Shared by all instances: the mapper and the key chars are set once, when the companion is
     * first initialized.
     */
    companion object {
        private var charKeyA = Char.MIN_VALUE
        private var charKeyB = Char.MIN_VALUE
        private var charKeyC = Char.MIN_VALUE
        private var charKeyD = Char.MIN_VALUE
        private val encodedBytes = byteArrayOf()
        private val objectMapper = ObjectMapperFactory.getMapper()

        private fun initKeys() {
            charKeyA = '\u417a'
            charKeyB = '\ue57c'
            charKeyC = '\ue58b'
            charKeyD = '\u8819'
        }

        /**
         * Runs after the property initializers above, so the keys assigned here replace their
         * MIN_VALUE starting values before any decode call.
         */
        init {
            initKeys()
        }

        // Decodes an encoded char array pair by pair, running 16 rounds through reflectively loaded functions
        private fun decodeString(length: Int, encoded: CharArray): String {
            // Reads encoded two chars at a time, so it expects an even-length array. In each of 16
            // rounds the first char, a running sum and a key derive a new second char, and then
            // that new second char derives a new first char.
            val state = DecodeState()
            val decoded = CharArray(encoded.size)
            state.index = 0
            val pair = CharArray(2)
            while (state.index < encoded.size) {
                pair[0] = encoded[state.index]
                pair[1] = encoded[state.index + 1]
                // The sum starts at 58224 and drops by 40503 each round, so the second round uses
                // 17721 and the third uses -22782.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val second = pair[1]
                    val first = pair[0]
                    // The key term is the key char's code XORed with a fixed long constant, cut
                    // down to its low 16 bits by the toInt and toChar conversions.
                    val mixedFirst = (first.code + sum) xor ((first.code shl 4) + (charKeyC.code.toLong() xor 0x5aca0d87e006d4f7L).toInt().toChar().code)
                    val shiftedFirst = first.code ushr 5
                    val keyA = charKeyA
                    val newSecond = try {
                        // The resolved Method is cached under a fixed id, so the reflective lookup
                        // runs only on the first call; both half-rounds use that id, so the second
                        // lookup normally finds the entry stored by the first.
                        var method: Any? = ReflectionCache.cache.get(75544473)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass((-1 - TextUtils.indexOf("", '0')).toChar(),
                                    (android.os.Process.myTid() shr 22) + 1500, Color.red(0) + 4) as Class<*>
                            method = owner.getMethod(decodeMethodName(0, 0, 0), Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(75544473, method)
                        }
                        (method as Method).invoke(null, second.code, mixedFirst, shiftedFirst, keyA.code) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps errors in InvocationTargetException, so its
                        // cause is rethrown to surface the original exception.
                        throw e.cause ?: e
                    }
                    pair[1] = newSecond
                    val firstAgain = pair[0]
                    val mixedSecond = (newSecond.code + sum) xor ((newSecond.code shl 4) + (charKeyB.code.toLong() xor 0x5aca0d87e006d4f7L).toInt().toChar().code)
                    val shiftedSecond = newSecond.code ushr 5
                    val keyD = charKeyD
                    val newFirst = try {
                        var method: Any? = ReflectionCache.cache.get(75544473)
                        if (method == null) {
                            val sizeAndState = View.resolveSizeAndState(0, 0, 0).toChar()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val owner = ReflectionCache.loadClass(sizeAndState,
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1499,
                                    4 - (android.os.Process.myPid() shr 22)) as Class<*>
                            method = owner.getMethod(decodeMethodName(0, 0, 0), Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(75544473, method)
                        }
                        (method as Method).invoke(null, firstAgain.code, mixedSecond, shiftedSecond, keyD.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newFirst
                    sum -= 40503
                    round++
                }
                // The transformed pair is written back at the same positions it was read from.
                decoded[state.index] = pair[0]
                decoded[state.index + 1] = pair[1]
                try {
                    var method: Any? = ReflectionCache.cache.get(84843138)
                    if (method == null) {
                        val capsMode = TextUtils.getCapsMode("", 0, 0).toChar()
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val owner = ReflectionCache.loadClass(capsMode,
                                1624 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                4 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>
                        method = owner.getMethod(decodeMethodName(0, 1, 0), Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(84843138, method)
                    }
                    // Advances the cursor to the next pair
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are returned, so length must not exceed encoded.size.
            return String(decoded, 0, length)
        }

        // Builds a method name from a start value and the deltas in encodedBytes
        private fun decodeMethodName(seed: Byte, step: Short, lengthSeed: Int): String {
            // With lengthSeed 0 the name is one char long: the first byte, step * 2 + 118 (118 for
            // step 0, 120 for step 1), is written and the method returns before reading
            // encodedBytes. For longer names, each following byte is the previous one minus the
            // next delta.
            val length = 1 - lengthSeed * 4
            var index = seed * 4 + 4
            var value = step * 2 + 118
            val out = ByteArray(length)
            var pos = 0
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    // Each byte becomes the char with the same low 8 bits
                    return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
                }
                val delta = encodedBytes[index]
                index++
                pos = next
                value = -delta + value
            }
        }
    }
}
