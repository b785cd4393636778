package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import java.lang.reflect.Method
import support.BlocksListNavView
import support.CipherState
import support.DataObserver
import support.ItemTouchController
import support.NoticeBar
import support.ReflectionCache

// Navigation fragment that shows a list of blocks.
class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    private lateinit var adapter: BlocksListRecyclerAdapter

    /**
     * 5 seconds in milliseconds: 5 * 1000 = 5000.
     */
    private val maxRefreshTime = 5 * 1000L

    private val itemTouchHelper = ItemTouchController(ItemTouchCallback(this))
    /**
     * The row is rebound before the touch controller resets it; the trailing Unit fits the
     * lambda's return type.
     */
    internal val resetPosition = { viewHolder: RecyclerView.ViewHolder ->
        adapter.notifyItemChanged(viewHolder.absoluteAdapterPosition)
        itemTouchHelper.resetItem(viewHolder)
        Unit
    }
    internal val onASError: () -> Unit = {
        navView?.findViews()?.recyclerView?.let {
            NoticeBar.make(it, trHelper.translate("general.network_error"), -1).show()
        }
        Unit
    }

    /**
     * With the position extra, only that row is refreshed and a negative value is ignored; without
     * it, the whole list is refreshed.
     */
    private val updateAdapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition")) {
                val adapterPosition = intent.getIntExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition", -1)
                if (adapterPosition >= 0) {
                    adapter.notifyItemChanged(adapterPosition)
                    navView?.onItemsChanged()
                }
            } else {
                adapter.notifyDataSetChanged()
                navView?.onItemsChanged()
            }
        }
    }

    private val dsObserver = object : DataObserver<List<BlockInfo<*, *>>> {
        override fun onChanged(blockInfos: List<BlockInfo<*, *>>) {
            // In search mode results go only into searchBlocks and blocks keeps its last contents,
            // so leaving search can show them again.
            val searchMode = !TextUtils.isEmpty(searchQuery)
            if (searchMode) {
                hideEmptyState()
                with(searchBlocks) {
                    clear()
                    addAll(blockInfos)
                }
            } else {
                // blocks is cleared first, so an empty or all-empty result leaves it empty while
                // the empty state shows.
                blocks.clear()
                if (blockInfos.isEmpty() || isEmptyBlocks(blockInfos)) {
                    showEmptyState(blockInfos)
                } else {
                    hideEmptyState()
                    blocks.addAll(blockInfos)
                }
            }
            // The adapter list is rebuilt whole from the current source, so a full data-set change
            // is signalled.
            adapterCollection.clear()
            adapterCollection.addAll(if (searchMode) searchBlocks else blocks)
            adapter.notifyDataSetChanged()
            // New search results and new content start from the top of the list.
            if (searchMode || isNewContent) {
                if (navView?.findViews() != null) {
                    navView?.findViews()!!.recyclerView.smoothScrollToPosition(0)
                }
            }
            onDsResult()
        }
    }

    companion object {
        private var cipherKey: IntArray? = null
        private var rollCounter = 0
        private var rollValue = 0

        @JvmField
        internal var stateCounter = 0

        // Decodes the encoded words with the cipher key and stores the first textLength chars in result[0].
        private fun decryptString(textLength: Int, encoded: IntArray, result: Array<Any?>) {
            val parity = 2 % 2
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(encoded.size * 2)
            var key = cipherKey
            if (key != null) {
                val keySize = key.size
                val decodedKey = IntArray(keySize)
                for (position in 0 until keySize) {
                    val mixed = rollCounter + 53
                    // Both roll values stay in 0..127 because each update is taken mod 128.
                    rollValue = mixed % 128
                    val mixedParity = mixed % 2
                    val word = key[position]
                    val decodedWord = try {
                        // The looked-up Method is stored under a fixed id, so the class loading
                        // and name building happen only on the first miss.
                        var method = ReflectionCache.methods[-1936468304]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (2580 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                                MotionEvent.axisFromString("") + 1493,
                                4 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            buildLookupName(0, 0, 0, methodName)
                            method = type.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1936468304] = method
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        // Rethrows the cause so the exception raised inside the invoked method
                        // surfaces instead of the reflective wrapper.
                        throw e.cause ?: e
                    }
                    decodedKey[position] = decodedWord
                }
                key = decodedKey
            }
            // cipherKey must be set before this runs, otherwise this throws; the length comes from
            // the decoded key.
            val length = key!!.size
            val roundKey = IntArray(length)
            var sourceKey = cipherKey
            if (sourceKey != null) {
                val mixed = rollValue + 23
                rollCounter = mixed % 128
                val sourceSize: Int
                val decodedKey: IntArray
                if (mixed % 2 != 0) {
                    sourceSize = sourceKey.size
                    decodedKey = IntArray(sourceSize)
                } else {
                    sourceSize = sourceKey.size
                    decodedKey = IntArray(sourceSize)
                }
                for (position in 0 until sourceSize) {
                    val word = sourceKey[position]
                    val decodedWord = try {
                        var method = ReflectionCache.methods[-1936468304]
                        if (method == null) {
                            val classTag = (2580 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val type = ReflectionCache.loadClass(
                                classTag,
                                1493 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1),
                                3 - android.os.Process.getGidForName("")
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            buildLookupName(0, 0, 0, methodName)
                            method = type.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1936468304] = method
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedKey[position] = decodedWord
                }
                sourceKey = decodedKey
            }
            // Copies length words, so the decoded source key must be at least as long as the first
            // decoded key.
            System.arraycopy(sourceKey, 0, roundKey, 0, length)
            state.index = 0
            // Each pass reads encoded[index] and encoded[index + 1], so encoded must have an even
            // length; nothing in this body changes state.index except possibly the call given
            // state at its end.
            while (state.index < encoded.size) {
                val mixed = rollValue + 39
                rollCounter = mixed % 128
                val mixedParity = mixed % 2
                // Each int carries two 16-bit chars, high half first; for example 0x00410042
                // splits into 0x0041 and 0x0042.
                block[0] = (encoded[state.index] shr 16).toChar()
                block[1] = encoded[state.index].toChar()
                block[2] = (encoded[state.index + 1] shr 16).toChar()
                block[3] = encoded[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The key is permuted before and after every block, so the key state carries from
                // one block to the next and the blocks must be processed in order.
                CipherState.permuteKey(roundKey)
                // The 16 rounds use roundKey[0] to roundKey[15] and the tail uses roundKey[16] and
                // roundKey[17], so the key needs at least 18 words.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKey[round]
                    val mixedLeft = CipherState.roundFunction(state.left)
                    val newRight = try {
                        var method = ReflectionCache.methods[1440665385]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val type = ReflectionCache.loadClass(
                                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                                1671 - View.MeasureSpec.getMode(0),
                                4 - KeyEvent.getDeadChar(0, 0)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            buildLookupName(0, 0, 5, methodName)
                            method = type.getMethod(
                                methodName[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods[1440665385] = method
                        }
                        (method as Method).invoke(null, state, mixedLeft, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = newRight
                }
                // This swap undoes the swap made by the last round, before the two extra key words
                // are applied.
                val swapped = state.left
                state.left = state.right
                state.right = swapped
                state.right = state.right xor roundKey[16]
                state.left = state.left xor roundKey[17]
                val finalLeft = state.left
                val finalRight = state.right
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.permuteKey(roundKey)
                // Block at index i fills chars[2i] to chars[2i + 3], which fits because index + 1
                // < encoded.size.
                chars[state.index * 2] = block[0]
                chars[state.index * 2 + 1] = block[1]
                chars[state.index * 2 + 2] = block[2]
                chars[state.index * 2 + 3] = block[3]
                try {
                    var method = ReflectionCache.methods[-596526658]
                    if (method == null) {
                        val classTag = View.MeasureSpec.getMode(0).toChar()
                        val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            classTag,
                            (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1) + 1638,
                            5 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        buildLookupName(0, 0, 3, methodName)
                        method = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-596526658] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // textLength must not exceed encoded.size * 2, or the String constructor throws; chars
            // past textLength are dropped.
            result[0] = String(chars, 0, textLength)
        }
    }

}
