/*
 * Builds and drives the view for one block of a screen from its BlockInfo: it resolves embedded
 * data or fetches and decodes it later, makes a view holder, renders the title with template
 * values, themes the view and wires actions. The usual order is initInfo, then loadLazyBlockData
 * when the info has no embedded data, then createNewBlockView, setupBlockView and themeBlockView.
 * Subclasses supply setupActions and may narrow getBlockData. A local broadcast receiver
 * registered for the block's reload triggers reruns the load, then sets up and themes the view
 * again. The shared state is the current info, the lazily loaded data and a one-count latch that
 * marks a load in progress.
 */
package com.prirero.android.models.block

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.R
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.utils.DoNotRenderValues
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.RenderValues
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver
import common.BlockContrastColors
import common.TemplateRenderer
import o.Injection
import o.PrireRoApplication

/**
 * Base class to create any kind of block
 */
abstract class BlockCreator<C : BlockContent, A, H : BlockCreator.BlockViewHolder> {

    /**
     * Values passed to TemplateRenderer for the title text. newRv replaces them on every setup, so
     * values from an earlier render do not carry over.
     */
    var renderValues = RenderValues()
        private set
    private var currentBlockInfo: BlockInfo<C, A>? = null
    /**
     * Only its count is read. Null means no load was started, 1 means a fetch is running, and 0
     * means the last fetch ended, with or without data.
     */
    private var lazyDataLoadingLatch: CountDownLatch? = null
    /**
     * Data decoded by the last successful lazy load. It is read through lazyBlockData only when
     * the info has no embedded data.
     */
    private var lazyblockData: BlockData<C, A>? = null
    /**
     * Kept so unregisterFromChanges removes the receiver that registerReloadTriggers added.
     */
    private var updateReceiver: BaseAppReloadReceiver? = null

    @JvmField
    protected var navThemeDirectives: JsonNode? = null

    lateinit var viewHolder: H

    @JvmField
    protected var elevated = false

    val themeHelper: ThemeHelper
        get() = Companion.themeHelper

    /**
     * Creates, parses the result and calls the listener if data is non-null
     */
    fun loadLazyBlockData(blockDataLoadedListener: BlockDataLoadedListener) {
        // A latch still at its full count means a fetch is running, so a second call returns
        // without fetching and without calling its listener.
        if (lazyDataLoadingLatch != null && lazyDataLoadingLatch!!.count == MAX_SIMULTANEOUS_DATA_LOADING.toLong()) {
            return
        }

        lazyDataLoadingLatch = CountDownLatch(MAX_SIMULTANEOUS_DATA_LOADING)

        // initInfo has already decoded the embedded data, so the listener is called at once on the
        // calling thread, with no fetch.
        if (currentBlockInfo!!.embeddedBlockData != null) {
            blockDataLoadedListener.onBlockDataLoaded()
        } else {
            Injection.appScope.launch {
                // The flow's first value is decoded with blockDataType(). A flow error, an empty
                // flow, a missing loader or a null conversion all leave blockData null.
                val blockData = currentBlockInfo?.sourceLoader?.let {
                    // a failed load ends without data
                    it.load<JsonNode>().catch { }.firstOrNull()
                        ?.let { node -> ObjectMapperFactory.getMapper().convertValue<BlockData<C, A>>(node, blockDataType()) }
                } ?: run {
                    // Counting down on the no-data path lets a later call start a new fetch. The
                    // listener is not called, and earlier lazy data is kept.
                    lazyDataLoadingLatch!!.countDown()
                    return@launch
                }

                // The latch is released before the listener runs, so a call made from the listener
                // starts a new fetch instead of returning at the guard.
                lazyDataLoadingLatch!!.countDown()
                initBlockData(blockData)
                blockDataLoadedListener.onBlockDataLoaded()
            }
        }
    }

    fun initInfo(blockInfo: BlockInfo<C, A>?): BlockCreator<C, A, H> {
        // The embedded data is decoded with this creator's type before the info is stored, so
        // blockData can return it without a fetch.
        blockInfo?.resolveEmbeddedBlockData(blockDataType())
        currentBlockInfo = blockInfo
        return this
    }

    /**
     * Called only after a non-null decode in loadLazyBlockData. The null check throws with the
     * block id.
     */
    private fun initBlockData(parsedLazyData: BlockData<C, A>?): BlockCreator<*, *, *> {
        if (parsedLazyData == null) {
            throw RuntimeException("Null lazy block data for id: ${getId()}")
        }
        lazyblockData = parsedLazyData
        return this
    }

    /**
     * The type that this creator's block data decodes to: the type that its blockData getter
     * declares (a list's or slider's own data), else the data of its content and actions: named
     * actions in a MultipleActionBlockData, a list of actions in a SingleActionBlockData.
     */
    fun blockDataType(): JavaType {
        val typeFactory = ObjectMapperFactory.getMapper().typeFactory
        // getMethod finds the public getter. A subclass that overrides blockData with a narrower
        // return type is decoded straight to that type.
        val declared = javaClass.getMethod("getBlockData").returnType
        if (declared != BlockData::class.java) {
            return typeFactory.constructType(declared)
        }
        // Resolves this concrete class's arguments for BlockCreator's C, A and H and keeps the
        // first two. For a creator declared with A = List<Action>, actions is a collection type
        // whose content type is Action.
        val (content, actions) = typeFactory.constructType(javaClass).findTypeParameters(BlockCreator::class.java)
        return when {
            actions.rawClass == MultipleActionBlockData.Actions::class.java ->
                typeFactory.constructParametricType(MultipleActionBlockData::class.java, content)
            actions.isCollectionLikeType && actions.contentType.rawClass == Action::class.java ->
                typeFactory.constructParametricType(SingleActionBlockData::class.java, content)
            else -> typeFactory.constructParametricType(BlockData::class.java, content, actions)
        }
    }

    fun withNavThemeDirectives(navThemeDirectives: JsonNode?): BlockCreator<*, *, *> {
        this.navThemeDirectives = navThemeDirectives
        return this
    }

    open val blockData: BlockData<C, A>
        get() {
            // Embedded data wins. Otherwise a lazy load must already have produced data: with no
            // load started the getter throws RuntimeException, and while a load is running or
            // after one ended with no data the !! throws NullPointerException.
            return if (currentBlockInfo!!.embeddedBlockData != null) {
                currentBlockInfo!!.embeddedBlockData
            } else {
                lazyBlockData!!
            }
        }

    private val lazyBlockData: BlockData<C, A>?
        get() {
            if (null == lazyDataLoadingLatch) {
                throw RuntimeException("Lazy data loading was never started")
            }

            return lazyblockData
        }

    val blockContent: C
        get() = blockData.content

    fun getBlockInfo(): BlockInfo<*, *>? {
        return currentBlockInfo
    }

    fun getId(): String {
        return currentBlockInfo!!.id
    }

    fun getUiInfo(): BlockInfo.UiInfo? {
        // The only accessor here that accepts a missing info. The others use !! and throw before
        // initInfo.
        return if (currentBlockInfo == null) null else currentBlockInfo!!.uiInfo
    }

    private val blockType: BlockType
        get() = currentBlockInfo!!.blockType

    open fun getReloadTriggers(): ReloadTriggers {
        // With no data source there is nothing to reload on, so empty ReloadTriggers are returned.
        val dataSource = currentBlockInfo!!.dataSource ?: return ReloadTriggers()
        return dataSource.reloadTriggers
    }

    fun getBlockInputKey(): String? {
        return currentBlockInfo!!.blockInputKey
    }

    /**
     * Prepare root block view and setup ViewHolder
     *
     * @param blocksContainer
     * @param viewId
     * @param forceElevate: null to use the block's default, true/false to change current
     * @return
     */
    @JvmOverloads
    fun createNewBlockView(
        blocksContainer: ViewGroup?, viewId: Int, forceElevate: Boolean? = null
    ): BlockCreator<C, A, H> {
        val layoutId = currentBlockInfo!!.blockType.viewType

        // Elevation is chosen in this order: an explicit forceElevate, then a boolean "card" key
        // in the embedded block theme, then the block type's default.
        if (forceElevate != null) {
            elevated = forceElevate
        } else {
            elevated = currentBlockInfo!!.blockType.isDefaultElevation
            // Any exception here, such as missing embedded data for a lazily loaded block, keeps
            // the type default.
            try {
                if (currentBlockInfo!!.embeddedBlockData.blockTheme.has("card")) {
                    elevated =
                        currentBlockInfo!!.embeddedBlockData.blockTheme["card"].asBoolean()
                }
            } catch (e: Exception) { /* ignore */
            }
        }

        // The holder is built from the block type found by its view type. The cast to H is
        // unchecked here.
        val bt = BlockType.fromViewType(layoutId)
        viewHolder = bt.createBlockViewHolder(blocksContainer, elevated) as H

        viewHolder.blockView.id = viewId

        return this
    }

    open fun adjustViewHeight(): BlockCreator<C, A, H> {
        val margins =
            viewHolder.blockView.layoutParams as ViewGroup.MarginLayoutParams

        val margin = viewHolder.blockView.context.resources.getDimension(R.dimen.cardview_margin).toInt()
        // Banner images get only a half margin below. Other blocks get full side margins and half
        // margins above and below, so two stacked blocks are one full margin apart.
        if (blockType != BlockType.BANNER_IMAGE) {
            margins.setMargins(margin, margin / 2, margin, margin / 2)
        } else {
            margins.bottomMargin = margin / 2
        }

        // Taller blocks multiply the height and add back the gaps they span. With height 100,
        // margin 16 and multiplier 2, the height becomes 200 + 8 × 2 × 1 = 216, the span of two
        // single blocks plus the margins between them. Integer division means a margin of 15 adds
        // 14 per extra unit.
        if (viewHeight !== BlockInfo.UiInfo.Height.SINGLE) {
            val hx = viewHeight.heightMultiplier
            margins.height *= hx
            margins.height += margin / 2 * 2 * (hx - 1)
        }

        return this
    }

    protected fun optionalRender(templateToRenderWithDsResult: String?): String {
        val dataSource = currentBlockInfo!!.dataSource

        // Data sources that opt out of rendering get their text as is, with null turned into an
        // empty string.
        if (dataSource != null && !dataSource.shouldRenderResponse()) {
            return templateToRenderWithDsResult.orEmpty()
        }

        return obligatoryRender(templateToRenderWithDsResult)
    }

    private fun obligatoryRender(templateToRenderWithDsResult: String?): String {
        return TemplateRenderer.render(templateToRenderWithDsResult, renderValues).orEmpty()
    }

    fun reSetupBlockView(): BlockCreator<C, A, H> {
        return setupBlockView()
    }

    protected abstract fun setupActions(): BlockCreator<*, *, *>
    open fun setupBlockView(): BlockCreator<C, A, H> {
        // Render values are reset first, so the title below and any rendering in setupActions
        // follow the current data source's mode.
        newRv()

        if (viewHolder.titleView != null) {
            // render and set title
            viewHolder.titleView!!.text = optionalRender(blockContent!!.titleText)
        }

        // set up block actions
        setupActions()
        return this
    }

    open fun themeBlockView(): BlockCreator<C, A, H> {
        // The directives combine the event theme for this block type, the navigation directives
        // and the block's own blockTheme. The contrast colors give defaults for title text and
        // background.
        val resultThemeForBlock = blockDirectives
        val defaultValsForBlock = BlockContrastColors.contrastColorsFor(blockType)
        viewHolder.titleView?.let { Themer.applyTextStyle("title", it, resultThemeForBlock, defaultValsForBlock["title"]) }
        Themer.applyViewStyle(viewHolder.blockView, resultThemeForBlock, defaultValsForBlock["background"])

        return this
    }

    open fun reThemeBlockView(): BlockCreator<C, A, H> {
        themeBlockView()
        return this
    }

    fun getBlockInputValue(): Any? {
        return viewHolder.getInputValue()
    }

    fun validate() {
        // Ignore
    }

    fun registerReloadTriggers(): BlockCreator<C, A, H> {
        // Each call creates a new receiver and replaces the stored one. unregisterFromChanges
        // removes only the stored one.
        updateReceiver = getBlockReloadReceiver()
        LocalBroadcastManager.getInstance(PrireRoApplication.instance).registerReceiver(
            updateReceiver!!,
            AppReloadFilter(getReloadTriggers())
        )
        return this
    }

    open fun getBundleToRestore(): Bundle? = null

    open fun restoreFromBundle(bundle: Bundle) {
        /* to be overriden when data needs to be carried over between views */
    }

    open fun onBlockVisible() {
        /* to be overriden when needed */
    }

    open fun onBlockHidden() {
        /* to be overriden when needed */
    }

    protected open fun getBlockReloadReceiver(): BaseAppReloadReceiver {
        return object : SimpleAppReloadReceiver() {
            override fun onReloadTriggered() {
                // Passes the broadcast to the creator's onReloadTriggered, which subclasses may
                // override.
                this@BlockCreator.onReloadTriggered()
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }
        }
    }

    fun withViewHolder(viewHolder: H): BlockCreator<C, A, H> {
        this.viewHolder = viewHolder
        return this
    }

    open fun unregisterFromChanges() {
        if (null != updateReceiver) {
            LocalBroadcastManager.getInstance(PrireRoApplication.instance).unregisterReceiver(
                updateReceiver!!
            )
        }
    }

    open fun onReloadTriggered() {
        // lazy block data will notify that data has arrived when it finishes
        loadLazyBlockData(object : BlockDataLoadedListener {
            override fun onBlockDataLoaded() {
                reSetupBlockView()
                themeBlockView()
            }
        })
    }

    protected val blockDirectives: JsonNode
        protected get() = themeHelper.eventTheme.getBlock(
            blockType,
            navThemeDirectives,
            blockThemeOverrideDirectives
        )

    protected val viewHeight: BlockInfo.UiInfo.Height
        /**
         * A missing info, UI info or height all count as single height.
         */
        protected get() = currentBlockInfo?.uiInfo?.height ?: BlockInfo.UiInfo.Height.SINGLE

    /** Clear block click feedback  */
    open fun removeBlockClickFeedback() {}

    fun isFromBlockInfo(blockInfo: BlockInfo<*, *>): Boolean {
        return currentBlockInfo == blockInfo
    }

    fun withUpdatedBlockInfo(blockInfo: BlockInfo<C, A>?): BlockCreator<C, A, H> {
        return initInfo(blockInfo)
    }

    fun withNewViewId(viewId: Int): BlockCreator<C, A, H> {
        viewHolder.blockView.id = viewId
        return this
    }

    fun newRv() {
        val dataSource = currentBlockInfo!!.dataSource
        // Uses the same data source check as optionalRender, so the render values match whether
        // the text is rendered.
        if (dataSource != null && !dataSource.shouldRenderResponse()) {
            renderValues = DoNotRenderValues.INSTANCE
        } else {
            renderValues = RenderValues()
        }
    }

    fun getActions(): A {
        return blockData.actions
    }

    private val blockThemeOverrideDirectives: JsonNode
        private get() {
            // blockData is typed non-null but may still be null at runtime. Both a null blockData
            // and a null theme fall back to MissingNode.
            return if (blockData != null && blockData.blockTheme != null) {
                blockData.blockTheme
            } else {
                MissingNode.getInstance()
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || javaClass != other.javaClass) return false
        val blockCreator = other as BlockCreator<*, *, *>
        // Equality and hashing read blockContent and actions through blockData, so both throw for
        // a creator whose data is not yet available.
        return currentBlockInfo == blockCreator.currentBlockInfo && blockContent == blockCreator.blockContent && getActions() == blockCreator.getActions()
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(currentBlockInfo, blockContent, getActions())
    }

    protected open fun isSingleHeightBlock(): Boolean {
        val defaultBlockHeight =
            viewHolder.blockView.context.resources.getDimension(R.dimen.block_height)
        // Compares the laid-out height with the block_height dimension as exact floats. A view not
        // yet laid out has height 0.
        return viewHolder.blockView.height.toFloat() == defaultBlockHeight
    }

    /**
     * NOT FOR ANY OTHER USE THAN TESTING
     *
     * @param blockInfo
     */
    fun setBlockInfoForUnitTest(blockInfo: BlockInfo<C, A>?) {
        this.currentBlockInfo = blockInfo
    }

    /**
     *
     * @return generic ViewHolder for those blocks that has no unique data needed
     */
    open class BlockViewHolder(blockView: ViewGroup) :
        RecyclerView.ViewHolder(blockView) {
        @JvmField
        val titleView: TextView?
        var blockCreator: BlockCreator<*, *, *>? = null
        open fun getInputValue(): Any? = null

        init {
            // getBlockTitleId is open and is called from this initializer, so an override runs
            // before the subclass's own fields are set and must not read them.
            titleView = blockView.findViewById(getBlockTitleId())
        }

        val blockView: ViewGroup
            get() = itemView as ViewGroup

        protected open fun getBlockTitleId(): Int = R.id.block_title

        private fun setBlockViewId(viewId: Int) {
            blockView.id = viewId
        }

        fun onViewRecycled() {
        }
    }

    /**
     * Interface for listening to completed block data load
     */
    interface BlockDataLoadedListener {
        /**
         * Block data loading completion
         */
        fun onBlockDataLoaded()
    }

    companion object {
        /**
         * With a count of one, a single countDown moves the latch from running to done.
         */
        private const val MAX_SIMULTANEOUS_DATA_LOADING = 1

        protected val themeHelper: ThemeHelper = ThemeHelper.getInstance()

        protected const val TAG = "BlockCreator"

        @JvmField
        protected var accessibilityClickDelegate: AccessibilityDelegateCompat =
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Adding the click action lets accessibility services offer a tap on views
                    // that use this delegate.
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                }
            }
    }
}
