/*
 * Turns feed block descriptions into renderable block models. mapBlock sends a block through
 * dispatchA to buildRequest, which picks a builder from the block's BlockType and falls back to
 * UnsupportedBlockModel. Comment and topic blocks expand into an ordered Sequence of ScriptElement
 * made of header, message or topic, supplementary, attachment, nested inline block, context menu,
 * footer and moderator pieces. Card blocks map each element through CardElementMapper, and the
 * text fields of image, empty-state, list-header and list-row blocks pass through readTitle for
 * template rendering. The file-level counters are mutable state without synchronization that many
 * functions update while they build.
 */
@file:JvmName("FeedBlockMapper")
@file:Suppress("UNCHECKED_CAST", "DEPRECATION", "DIVISION_BY_ZERO")

package app

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.data.CardBlockAction
import com.prirero.android.cardblock.data.CardBlockData
import com.prirero.android.cardblock.data.CardBlockInfo
import com.prirero.android.cardblock.elements.CardElementImpl
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.FeedAttachment
import com.prirero.android.models.LinkedText
import com.prirero.android.models.actions.LoadPreviousAction
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockData
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.EmptyStateBlockInfo
import com.prirero.android.models.block.EmptyStateContent
import com.prirero.android.models.block.ImageBlockInfo
import com.prirero.android.models.block.ImageContent
import com.prirero.android.models.block.ListRowBlockContent
import com.prirero.android.models.block.ListRowBlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.SingleActionBlockData
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.block.TextContent
import com.prirero.android.models.block.common.ListHeaderBlockInfo
import com.prirero.android.models.block.common.ListHeaderContent
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.CommentContent
import com.prirero.android.modules.feed.data.FeedChannel
import com.prirero.android.modules.feed.data.FeedContextualMenu
import com.prirero.android.modules.feed.data.FeedContextualMenuAction
import com.prirero.android.modules.feed.data.FeedToolbarActions
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import com.prirero.android.modules.feed.data.TopicContent
import com.prirero.android.utils.RenderValues
import java.lang.reflect.Method

/**
 * Byte source for decodeKey, which treats each entry as a signed delta added to the previous
 * output byte.
 */
private val packedData: ByteArray? = byteArrayOf()

private val packedMarker: Int = 0xa5

// Counters driving the always-false branches below.
private var readIndex: Int = 0

private var writeIndex: Int = 1

/**
 * stateA and stateB are only ever replaced by a sum taken modulo 128. They start at 0 and 1 and
 * only non-negative amounts are added, so both stay within 0 to 127.
 */
private var stateA: Int = 0

private var stateB: Int = 1

/**
 * Sole argument to the second reflectively resolved helper in unpackString, whose Int result is
 * combined with every decoded character.
 */
private var stateC: Int = -1775210589

/**
 * Together with flagB this selects which input array unpackString decodes. Nothing in this file
 * reassigns either flag from true, so unpackString takes its byte-array path, which is the only
 * array its callers supply.
 */
private var flagA: Boolean = true

private var flagB: Boolean = true

/**
 * Lookup table that unpackString indexes. Each call maps every entry through a reflective helper
 * into a local copy, and this field itself is not reassigned.
 */
private var charTable: CharArray? = charArrayOf()

// The selector evaluates to first + second for any seed.
fun dispatchA(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
    val notSeed: Int = seed.inv()
    val maskA: Int = (notSeed or first).inv()
    val maskB: Int = (first.inv() or second).inv()
    // Worked selectors: mapBlock passes -1319028642 and 1319028642, which gives 0 and reaches
    // buildRequest. topicSequence gives 1162359501 - 1162359500 = 1, buildCommentSequence gives 2
    // and buildSupplementary gives 3. The time-based seed cancels out, so a given call site always
    // reaches the same builder.
    val selector: Int = first * 765 + second * -1527 + (second or maskA) * 764 +
        ((notSeed or second).inv() or maskB) * -1528 + ((first or second.inv()).inv() or maskB or maskA) * 764
    // Each branch casts args back positionally, so callers must pack them in the matching order:
    // (info, flag, list), (info, flag), (content, actions, flag) or (content, actions). A wrong
    // order fails with ClassCastException inside the target.
    return when (selector) {
        1 -> {
            topicSequenceFromArgs(args)
        }
        2 -> {
            commentSequenceFromArgs(args)
        }
        3 -> {
            supplementaryFromArgs(args)
        }
        else -> {
            buildRequest(args)
        }
    }
}

/**
 * Chooses a model by info.blockType. A null type, FEED_INLINE and every type in the final group
 * yield UnsupportedBlockModel. Only comment, card, topic, text, image, empty-state, list-header,
 * separator and list-row blocks produce content-bearing models.
 */
private fun buildRequest(os: Array<Any?>): Any? {
    // The casts rely on mapBlock packing the array as info, flag, list.
    val info = os[0] as BlockInfo<*, *>
    val flag = os[1] as Boolean
    val list = os[2] as List<*>
    val blockType: BlockType? = info.blockType
    if (blockType != null) {
        stateA = (stateB + 59) % 128
    }
    val failed: BlockModel = when (blockType) {
        null -> UnsupportedBlockModel()
        // Comment blocks take their elements from buildSequence. The block action is read only
        // when actions are the MultipleActionBlockData.Actions kind; any other shape leaves
        // appScriptInfo null.
        BlockType.FEED_COMMENT -> {
            val id: String = info.id
            val sequence: Sequence<ScriptElement> = buildSequence(info, flag)
            val blockTheme: JsonNode = info.embeddedBlockData.blockTheme
            // The safe cast yields null instead of throwing for other action shapes.
            val actions = info.embeddedBlockData.actions as? MultipleActionBlockData<*>.Actions
            val appScriptInfo: AppScriptInfo? = actions?.blockAction
            val authorId: String? = info.authorId
            CommentBlockModel(id, sequence, blockTheme, appScriptInfo, flag, authorId)
        }
        BlockType.CARD -> {
            findCardInfo(info, flag)
        }
        BlockType.FEED_TOPIC -> {
            val id2: String = info.id
            // Selector 1 routes this call to topicSequenceFromArgs.
            val sequence2: Sequence<ScriptElement> = dispatchA(arrayOf<Any?>(info, flag), 1162359501, -1162359500, System.currentTimeMillis().toInt()) as Sequence<ScriptElement>
            val blockTheme2: JsonNode = info.embeddedBlockData.blockTheme
            val action2: Any? = info.embeddedBlockData.actions
            // actions4 stays null unless the data's actions are MultipleActionBlockData.Actions,
            // so non-matching topics get a null block action.
            val actions4: MultipleActionBlockData<*>.Actions?
            if (action2 is MultipleActionBlockData<*>.Actions) {
                val next = stateA + 37
                stateB = next % 128
                if (next % 2 == 0) {
                    actions4 = action2
                    93 / 0
                } else {
                    actions4 = action2
                }
            } else {
                actions4 = null
            }
            val appScriptInfo2: AppScriptInfo? = actions4?.blockAction
            TopicBlockModel(id2, sequence2, blockTheme2, appScriptInfo2, flag)
        }
        BlockType.FEED_INLINE -> UnsupportedBlockModel()
        // These builders cast info to their specific BlockInfo subtype with as. An info whose type
        // tag disagrees with its class throws ClassCastException.
        BlockType.TEXT -> buildText(info)
        BlockType.IMAGE -> buildImage(info)
        BlockType.EMPTY_STATE -> buildEmptyState(info)
        BlockType.LIST_HEADER -> buildListHeader(info)
        BlockType.SEPARATOR -> buildSeparator(info)
        BlockType.LIST_ROW -> buildListRow(info)
        BlockType.BANNER_IMAGE,
        BlockType.LIST,
        BlockType.SLIDER,
        BlockType.EDIT_TEXT,
        BlockType.TOGGLE,
        BlockType.ATTACHMENT,
        BlockType.MEETING,
        BlockType.SELECT,
        BlockType.UNKNOWN,
        BlockType.CONFIG -> UnsupportedBlockModel()
    }
    return failed
}

/**
 * Concatenates time, company and position in that order, skipping any part that is null or empty.
 * Between present neighbours it appends an empty string literal, so the parts end up adjacent.
 * Example: time "2h", no company and position "Lead" gives "2hLead".
 */
private fun buildCommentSubtitle(content: CommentContent): String {
    val builder = StringBuilder()
    val time: CharSequence? = content.time
    if (time != null) {
        val next = stateB + 41
        stateA = next % 128
        if (next % 2 != 0) {
            time.length
            throw NullPointerException()
        }
        if (time.length != 0) {
            builder.append(content.time)
        }
    }
    val time1: CharSequence? = content.time
    // The join between time and company is appended only when both are non-empty.
    if (time1 != null && time1.length != 0) {
        val company: CharSequence? = content.company
        val companyEmpty: Boolean
        if (company != null) {
            val next = stateA + 123
            stateB = next % 128
            if (next % 2 == 0) {
                company.length
                throw NullPointerException()
            }
            if (company.length != 0) {
                stateA = (stateB + 49) % 128
                companyEmpty = false
            } else {
                companyEmpty = true
            }
        } else {
            companyEmpty = true
        }
        if (!companyEmpty) {
            builder.append("")
        }
    }
    val company: CharSequence? = content.company
    if (company != null && company.length != 0) {
        stateB = (stateA + 13) % 128
        builder.append(content.company)
    }
    val company1: CharSequence? = content.company
    // hasPrefix is true when company or time is non-empty. It decides whether a join goes in
    // before the position.
    val hasPrefix: Boolean
    if (company1 != null && company1.length != 0) {
        stateB = (stateA + 115) % 128
        hasPrefix = true
    } else {
        stateA = (stateB + 83) % 128
        stateB = (stateA + 109) % 128
        val time2: CharSequence? = content.time
        if (time2 == null || time2.length == 0) {
            hasPrefix = false
        } else {
            stateA = (stateB + 71) % 128
            hasPrefix = true
        }
    }
    if (hasPrefix) {
        val position: CharSequence? = content.position
        if (position != null && position.length != 0) {
            stateB = (stateA + 83) % 128
            builder.append("")
        }
    }
    val position: CharSequence? = content.position
    if (position != null && position.length != 0) {
        builder.append(content.position)
    }
    return builder.toString()
}

/**
 * Returns text run through TemplateRenderer.render with a fresh RenderValues. The exception is a
 * block whose dataSource reports shouldRenderResponse() false, which gets its text back unchanged.
 * Blocks without a dataSource are always rendered.
 */
private fun readTitle(info: BlockInfo<*, *>, text: String): String {
    var result = text
    var shouldRender = true
    // Only a present dataSource can turn rendering off; its answer is read once per call.
    if (info.dataSource != null) {
        val next = stateB + 5
        stateA = next % 128
        if (next % 2 != 0) {
            val shouldRenderResponse = info.dataSource.shouldRenderResponse()
            90 / 0
            if (!shouldRenderResponse) {
                shouldRender = false
            }
        } else if (!info.dataSource.shouldRenderResponse()) {
            shouldRender = false
        }
    }
    if (shouldRender) {
        result = TemplateRenderer.render(result, RenderValues())
    }
    val next = stateA + 43
    stateB = next % 128
    if (next % 2 == 0) {
        throw NullPointerException()
    }
    return result
}

/**
 * Renders the image URI and title through readTitle, so placeholders in either are filled.
 * contentDescription and actions pass through as given.
 */
private fun buildImage(info: BlockInfo<*, *>): ImageBlockModel {
    // Throws ClassCastException when info is not an ImageBlockInfo.
    val imageInfo = info as ImageBlockInfo
    val data: SingleActionBlockData<ImageContent> = imageInfo.embeddedBlockData
    val id: String = imageInfo.id
    val blockTheme: JsonNode = data.blockTheme
    val imageUri: String = data.content.imageUri
    val image = readTitle(info, imageUri)
    val contentDescription = data.content.contentDescription
    val titleText: String = data.content.titleText
    val title = readTitle(info, titleText)
    val actions = data.actions
    val model = ImageBlockModel(id, blockTheme, image, contentDescription, title, actions)
    stateA = (stateB + 113) % 128
    return model
}

/**
 * Separators carry only the block id and theme; no content or actions are read.
 */
private fun buildSeparator(info: BlockInfo<*, *>): SeparatorBlockModel {
    val id: String = info.id
    val blockTheme: JsonNode = info.embeddedBlockData.blockTheme
    val model = SeparatorBlockModel(id, blockTheme)
    val next = stateB + 109
    stateA = next % 128
    if (next % 2 != 0) {
        throw NullPointerException()
    }
    return model
}

/**
 * Renders the image URL and title through readTitle. The block action comes from actions when
 * present and is null otherwise.
 */
private fun buildEmptyState(info: BlockInfo<*, *>): EmptyStateBlockModel {
    stateB = (stateA + 103) % 128
    // Throws ClassCastException when info is not an EmptyStateBlockInfo.
    val emptyStateInfo = info as EmptyStateBlockInfo
    val data: MultipleActionBlockData<EmptyStateContent> = emptyStateInfo.embeddedBlockData
    val id: String = emptyStateInfo.id
    val blockTheme: JsonNode = data.blockTheme
    val imageUrl: String = data.content.imageUrl
    val image = readTitle(info, imageUrl)
    val titleText: String = data.content.titleText
    val title = readTitle(info, titleText)
    val actions = data.actions
    val blockAction: AppScriptInfo?
    if (actions != null) {
        stateA = (stateB + 105) % 128
        blockAction = actions.blockAction
    } else {
        blockAction = null
    }
    return EmptyStateBlockModel(id, blockTheme, image, title, blockAction)
}

/**
 * Renders only the title through readTitle; the subtitle is passed raw. blockAction is null when
 * the header has no actions.
 */
private fun buildListHeader(info: BlockInfo<*, *>): ListHeaderBlockModel {
    stateB = (stateA + 13) % 128
    val headerInfo = info as ListHeaderBlockInfo
    val data: MultipleActionBlockData<ListHeaderContent> = headerInfo.embeddedBlockData
    val id: String = headerInfo.id
    val blockTheme: JsonNode = data.blockTheme
    val subtitle = data.content.subtitle
    val titleText: String = data.content.titleText
    val title = readTitle(info, titleText)
    val actions = data.actions
    val blockAction: AppScriptInfo? = actions?.blockAction
    val model = ListHeaderBlockModel(id, blockTheme, title, subtitle, blockAction)
    val next = stateB + 123
    stateA = next % 128
    if (next % 2 != 0) {
        throw NullPointerException()
    }
    return model
}

// Decodes a string from the character table through reflectively loaded helpers.
private fun unpackString(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
    // The result is delivered in out[0] rather than returned, and callers read the String from
    // that slot.
    val state = DecodeState()
    var table = charTable
    // When charTable is set, each entry is first mapped through a helper. The helper is resolved
    // once by reflection and cached in ReflectionCache.methods under a fixed key, so later calls
    // skip the class and method lookup.
    if (table != null) {
        val length = table.size
        val decoded = CharArray(length)
        for (position in 0 until length) {
            writeIndex = (readIndex + 113) % 128
            val c = table[position]
            val charValue: Char = try {
                val args = arrayOf<Any?>(c.code)
                var method: Any? = ReflectionCache.methods.get(-620838162)
                if (method == null) {
                    val classChar = (53877 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val cls = ReflectionCache.loadClass(
                        classChar,
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1051,
                        4 - View.resolveSizeAndState(0, 0, 0)
                    ) as Class<*>
                    val b: Byte = 0
                    val b1: Byte = b
                    val name = arrayOfNulls<Any>(1)
                    decodeKey(b.toInt(), b1.toShort(), b1.toShort(), name)
                    // The helper takes one primitive int and is invoked statically with a null
                    // receiver.
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(-620838162, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Reflection wraps a thrown exception in InvocationTargetException. Rethrowing its
                // cause surfaces the helper's own exception, or the reflection error itself when
                // there is no cause.
                throw e.cause ?: e
            }
            decoded[position] = charValue
        }
        table = decoded
    }
    // A second cached helper turns stateC into an Int that is combined with each decoded character
    // on every path.
    val intValue: Int = try {
        val args = arrayOf<Any?>(stateC)
        var method: Any? = ReflectionCache.methods.get(-2080954654)
        if (method == null) {
            val cls = ReflectionCache.loadClass(
                (54020 - TextUtils.getTrimmedLength("")).toChar(),
                1333 - Process.getGidForName(""),
                4 - TextUtils.indexOf("", "", 0, 0)
            ) as Class<*>
            val b: Byte = 0
            val b1 = (b + 1).toByte()
            val name = arrayOfNulls<Any>(1)
            decodeKey(b.toInt(), b1.toShort(), (b1 - 1).toByte().toShort(), name)
            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
            ReflectionCache.methods.put(-2080954654, method)
        }
        (method as Method).invoke(null, *args) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    // Path choice: flagB true decodes bytes, flagB false with flagA true decodes chars, and both
    // false decodes ints. Each path reads its array with a non-null assertion, so passing null for
    // the selected one throws.
    if (!flagB) {
        if (flagA) {
            readIndex = (writeIndex + 51) % 128
            state.length = chars!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                val next = writeIndex + 105
                readIndex = next % 128
                if (next % 2 != 0) {
                    decoded[state.index] = (table!![chars[state.length shl state.index].code % offset].code shr intValue).toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method: Any? = ReflectionCache.methods.get(-1331681917)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = (ReflectionCache.loadClass(
                                (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                                ExpandableListView.getPackedPositionChild(0L) + 126,
                                24 - TextUtils.getOffsetBefore("", 0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-1331681917, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    decoded[state.index] = (table!![chars[state.length - 1 - state.index].code - offset].code - intValue).toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method: Any? = ReflectionCache.methods.get(-1331681917)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                TextUtils.indexOf("", "").toChar(),
                                125 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                TextUtils.indexOf("", '0', 0, 0) + 25
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-1331681917, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            out[0] = String(decoded)
            return
        }
        // The int path walks ints from last to first, subtracts offset to index table, then
        // subtracts intValue from the char code. It advances the index itself.
        state.length = ints!!.size
        val decoded = CharArray(state.length)
        state.index = 0
        while (state.index < state.length) {
            decoded[state.index] = (table!![ints[state.length - 1 - state.index] - offset].code - intValue).toChar()
            state.index++
        }
        out[0] = String(decoded)
        return
    }
    // The byte path reads bytes in reverse, so decoded[0] comes from the last byte. For a
    // three-byte input, decoded[0] uses bytes[2] and decoded[2] uses bytes[0].
    writeIndex = (readIndex + 55) % 128
    state.length = bytes!!.size
    val decoded = CharArray(state.length)
    state.index = 0
    while (true) {
        // The loop ends and publishes the string once state.index reaches state.length.
        if (state.index >= state.length) {
            out[0] = String(decoded)
            return
        }
        // The byte plus offset must land inside table; otherwise ArrayIndexOutOfBoundsException is
        // thrown.
        decoded[state.index] = (table!![bytes[state.length - 1 - state.index] + offset].code - intValue).toChar()
        try {
            // After each character the shared DecodeState is passed twice to a third cached
            // reflective helper.
            val args = arrayOf<Any?>(state, state)
            var method: Any? = ReflectionCache.methods.get(-1331681917)
            if (method == null) {
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                method = (ReflectionCache.loadClass(
                    ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1).toChar(),
                    125 - Color.blue(0),
                    (ViewConfiguration.getTapTimeout() shr 16) + 24
                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                ReflectionCache.methods.put(-1331681917, method)
            }
            (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
}

/**
 * Renders the subtitle, title and right image URI through readTitle in that order. Actions pass
 * through unchanged.
 */
private fun buildListRow(info: BlockInfo<*, *>): ListRowBlockModel {
    // Throws ClassCastException when info is not a ListRowBlockInfo.
    val rowInfo = info as ListRowBlockInfo
    val data: SingleActionBlockData<ListRowBlockContent> = rowInfo.embeddedBlockData
    val id: String = rowInfo.id
    val blockTheme: JsonNode = data.blockTheme
    val subtitleText: String = data.content.subtitleText
    val subtitle = readTitle(info, subtitleText)
    val titleText: String = data.content.titleText
    val title = readTitle(info, titleText)
    val rightImageUri: String = data.content.rightImageUri
    val rightImage = readTitle(info, rightImageUri)
    val actions = data.actions
    val model = ListRowBlockModel(id, blockTheme, title, subtitle, rightImage, actions)
    val next = stateB + 119
    stateA = next % 128
    if (next % 2 != 0) {
        throw NullPointerException()
    }
    return model
}

/**
 * Unlike the other builders, text blocks skip readTitle: body, subtitle and image URIs go into the
 * model as stored.
 */
private fun buildText(info: BlockInfo<*, *>): TextBlockModel {
    val textInfo = info as TextBlockInfo
    val data: SingleActionBlockData<TextContent> = textInfo.embeddedBlockData
    val id: String = textInfo.id
    val blockTheme: JsonNode = data.blockTheme
    val content = data.content
    val model = TextBlockModel(id, blockTheme, content.bodyText, content.subtitleText, content.titleImageUri, content.leftImageUri, content.rightImageUri, data.actions)
    stateB = (stateA + 65) % 128
    return model
}

/**
 * Accepts any BlockInfo. Non-card info, non-card data or elements that are not a List all lead to
 * an empty element list rather than an error.
 */
fun findCardInfo(info: BlockInfo<*, *>, flag: Boolean): CardBlockModel {
    stateA = (stateB + 115) % 128
    var appScriptInfo: AppScriptInfo? = null
    val cardInfo = info as? CardBlockInfo
    val cardData: CardBlockData? = cardInfo?.embeddedBlockData
    var elements: Any? = null
    if (cardData != null) {
        stateA = (stateB + 77) % 128
        elements = cardData.elements
    }
    if (elements !is List<*>) {
        stateA = (stateB + 39) % 128
        elements = null
    }
    if (elements == null) {
        val next = stateB + 101
        stateA = next % 128
        if (next % 2 != 0) {
            emptyList<CardElementImpl>()
            throw NullPointerException()
        }
        elements = emptyList<CardElementImpl>()
    }
    val id: String = info.id
    // The cast is unchecked, so an entry that is not a CardElementImpl fails with
    // ClassCastException when the loop reads it.
    val rootElements = elements as List<CardElementImpl>
    // Sized to the element count, since each root element maps to exactly one ScriptElement.
    val mapped = ArrayList<ScriptElement>(rootElements.size)
    for (element in rootElements) {
        val next = stateA + 47
        stateB = next % 128
        if (next % 2 == 0) {
            mapped.add(CardElementMapper.toFeedElement(element, flag))
            23 / 0
            continue
        }
        mapped.add(CardElementMapper.toFeedElement(element, flag))
    }
    // Built over a finished ArrayList, so the sequence can be iterated more than once.
    val sequence = mapped.asSequence()
    val blockTheme: JsonNode = info.embeddedBlockData.blockTheme
    val embeddedBlockData1: BlockData<*, *> = info.embeddedBlockData
    // A card action is read only from CardBlockData; for other data appScriptInfo stays null.
    val data = embeddedBlockData1 as? CardBlockData
    if (data != null) {
        val cardBlockAction: CardBlockAction? = data.cardBlockAction
        if (cardBlockAction != null) {
            val actionPath: String = cardBlockAction.actionPath
            // Jackson converts actionParams into Map<String, Any>. The anonymous TypeReference
            // keeps that generic type at runtime, and a new ObjectMapper is created for each card
            // with an action.
            appScriptInfo = AppScriptInfo.fromPathAndParams(
                actionPath,
                ObjectMapper().convertValue(cardBlockAction.actionParams, object : TypeReference<Map<String, Any>>() {})
            )
            stateA = (stateB + 49) % 128
        }
    }
    return CardBlockModel(id, sequence, blockTheme, appScriptInfo)
}

/**
 * Returns an empty sequence unless the content is CommentContent and the actions are
 * MultipleActionBlockData.Actions. Otherwise it delegates to commentSequenceFromArgs through
 * dispatchA selector 2.
 */
private fun buildSequence(info: BlockInfo<*, *>, flag: Boolean): Sequence<ScriptElement> {
    val blockContent: BlockContent? = info.embeddedBlockData.content
    var actions: MultipleActionBlockData<CommentContent>.Actions? = null
    val content: CommentContent?
    if (blockContent is CommentContent) {
        content = blockContent
        stateB = (stateA + 25) % 128
    } else {
        content = null
    }
    if (content == null) {
        return emptySequence()
    }
    val rawActions: Any? = info.embeddedBlockData.actions
    if (rawActions is MultipleActionBlockData<*>.Actions) {
        val next = stateA + 85
        stateB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        // The generic cast is unchecked and only the outer Actions class was tested.
        actions = rawActions as MultipleActionBlockData<CommentContent>.Actions
    }
    if (actions == null) {
        return emptySequence()
    }
    return dispatchA(arrayOf<Any?>(content, actions, flag), -799497517, 799497519, System.currentTimeMillis().toInt()) as Sequence<ScriptElement>
}

/**
 * Topic counterpart of buildSequence. It yields an empty sequence when the content is not
 * TopicContent or the actions are not MultipleActionBlockData.Actions, and otherwise builds with
 * buildTopicSequence.
 */
private fun topicSequenceFromArgs(os: Array<Any?>): Any? {
    val info = os[0] as BlockInfo<*, *>
    val flag = os[1] as Boolean
    stateA = (stateB + 47) % 128
    val blockContent: BlockContent? = info.embeddedBlockData.content
    var actions: MultipleActionBlockData<TopicContent>.Actions? = null
    val content: TopicContent?
    if (blockContent is TopicContent) {
        stateA = (stateB + 55) % 128
        content = blockContent
    } else {
        content = null
    }
    if (content == null) {
        val sequence = emptySequence<ScriptElement>()
        stateA = (stateB + 13) % 128
        return sequence
    }
    val rawActions: Any? = info.embeddedBlockData.actions
    if (rawActions is MultipleActionBlockData<*>.Actions) {
        val next = stateB + 55
        stateA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        actions = rawActions as MultipleActionBlockData<TopicContent>.Actions
    }
    if (actions == null) {
        return emptySequence<ScriptElement>()
    }
    return buildTopicSequence(content, actions, flag)
}

/**
 * Element order for a comment is header, message, supplementary, inline blocks, attachments, then
 * context menu, footer block, footer actions and moderator actions. A null content skips the first
 * five but still emits the action-driven trailing elements.
 */
private fun commentSequenceFromArgs(os: Array<Any?>): Any? {
    // content may be null; actions and flag must be present and of the packed types.
    val content = os[0] as CommentContent?
    val actions = os[1] as MultipleActionBlockData<CommentContent>.Actions
    val flag = os[2] as Boolean
    val list = ArrayList<ScriptElement>()
    if (content != null) {
        // The header is shown when either the avatar URL or the title is non-null.
        var showHeader = true
        if (content.avatarUrl == null) {
            stateA = (stateB + 81) % 128
            if (content.titleText == null) {
                showHeader = false
            }
        }
        if (showHeader) {
            val avatarUrl = content.avatarUrl
            val titleText = content.titleText
            val subtitle = buildCommentSubtitle(content)
            val feedChannel: FeedChannel? = content.feedChannel
            // A channel label is built only when the comment names a feed channel.
            val channelText = if (feedChannel != null) ChannelLabel(feedChannel.preposition, feedChannel.name) else null
            val feedProfile = actions.feedProfile
            list.add(FeedHeaderElement(avatarUrl, titleText, subtitle, channelText, flag, feedProfile))
        }
        var showMessage = true
        // A message element is emitted when any of message, comment image or video URL is
        // non-null.
        if (content.message == null && content.commentImageUrl == null) {
            stateA = (stateB + 43) % 128
            if (content.videoUrl == null) {
                showMessage = false
            }
        }
        if (showMessage) {
            val message = content.message
            val showFullText: Boolean
            // When isShowFullText is false, the full text is still shown for messages of at most
            // 200 characters, with a null message counted as 0. A 250-character message gives
            // false, and a 200-character one gives true.
            if (!content.isShowFullText) {
                val message1 = content.message
                showFullText = (message1 ?: "").length <= 200
            } else {
                showFullText = true
            }
            val commentImageUrl = content.commentImageUrl
            var ratio: Number? = content.imageAspectRatio
            // A null imageAspectRatio throws NullPointerException here, even for comments without
            // an image.
            val doubleValue = ratio!!.toDouble()
            var d = 1.0
            // Only ratios above 1.0 are kept; anything else falls back to 1.0. Example: 0.75
            // becomes 1.0, while 1.5 stays 1.5.
            if (!(doubleValue > 1.0)) {
                ratio = null
            }
            if (ratio != null) {
                val next = stateA + 81
                stateB = next % 128
                if (next % 2 == 0) {
                    d = ratio.toDouble()
                    73 / 0
                } else {
                    d = ratio.toDouble()
                }
            }
            val imageAspectRatio = d.toFloat()
            val videoUrl = content.videoUrl
            val videoId = content.videoId
            var links: List<LinkedText>? = content.links
            if (links == null) {
                stateA = (stateB + 115) % 128
                links = emptyList()
            }
            val transformedLinks = ArrayList<LinkedWriteNumber>(links.size)
            for (link in links) {
                stateA = (stateB + 47) % 128
                val label = link.label
                val startIndex = link.startIndex
                val linkAction = actions.links
                val linkedTextScriptParams: AppScriptInfo?
                if (linkAction != null) {
                    // Each link gets its own AppScriptInfo from AppScriptInfo.clone. The params
                    // are copied with toMutableMap before any edit, so the map read from the clone
                    // is not changed in place.
                    linkedTextScriptParams = AppScriptInfo.clone(linkAction)
                    var params = linkedTextScriptParams.params
                    if (params == null) {
                        val next = stateA + 113
                        stateB = next % 128
                        if (next % 2 == 0) {
                            params = emptyMap()
                            80 / 0
                        } else {
                            params = emptyMap()
                        }
                    }
                    val newParams = params.toMutableMap()
                    // The link label goes under "text". Metadata, when present, goes under a key
                    // produced by unpackString and interned.
                    newParams["text"] = link.label
                    val metadata = link.metadata
                    if (metadata != null) {
                        val offset = 127 - (KeyEvent.getMaxKeyCode() shr 16)
                        val bytes = byteArrayOf()
                        val key = arrayOfNulls<Any>(1)
                        unpackString(offset, null, bytes, null, key)
                        newParams[(key[0] as String).intern()] = metadata
                    }
                    linkedTextScriptParams.params = newParams
                } else {
                    linkedTextScriptParams = null
                }
                transformedLinks.add(LinkedWriteNumber(label, startIndex, linkedTextScriptParams))
            }
            list.add(FeedMessageElement(message, showFullText, commentImageUrl, imageAspectRatio, videoUrl, videoId, transformedLinks))
        }
        // Selector 3 reaches supplementaryFromArgs, which returns null when the comment has
        // neither a supplementary icon nor text.
        val supplementary = dispatchA(arrayOf<Any?>(content, actions), 904425387, -904425384, System.currentTimeMillis().toInt()) as FeedSupplementaryElement?
        if (supplementary != null) {
            list.add(supplementary)
        }
        val inlineBlocks: List<InlineBlockInfo> = content.inlineBlocks
        val inlineElements = ArrayList<InlineBlockElement>()
        // Each inline block is built recursively with its own authorId, and blocks whose content
        // is null are dropped.
        for (inlineInfo in inlineBlocks) {
            stateA = (stateB + 83) % 128
            val element = buildInlineBlock(inlineInfo, flag, inlineInfo.authorId)
            if (element != null) {
                val next = stateA + 17
                stateB = next % 128
                if (next % 2 == 0) {
                    inlineElements.add(element)
                    throw NullPointerException()
                }
                inlineElements.add(element)
            }
        }
        list.addAll(inlineElements)
        list.addAll(buildAttachments(content))
    }
    // The context menu is emitted only when the actions carry a feed contextual menu.
    val contextMenu = buildContextMenu(actions)
    if (contextMenu != null) {
        val next = stateA + 73
        stateB = next % 128
        if (next % 2 == 0) {
            list.add(contextMenu)
            66 / 0
        } else {
            list.add(contextMenu)
        }
    }
    list.addAll(buildFooterBlock(actions))
    list.addAll(buildFooterActions(actions))
    val moderatorActions = buildModeratorActions(actions)
    if (moderatorActions != null) {
        list.add(moderatorActions)
    }
    return list.asSequence()
}

/**
 * Element order for a topic is topic element, supplementary, attachments, inline blocks, then
 * footer block, footer actions and moderator actions. Attachments come before inline blocks here,
 * the reverse of the comment order.
 */
fun buildTopicSequence(content: TopicContent?, actions: MultipleActionBlockData<TopicContent>.Actions, flag: Boolean): Sequence<ScriptElement> {
    val list = ArrayList<ScriptElement>()
    if (content != null) {
        var showTopic = true
        // The topic element is emitted when the title or the description is non-null.
        if (content.titleText == null) {
            stateB = (stateA + 23) % 128
            if (content.description == null) {
                showTopic = false
            }
        }
        if (showTopic) {
            val title = content.titleText
            val description = content.description
            val feedChannel: FeedChannel? = content.feedChannel
            val channelText = if (feedChannel != null) ChannelLabel(feedChannel.preposition, feedChannel.name) else null
            val skipFullDesc: Boolean
            // The full description is shown when isShowFullText is set, or when the description
            // has at most 200 characters (null counted as empty).
            if (!content.isShowFullText) {
                val description1 = content.description
                skipFullDesc = (description1 ?: "").length <= 200
            } else {
                skipFullDesc = true
            }
            val time = content.time
            val imageUrl = content.imageUrl
            var ratio: Number? = content.imageAspectRatio
            // As with comments, a null aspect ratio throws, and ratios of 1.0 or below become 1.0.
            val doubleValue = ratio!!.toDouble()
            var d = 1.0
            if (doubleValue > 1.0) {
                stateA = (stateB + 101) % 128
            } else {
                stateA = (stateB + 75) % 128
                ratio = null
            }
            if (ratio != null) {
                val next = stateB + 91
                stateA = next % 128
                if (next % 2 != 0) {
                    ratio.toDouble()
                    throw NullPointerException()
                }
                d = ratio.toDouble()
            }
            val imageAspectRatio = d.toFloat()
            val videoUrl = content.videoUrl
            val videoId = content.videoId
            var links: List<LinkedText>? = content.links
            if (links == null) {
                stateB = (stateA + 73) % 128
                links = emptyList()
            }
            val transformedLinks = ArrayList<LinkedWriteNumber>(links.size)
            // Links are converted the same way as in comments: a cloned link action with params
            // copied, "text" set to the label, and metadata under the unpacked key.
            for (link in links) {
                stateA = (stateB + 39) % 128
                val label = link.label
                val startIndex = link.startIndex
                val linkAction = actions.links
                val linkedTextScriptParams: AppScriptInfo?
                if (linkAction != null) {
                    val next = stateA + 59
                    stateB = next % 128
                    if (next % 2 == 0) {
                        AppScriptInfo.clone(linkAction).params
                        throw NullPointerException()
                    }
                    linkedTextScriptParams = AppScriptInfo.clone(linkAction)
                    var params = linkedTextScriptParams.params
                    if (params == null) {
                        params = emptyMap()
                        stateB = (stateA + 7) % 128
                    }
                    val newParams = params.toMutableMap()
                    newParams["text"] = link.label
                    val metadata = link.metadata
                    if (metadata != null) {
                        val offset = (ViewConfiguration.getScrollBarSize() shr 8) + 127
                        val bytes = byteArrayOf()
                        val key = arrayOfNulls<Any>(1)
                        unpackString(offset, null, bytes, null, key)
                        newParams[(key[0] as String).intern()] = metadata
                    }
                    linkedTextScriptParams.params = newParams
                } else {
                    linkedTextScriptParams = null
                }
                transformedLinks.add(LinkedWriteNumber(label, startIndex, linkedTextScriptParams))
            }
            // The topic element carries the block-level action directly, unlike comments, whose
            // block action lives on CommentBlockModel.
            val blockAction = actions.blockAction
            list.add(FeedTopicElement(title, description, channelText, skipFullDesc, time, imageUrl, imageAspectRatio, videoUrl, videoId, transformedLinks, blockAction))
        }
        val supplementary = dispatchA(arrayOf<Any?>(content, actions), 904425387, -904425384, System.currentTimeMillis().toInt()) as FeedSupplementaryElement?
        if (supplementary != null) {
            list.add(supplementary)
            stateB = (stateA + 99) % 128
        }
        list.addAll(buildAttachments(content))
        val inlineBlocks: List<InlineBlockInfo> = content.inlineBlocks
        val inlineElements = ArrayList<InlineBlockElement>()
        for (inlineInfo in inlineBlocks) {
            val element = buildInlineBlock(inlineInfo, flag, inlineInfo.authorId)
            if (element != null) {
                inlineElements.add(element)
            }
        }
        list.addAll(inlineElements)
    }
    list.addAll(buildFooterBlock(actions))
    list.addAll(buildFooterActions(actions))
    val moderatorActions = buildModeratorActions(actions)
    if (moderatorActions != null) {
        list.add(moderatorActions)
        stateA = (stateB + 63) % 128
    }
    return list.asSequence()
}

/**
 * Builds a nested block element. The parts are an optional load-previous row, a header with time
 * as subtitle, a message, footers when actions exist, and recursively any further inline blocks,
 * so nesting depth follows the data. Returns null when the block has no content.
 */
fun buildInlineBlock(info: InlineBlockInfo, flag: Boolean, authorId: String?): InlineBlockElement? {
    val list = ArrayList<ScriptElement>()
    // A non-null content that is not InlineContent throws ClassCastException; a null content
    // returns null.
    val content = info.embeddedBlockData.content as InlineContent? ?: return null
    val rawActions: Any? = info.embeddedBlockData.actions
    var actions: MultipleActionBlockData<*>.Actions? = null
    if (rawActions is MultipleActionBlockData<*>.Actions) {
        actions = rawActions
    } else {
        val next = stateB + 11
        stateA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }
    // A load-previous row appears only when the actions define loadPrevious and the content has a
    // non-empty previousPage map.
    if ((actions?.loadPrevious) != null) {
        val previousPage = content.previousPage
        if (previousPage != null && !previousPage.isEmpty()) {
            var counter = stateB
            val next = counter + 1
            stateA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            if (actions != null) {
                counter += 21
                stateA = counter % 128
                val loadPrevious = actions.loadPrevious
                if (loadPrevious != null) {
                    stateA = (stateB + 117) % 128
                    // The params are cloned, given "page" set to the previous page, and then
                    // written back onto the loadPrevious object held by the actions, so that
                    // action object now carries this page.
                    val map = loadPrevious.cloneParams()
                    val previousPage1: Map<String, Any> = content.previousPage
                    map["page"] = previousPage1
                    loadPrevious.params = map
                    val loadPrevious1: LoadPreviousAction? = actions.loadPrevious
                    val label = loadPrevious1?.label
                    val s1 = label ?: ""
                    // A missing label becomes an empty string for the row.
                    list.add(LoadPreviousElement(s1, false, loadPrevious))
                }
            }
        }
    }
    val avatarUrl = content.avatarUrl
    val titleText = content.titleText
    val time = content.time
    val feedProfile = actions?.feedProfile
    // Inline headers reuse time as the subtitle and never carry a channel label.
    list.add(FeedHeaderElement(avatarUrl, titleText, time, null, flag, feedProfile))
    val message = content.message
    val imageUrl = content.imageUrl
    var ratio: Number? = content.imageAspectRatio
    // A null aspect ratio throws here as well. Ratios of 1.0 or below render as 1.0, so 0.5
    // becomes 1.0 and 2.0 stays 2.0.
    val doubleValue = ratio!!.toDouble()
    val d = 1.0
    if (!(doubleValue > 1.0)) {
        ratio = null
    }
    val imageAspectRatio = (if (ratio != null) ratio.toDouble() else d).toFloat()
    val videoUrl = content.videoUrl
    val videoId = content.videoId
    var links: List<LinkedText>? = content.links
    if (links == null) {
        val next = stateA + 95
        stateB = next % 128
        if (next % 2 == 0) {
            emptyList<LinkedText>()
            throw NullPointerException()
        }
        links = emptyList()
    }
    val transformedLinks = ArrayList<LinkedWriteNumber>(links.size)
    for (link in links) {
        val label = link.label
        val startIndex = link.startIndex
        val linkedTextScriptParams: AppScriptInfo?
        if (actions != null) {
            stateA = (stateB + 23) % 128
            val linkAction = actions.links
            if (linkAction != null) {
                val next = stateA + 41
                stateB = next % 128
                if (next % 2 == 0) {
                    AppScriptInfo.clone(linkAction).params
                    throw NullPointerException()
                }
                linkedTextScriptParams = AppScriptInfo.clone(linkAction)
                var params = linkedTextScriptParams.params
                if (params == null) {
                    params = emptyMap()
                }
                val newParams = params.toMutableMap()
                newParams["text"] = link.label
                val metadata = link.metadata
                if (metadata != null) {
                    val offset = 127 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    val bytes = byteArrayOf()
                    val key = arrayOfNulls<Any>(1)
                    unpackString(offset, null, bytes, null, key)
                    newParams[(key[0] as String).intern()] = metadata
                }
                linkedTextScriptParams.params = newParams
            } else {
                linkedTextScriptParams = null
            }
        } else {
            linkedTextScriptParams = null
        }
        transformedLinks.add(LinkedWriteNumber(label, startIndex, linkedTextScriptParams))
    }
    // Inline messages are always passed showFullText false, whatever their length.
    list.add(FeedMessageElement(message, false, imageUrl, imageAspectRatio, videoUrl, videoId, transformedLinks))
    // Inline blocks get footer buttons only; no context menu, supplementary or moderator elements
    // are built for them.
    if (actions != null) {
        stateB = (stateA + 21) % 128
        list.addAll(buildFooterBlock(actions))
        list.addAll(buildFooterActions(actions))
    }
    val inlineBlocks: List<InlineBlockInfo> = content.inlineBlocks
    val inlineElements = ArrayList<InlineBlockElement>()
    stateA = (stateB + 9) % 128
    for (inlineInfo in inlineBlocks) {
        val element = buildInlineBlock(inlineInfo, flag, inlineInfo.authorId)
        if (element != null) {
            inlineElements.add(element)
        }
    }
    list.addAll(inlineElements)
    val sequence = list.asSequence()
    val id: String = info.id
    // The element carries the block id, the caller's authorId and a null third field.
    return InlineBlockElement(sequence, id, null, flag, authorId)
}

/**
 * Returns null when the actions carry no contextual menu. Otherwise each menu action becomes an
 * item whose script comes from AppScriptInfo.fromPathAndParams, in the menu's order.
 */
private fun buildContextMenu(actions: MultipleActionBlockData<*>.Actions): FeedContextMenuElement? {
    stateA = (stateB + 65) % 128
    val feedContextualMenu: FeedContextualMenu? = actions.feedContextualMenu
    val menu: FeedContextMenuElement?
    if (feedContextualMenu != null) {
        val menuActions: List<FeedContextualMenuAction> = feedContextualMenu.actions
        val items = ArrayList<FeedContextMenuElement.Item>(menuActions.size)
        val iterator = menuActions.iterator()
        stateA = (stateB + 51) % 128
        while (iterator.hasNext()) {
            val action = iterator.next()
            val label = action.label
            val appScriptInfo = AppScriptInfo.fromPathAndParams(action.path, action.params)
            items.add(FeedContextMenuElement.Item(label, appScriptInfo))
        }
        val iconUrl = feedContextualMenu.iconUrl
        val dismissLabel = feedContextualMenu.dismissLabel
        menu = FeedContextMenuElement(items, iconUrl, dismissLabel)
    } else {
        menu = null
    }
    return menu
}

/**
 * Returns a supplementary element when either the icon URL or the text is non-empty, and null
 * otherwise. Example: an empty icon with text "3 replies" still yields an element.
 */
private fun supplementaryFromArgs(os: Array<Any?>): Any? {
    val content = os[0] as TopLevelFeedContent
    val actions = os[1] as MultipleActionBlockData<*>.Actions
    stateA = (stateB + 93) % 128
    val supplementaryIconUrl: CharSequence? = content.supplementaryIconUrl
    var hasSupplementary = false
    if (supplementaryIconUrl != null) {
        stateB = (stateA + 87) % 128
        if (supplementaryIconUrl.length != 0) {
            hasSupplementary = true
        }
    }
    if (!hasSupplementary) {
        val supplementaryText: CharSequence? = content.supplementaryText
        if (supplementaryText != null) {
            val next = stateA + 77
            stateB = next % 128
            if (next % 2 == 0) {
                supplementaryText.length
            } else if (supplementaryText.length != 0) {
                hasSupplementary = true
            }
        }
    }
    if (!hasSupplementary) {
        val next = stateA + 73
        stateB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return null
    }
    val iconUrl = content.supplementaryIconUrl
    val text = content.supplementaryText
    val supplementary = actions.supplementary
    return FeedSupplementaryElement(text, iconUrl, supplementary)
}

/**
 * A null attachment list produces no elements. Each attachment maps to one element, keeping title,
 * subtitle, icon and action in order.
 */
private fun buildAttachments(content: TopLevelFeedContent): List<FeedAttachmentElement> {
    val next = stateA + 51
    stateB = next % 128
    if (next % 2 == 0) {
        content.attachments
        throw NullPointerException()
    }
    var attachments: List<FeedAttachment>? = content.attachments
    if (attachments == null) {
        stateB = (stateA + 91) % 128
        attachments = emptyList()
    }
    return attachments.map { attachment ->
        FeedAttachmentElement(attachment.title, attachment.subtitle, attachment.iconUrl, attachment.action)
    }
}

/**
 * Returns null rather than an empty element when there are no moderator buttons, so callers add it
 * only when at least one exists.
 */
private fun buildModeratorActions(actions: MultipleActionBlockData<*>.Actions): ModeratorActionsElement? {
    stateB = (stateA + 103) % 128
    val moderatorActions: List<AppScriptButton>? = actions.moderatorActions
    val buttons = (moderatorActions ?: emptyList()).map { button ->
        ModeratorAction(button.label, button.iconUrl, button.isSelected, button.action)
    }
    var list: List<ModeratorAction>? = buttons
    if (buttons.isEmpty()) {
        stateB = (stateA + 95) % 128
        list = null
    }
    return if (list != null) ModeratorActionsElement(list) else null
}

/**
 * Reads footerBlock from the toolbar actions. A missing toolbar or missing list yields an empty
 * list, and each button keeps its label, icon and action.
 */
private fun buildFooterBlock(actions: MultipleActionBlockData<*>.Actions): List<FooterBlockButton> {
    val feedToolbarActions: FeedToolbarActions? = actions.feedToolbarActions
    var list: List<AppScriptButton>? = null
    if (feedToolbarActions != null) {
        val next = stateA + 31
        stateB = next % 128
        if (next % 2 == 0) {
            feedToolbarActions.footerBlock
            throw NullPointerException()
        }
        list = feedToolbarActions.footerBlock
    } else {
        stateB = (stateA + 17) % 128
    }
    if (list == null) {
        stateA = (stateB + 73) % 128
        list = emptyList()
    }
    return list.map { button ->
        val label: String = button.label
        FooterBlockButton(label, button.iconUrl, button.action)
    }
}

/**
 * Same mapping as buildFooterBlock but over footerActions, producing FooterActionButton entries in
 * list order.
 */
private fun buildFooterActions(actions: MultipleActionBlockData<*>.Actions): List<FooterActionButton> {
    val next = stateA + 65
    stateB = next % 128
    var list: List<AppScriptButton>? = null
    if (next % 2 == 0) {
        actions.feedToolbarActions
        throw NullPointerException()
    }
    val feedToolbarActions: FeedToolbarActions? = actions.feedToolbarActions
    if (feedToolbarActions != null) {
        list = feedToolbarActions.footerActions
    }
    if (list == null) {
        val next2 = stateA + 123
        stateB = next2 % 128
        if (next2 % 2 == 0) {
            list = emptyList()
            23 / 0
        } else {
            list = emptyList()
        }
    }
    val buttons = list.map { button ->
        val label: String = button.label
        FooterActionButton(label, button.iconUrl, button.action)
    }
    stateB = (stateA + 65) % 128
    return buttons
}

/**
 * Entry point for mapping one block; the selector sums to 0, so dispatchA calls buildRequest.
 */
fun mapBlock(info: BlockInfo<*, *>, flag: Boolean, list: List<String>): BlockModel =
    dispatchA(arrayOf<Any?>(info, flag, list), -1319028642, 1319028642, System.currentTimeMillis().toInt()) as BlockModel

/**
 * Selector sums to 1, reaching topicSequenceFromArgs.
 */
private fun topicSequence(info: BlockInfo<*, *>, flag: Boolean): Sequence<ScriptElement> =
    dispatchA(arrayOf<Any?>(info, flag), 1162359501, -1162359500, System.currentTimeMillis().toInt()) as Sequence<ScriptElement>

/**
 * Selector sums to 3, reaching supplementaryFromArgs.
 */
private fun buildSupplementary(content: TopLevelFeedContent, actions: MultipleActionBlockData<*>.Actions): FeedSupplementaryElement? =
    dispatchA(arrayOf<Any?>(content, actions), 904425387, -904425384, System.currentTimeMillis().toInt()) as FeedSupplementaryElement?

fun buildCommentSequence(content: CommentContent?, actions: MultipleActionBlockData<CommentContent>.Actions, flag: Boolean): Sequence<ScriptElement> =
    dispatchA(arrayOf<Any?>(content, actions, flag), -799497517, 799497519, System.currentTimeMillis().toInt()) as Sequence<ScriptElement>

// Rebuilds a lookup name from the packed data.
private fun decodeKey(index: Int, base: Short, count: Short, out: Array<Any?>) {
    val data = packedData
    // Output bytes form a running sum: the first is 66 minus base, and each later one adds the
    // next packed byte starting at index * 4 + 4, truncated to a Byte.
    var position = index * 4 + 4
    // count * 3 + 1 bytes are produced, which the loop checks through written == last.
    val last = count * 3
    var value = 66 - base
    val bytes = ByteArray(last + 1)
    var written = -1
    if (data == null) {
        value = position + last
        position++
    }
    while (true) {
        written++
        bytes[written] = value.toByte()
        if (written == last) {
            // The deprecated String(bytes, hibyte) constructor puts 0 in each char's high byte, so
            // each byte maps to one char from 0 to 255.
            out[0] = java.lang.String(bytes, 0).toString()
            return
        }
        value += data!![position]
        position++
    }
}
