/*
 * Binds an inline feed post (avatar or initials, name, time, message with links, image or video
 * preview, and a footer of script-driven action buttons) and renders its nested inline blocks
 * beneath it. setupBlockView fills the shared view holder in a fixed order and ends by calling
 * createInnerBlocks. createInnerBlocks rebuilds the inner container, reusing block creators cached
 * from the previous pass and creating new ones for blocks not seen before. When a footer action
 * script succeeds with an icon or label, the matching action is swapped into the block data and
 * the footer is rebuilt on the view's queue. A "load previous" button runs a script for the
 * previous page and inserts the returned blocks at the front of the content, while isLoading keeps
 * repeat taps from starting another request.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.findActivityOf
import o.Injection
import androidx.constraintlayout.widget.ConstraintLayout as ContainerLayout
import common.AppLog as FeedLogger
import common.ErrorReporter as FlowErrorLogger
import app.ImageLoader
import o.getInitials
import common.PlaceholderDrawables
import androidx.core.widget.TextViewCompat as StyleApplier
import common.BlockContrastColors as ThemeColors
import common.VideoUrls
import app.ViewUtils as ViewDecorations

class InlineBlockCreator : BaseFeedBlockCreator<InlineContent, InlineBlockCreator.InlineBlockViewHolder>() {

    companion object {
        /**
         * Starting id for inner block views; createInnerBlocks resets viewId to it and increments
         * it once per newly created inner creator.
         */
        private const val TOP_LEVEL = 1
        /**
         * Tag set on the "load previous" TextView built by addLoadMoreNestedBlocksButton.
         */
        private const val VIEW_TAG_LOAD_MORE_INNER_BLOCKS = "LoadMoreInnerBlocks"
    }

    /**
     * Next id handed to createNewBlockView for a new inner block; it is only advanced when a
     * creator is not found in the cache.
     */
    var viewId = TOP_LEVEL
    /**
     * True from a tap on the load-more button until the page script returns a list or fails; taps
     * during that time are ignored.
     */
    private var isLoading = false

    // Block creators of the inner blocks currently shown
    private val cachedBlockCreators = mutableListOf<BlockCreator<*, *, *>?>()

    override fun setupBlockView(): InlineBlockCreator {
        super.setupBlockView()

        // The image and background are both cleared first so a holder bound before does not keep
        // the previous avatar or initials background while the new image loads.
        viewHolder.ivProfile.setImageDrawable(null)
        viewHolder.ivProfile.background = null
        // Only level 1 keeps the layout's left margin for the avatar; every other level gets a
        // zero left margin.
        if (blockContent.level != 1) {
            val params = viewHolder.ivProfile.layoutParams as ContainerLayout.LayoutParams
            params.leftMargin = 0
            viewHolder.ivProfile.layoutParams = params
        }

        val url: String = blockContent.avatarUrl
        // Initials replace the image only when the URL is the no-photo placeholder and the
        // repository allows initials; otherwise the URL is loaded, and a load failure also falls
        // back to initials.
        if ((url.contains("icon.nophoto/file.png") && Injection.eventRepository().shouldShowUserInitials())) {
            showUserInitials()
        } else {
            ImageLoader.loadImage(url, viewHolder.ivProfile, object : ImageLoader.LoadingListener {
                override fun onLoadingFailed(e: Exception) = showUserInitials()
            })
        }

        viewHolder.tvName.text = blockContent.titleText
        viewHolder.tvTime.text = blockContent.time
        viewHolder.tvComment.text = blockContent.message

        // Must run before the values below are read, because it writes videoUrlWithPath and
        // videoId on the holder that bindImagePost receives.
        setupVideoView()

        val imageUrl = blockContent.imageUrl
        val imageLayout = viewHolder.imageLayout as View
        val ivImage = viewHolder.ivImage
        val isVideoContent = blockContent.isVideoContent
        val videoUrlWithPath = viewHolder.videoUrlWithPath
        val videoId =  viewHolder.videoId
        val aspectRatio = blockContent.imageAspectRatio
        FeedHelper.bindImagePost(imageUrl, imageLayout, ivImage, isVideoContent, videoUrlWithPath, videoId, aspectRatio)

        try {
            // A link range that does not fit the message throws IndexOutOfBoundsException; it is
            // logged so the rest of the binding still runs.
            FeedHelper.linkifyText(viewHolder.tvComment, blockContent.links, getActions()!!.links)
        } catch (e: IndexOutOfBoundsException) {
            FeedLogger.error(javaClass.simpleName, "Error while applying feed links: ", e)
        }

        // The embedded block data must be a MultipleActionBlockData; any other type throws
        // ClassCastException here.
        val multipleBlockDataActions: MultipleActionBlockData<*>.Actions = (getBlockInfo()!!.embeddedBlockData as MultipleActionBlockData<*>).actions

        setupFooter(multipleBlockDataActions, viewHolder.llActions)

        // clicking on the image profile will act as clicking on post title
        try {
            // If building the listener throws IllegalArgumentException, the avatar and name keep
            // whatever click listeners they had before.
            val onClickListener: AppScriptButtonClickListener =
                AppScriptButtonClickListener(getActions()!!.feedProfile)

            viewHolder.ivProfile.setOnClickListener(onClickListener)

            viewHolder.tvName.setOnClickListener(onClickListener)
        } catch (e: IllegalArgumentException) {
            // Ignored
        }

        // Inner blocks are built last, after the parent's own views are bound.
        createInnerBlocks()
        return this
    }

    /**
     * Draws the initials of titleText as the avatar background; the drawable was cleared in
     * setupBlockView, so the background is what shows. Nothing is drawn when titleText is null.
     */
    private fun showUserInitials() {
        blockContent?.titleText?.let { title ->
            title.getInitials().let { initials ->
                viewHolder.ivProfile.background = PlaceholderDrawables.createInitialsDrawable(initials)
            }
        }
    }

    private fun setupVideoView() {
        setVideoUri()
        showPlayFullScreenVideoIcon()
        setVideoListeners()
    }

    private fun setVideoUri() {
        // Without a video URL, the holder's video fields are cleared.
        if (viewHolder != null && blockContent.videoUrl != null) {
            viewHolder.videoUrlWithPath = VideoUrls.toUrlWithPath(blockContent.videoUrl!!)
            viewHolder.videoId = (blockContent as InlineContent?)?.videoId
        } else if (viewHolder != null) {
            viewHolder.videoUrlWithPath = null
            viewHolder.videoId = null
        }
    }

    /**
     * Visibility follows isVideoContent alone, independent of whether a video URL was set.
     */
    private fun showPlayFullScreenVideoIcon() {
        if ((viewHolder != null && blockContent.isVideoContent)) {
            viewHolder.playFullScreenVideo.visibility = View.VISIBLE
        } else if (viewHolder != null) {
            viewHolder.playFullScreenVideo.visibility = View.GONE
        }
    }

    /**
     * A click opens the player only when setVideoUri stored a URL; otherwise the listener is
     * removed so a reused holder cannot open an old video.
     */
    private fun setVideoListeners() {
        if (viewHolder != null && viewHolder.videoUrlWithPath != null) {
            viewHolder.imageLayout.setOnClickListener { showExpandedVideoDialog() }
        } else if (viewHolder != null) {
            viewHolder.imageLayout.setOnClickListener(null)
        }
    }

    /**
     * Navigates from the activity found through ivImage to the player destination, passing the
     * stored URL with path; nothing happens if no activity is found.
     */
    private fun showExpandedVideoDialog() {
        if (viewHolder != null) {
            viewHolder.ivImage.findActivityOf()?.apply {
                this.navigator.navigate(R.id.to_fragment_player, PlayerFragment.Companion.playerArgs(viewHolder.videoUrlWithPath!!, null, true), null)
            }
        }
    }

    /**
     * @param multipleBlockDataActions [MultipleActionBlockData.Actions] object holding links & actions data
     * @param actionContainer [ViewGroup] object representing the linear layout container where the actions will be added to
     */
    fun setupFooter(multipleBlockDataActions: MultipleActionBlockData<*>.Actions, actionContainer: ViewGroup) {
        // The container goes through showOrHideActionContainer and cleanActionsContainer before
        // any button is added; mBlockLeftActionListener calls setupFooter again on the same
        // llActions.
        val leftActions: List<*> = getFooterActionList(multipleBlockDataActions)

        showOrHideActionContainer(leftActions, actionContainer)
        cleanActionsContainer(actionContainer)

        addLeftAppScriptActions(leftActions, actionContainer)
    }

    /**
     * @param leftActions [List] object representing all the App Script Buttons
     * @param actionsContainer [ViewGroup] object representing the container for the App Script Buttons
     */
    fun addLeftAppScriptActions(leftActions: List<*>, actionsContainer: ViewGroup) {

        addAppScriptActions(leftActions, actionsContainer, initFooterToolbarAction(actionsContainer.context))
    }

    /**
     * @param context [Context] object needed to initialize [FooterToolbarAction]
     *
     * @return [FooterToolbarAction] object that will be used to init App Script Buttons with an Image Icon and Text.
     */
    fun initFooterToolbarAction(context: Context?): FooterToolbarAction {
        return FooterToolbarAction(context!!)
    }

    /**
     * @param leftActions [List] object representing all the App Script Buttons
     * @param actionsContainer [ViewGroup] object representing the container for the App Script Buttons
     * @param footerToolbarAction Concrete implementation of [FooterToolbarAction]
     */
    fun addAppScriptActions(leftActions: List<*>, actionsContainer: ViewGroup?, footerToolbarAction: FooterToolbarAction) {
        // Each element is either already an AppScriptButton or a raw value converted through the
        // Jackson mapper. For example, with three actions the first sets removeLeftParentPadding
        // true and removeRightParentPadding false; the same FooterToolbarAction object is passed
        // to all three, and nothing here resets those flags afterwards.
        var button: AppScriptButton

        val size = leftActions.size
        for (i in 0 until size) {
            button = if (leftActions[i] is AppScriptButton) {
                leftActions[i] as AppScriptButton
            } else {
                ObjectMapperFactory.getMapper().convertValue(leftActions[i], AppScriptButton::class.java)
            }
            if (i == 0) {
                footerToolbarAction.removeLeftParentPadding = true
                footerToolbarAction.removeRightParentPadding = false
            }

            button.addAction(actionsContainer, viewHolder, getBlockInfo(), mBlockLeftActionListener, footerToolbarAction)
        }
    }

    /**
     * Handles a successful footer action script: an action with neither an icon nor a label is
     * ignored; otherwise it replaces the entry with the same order in the callback block's
     * leftActions, and the footer is rebuilt from this creator's block data.
     */
    private val mBlockLeftActionListener = object : AppScriptButtonClickListener.OnResult {
        override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, queue: List<AppScriptButton>) {
            if (action?.iconUrl != null || action?.label != null) {
                val leftActions: MutableList<AppScriptButton> =
                    (blockInfo as AdjustableSizeBlockInfo).getEmbeddedBlockData().actions.leftActions
                val multipleBlockDataActions: MultipleActionBlockData<*>.Actions =
                    (this@InlineBlockCreator.getBlockInfo()!!.getEmbeddedBlockData() as MultipleActionBlockData<*>).actions

                for (i in leftActions.indices) {
                    // Entries are converted through the mapper before reading order, so an entry
                    // held as a raw value can still be compared.
                    val leftAction: AppScriptButton = ObjectMapperFactory.getMapper().convertValue(leftActions[i], AppScriptButton::class.java)

                    // Only the first entry whose order matches is replaced, because of the break
                    // below.
                    if (leftAction.order.equals(action.order)) {
                        leftActions[i] = action
                        viewHolder?.itemView?.let {
                            // post defers setupFooter to the item view's message queue, so the
                            // rebuild runs on the main thread.
                            it.post {
                                setupFooter(
                                    multipleBlockDataActions,
                                    (viewHolder as InlineBlockViewHolder).llActions
                                )
                            }
                        }
                        break
                    }
                }
            }

        }

        // Errors from footer actions leave the footer as it is.
        override fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?) {
            // Nothing should be done here
        }
    }

    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        // Inner creators from the last createInnerBlocks pass are unregistered too; null entries
        // are skipped.
        for (cachedBlockCreator in cachedBlockCreators) {
            cachedBlockCreator?.unregisterFromChanges()
        }
    }

    override fun onBlockVisible() {
        super.onBlockVisible()
    }

    override fun onBlockHidden() {
        super.onBlockHidden()
    }

    /**
     * Adds a divider and the load-more button, then a second divider only if inline blocks exist.
     * createInnerBlocks skips its leading divider when this button is present, so with two blocks
     * the order is divider, button, divider, block, divider, block.
     */
    protected fun addLoadMoreNestedBlocksButton() {
        val inlineButtonLoadMore = TextView(viewHolder.itemView.context).apply {
            StyleApplier.setTextAppearance(this, R.style.SocialFeed_InlineButton)
            ViewDecorations.applySelectableBackground(this)

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            gravity = Gravity.CENTER
            // Converts 4dp to pixels for the screen; at a density of 2.0 this gives 8px above and
            // below.
            val verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
            setPadding(0, verticalPadding, 0, verticalPadding)
            tag = VIEW_TAG_LOAD_MORE_INNER_BLOCKS
            // Label of the loadPrevious action; it is null when there are no actions.
            text = getActions()?.loadPrevious?.label
        }

        inlineButtonLoadMore.setOnClickListener {
            if (isLoading) {
                return@setOnClickListener
            } else {
                isLoading = true
            }
            inlineButtonLoadMore.text = Injection.trHelper().getString("general.loading_data")
            inlineButtonLoadMore.setTextColor(0xFF969696.toInt())
            inlineButtonLoadMore.background = null

            // Runs in the application scope, so the request is not bound to this view's lifetime.
            Injection.appScope.launch {
                // Copies the loadPrevious params, sets "page" to previousPage and writes them back
                // onto the action object stored in the block data.
                val appScriptInfo = (getBlockInfo() as AdjustableSizeBlockInfo).embeddedBlockData.actions.loadPrevious.apply {
                    val params = cloneParams()
                    params["page"] = blockContent.previousPage
                    this.params = params
                }

                // On failure the catch logs the error and clears isLoading but emits nothing, so
                // the coroutine returns and the list below is not updated.
                val additionalInlineBlocks: List<InlineBlockInfo> = Injection.appScriptsExecutor
                    .executeAppScriptFlow<List<InlineBlockInfo>>(appScriptInfo)
                    .catch {
                        FlowErrorLogger.report(it)
                        isLoading = false
                    }
                    .firstOrNull() ?: return@launch

                // The new blocks go in at index 0, ahead of the existing ones; this coroutine does
                // not call createInnerBlocks itself.
                isLoading = false
                (blockContent as InlineContent?)?.inlineBlocks?.addAll(0, additionalInlineBlocks)
            }
        }

        ViewDecorations.addDivider(viewHolder.llInnerBlocks, "#969696")
        viewHolder.llInnerBlocks.addView(inlineButtonLoadMore)
        if (blockContent.inlineBlocks.isNotEmpty()) {
            ViewDecorations.addDivider(viewHolder.llInnerBlocks, "#969696")
        }
    }

    override fun createInnerBlocks() {
        // removeAllViews detaches every cached inner view as well, which is why the parent check
        // below adds them back in the new order.
        viewHolder.llInnerBlocks.removeAllViews()

        if (canLoadMoreNestedBlocks()) {
            addLoadMoreNestedBlocksButton()
        }
        if (hasNestedBlocks()) {
            val addedBlockCreators = mutableListOf<BlockCreator<*, *, *>>()
            viewId = TOP_LEVEL
            val size: Int = blockContent.inlineBlocks.size
            for (i in 0 until size) {
                // Without a load-more button no leading divider exists yet, so one is added before
                // the first block.
                if (i == 0 && !canLoadMoreNestedBlocks()) {
                    ViewDecorations.addDivider(viewHolder.llInnerBlocks, "#969696")
                }
                val blockInfo: BlockInfo<*, *> = blockContent.inlineBlocks[i] as BlockInfo<*, *>

                val isNew: Boolean
                // Reuses a creator from the previous pass when one matches this block info. For
                // example, with three blocks where only the first is cached, the two new ones get
                // ids 1 and 2.
                var blockCreator: BlockCreator<*, *, *>? = getCachedBlockCreator(blockInfo)
                if (blockCreator == null) {
                    blockCreator = (blockInfo as InlineBlockInfo)
                        .newBlockCreator
                        .createNewBlockView(viewHolder.llInnerBlocks, viewId++)
                        .setupBlockView()
                        .themeBlockView()
                    isNew = true
                } else {
                    isNew = false
                }
                val view = blockCreator!!.viewHolder.blockView as View
                if (view.getParent() == null) {
                    viewHolder.llInnerBlocks.addView(view)
                }
                // Only newly created block views fade in; reused ones appear directly.
                if (isNew) {
                    FeedHelper.fadeIn(view)
                }
                // Dividers go between blocks only, never after the last one.
                if (i < (size - 1)) {
                    ViewDecorations.addDivider(viewHolder.llInnerBlocks, "#969696")
                }
                addedBlockCreators.add(blockCreator)
            }
            // The cache is replaced by this pass's creators, so creators for blocks no longer
            // listed are dropped from it.
            cachedBlockCreators.clear()
            cachedBlockCreators.addAll(addedBlockCreators)
        }
    }

    /**
     * Linear search returning the first cached creator built from the given block info; the cache
     * entries and blockInfo must be non-null, because both are forced with !!.
     */
    fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>?): BlockCreator<*, *, *>? {
        for (cachedBlockCreator in cachedBlockCreators) {
            if (cachedBlockCreator!!.isFromBlockInfo(blockInfo!!)) {
                return cachedBlockCreator
            }
        }
        return null
    }

    /**
     * Makes the name bold and applies the view style with an empty style node and the FEED_INLINE
     * background contrast color.
     */
    override fun themeBlockView(): InlineBlockCreator {
        viewHolder.tvName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        Themer.applyViewStyle(viewHolder.itemView, NullNode.getInstance(), ThemeColors.contrastColorsFor(BlockType.FEED_INLINE)["background"])

        return this
    }

    private fun hasNestedBlocks(): Boolean {
        return blockContent.inlineBlocks.isNotEmpty()
    }

    /**
     * The load-more button needs a loadPrevious action and a non-null previousPage whose size is
     * greater than zero.
     */
    private fun canLoadMoreNestedBlocks(): Boolean {
        return getActions()?.loadPrevious != null &&
                blockContent.previousPage != null &&
                blockContent.previousPage!!.size > 0
    }

    /**
     * Looks up the inline block's views once by id; videoUrlWithPath and videoId start null and
     * are written by setVideoUri on each bind.
     */
    class InlineBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {

        val ivProfile: ImageView = blockView.findViewById(R.id.ivProfile)
        val tvName: TextView = blockView.findViewById(R.id.tvName)
        val tvTime: TextView = blockView.findViewById(R.id.tvTime)
        val tvComment: TextView = blockView.findViewById(R.id.tvComment)
        val ivImage: ImageView = blockView.findViewById(R.id.ivCommentImage)
        val llActions: LinearLayout = blockView.findViewById(R.id.llActions)
        val llInnerBlocks: LinearLayout = blockView.findViewById(R.id.llInnerBlocks)
        val imageLayout: ViewGroup = blockView.findViewById(R.id.rlImage)
        var playFullScreenVideo: ImageView = blockView.findViewById(R.id.playFullScreenVideo)
        var videoUrlWithPath: String? = null
        var videoId: String? = null

        override fun getBlockTitleId(): Int = R.id.tvName
    }
}
