/*
 * Builds the shared parts of a top-level feed block: the supplementary text and icon, the title
 * with its channel, inline video playback, nested inline blocks with a "load previous" control,
 * attachments, footer and side action bars, a moderator toolbar and a contextual popup menu.
 * Subclasses supply the content type C and a FeedViewHolder subtype H, and they call these helpers
 * while binding. setupBlockView first stops any video the recycled holder was playing, and then
 * rebuilds the inner blocks. Inline block creators are kept in a cache so they can be reused
 * across rebinds, and any that are dropped are unregistered. Script results update the model lists
 * and then post view changes through the item view.
 */
package com.prirero.android.modules.feed

import o.Injection
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.media3.common.Player

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.FeedAttachment
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator.BlockViewHolder
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.FeedContextualMenu
import com.prirero.android.modules.feed.data.FeedContextualMenuAction
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.modules.feed.toolbar.FooterToolbarLabel
import com.prirero.android.modules.feed.toolbar.FooterToolbarText
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import common.AppLog
import o.BitmapUtils
import androidx.constraintlayout.widget.ConstraintLayout as ContentLayout
import com.prirero.android.helpers.ThemeHelper as DefaultTextColors
import common.ErrorReporter as ErrorHandler
import app.ImageLoader
import o.PlaybackControl as Playable
import com.google.android.material.card.MaterialCardView as StrokedCardView
import androidx.core.widget.TextViewCompat as TextViewStyler
import o.RepositoryHolder as VideoPlayerRepository
import o.PlayerControlsView as VideoPlayerView
import common.VideoUrls
import o.findActivityOf
import app.ViewUtils

import java.util.ArrayList

/**
 * Every contrast-mode branch in this class asks contrastModeHelper first, and only falls back to
 * theme or default colours when the appearance is Default.
 */
abstract class TopLevelFeedBlockCreator<C : TopLevelFeedContent, H : TopLevelFeedBlockCreator.FeedViewHolder>(
        private val contrastModeHelper: ContrastModeHelper = Injection.contrastModeHelper)
    : BaseFeedBlockCreator<C, H>() {

    /**
     * Set when a "load previous" tap starts, and cleared when loadPrevious ends with or without
     * data. While it is set, further taps on the button are ignored.
     */
    internal var isLoading: Boolean = false
    /**
     * Inline block creators from the last createInnerBlocks pass, kept in display order. The next
     * pass reuses them when isFromBlockInfo matches, and they are unregistered when dropped or
     * when this creator unregisters.
     */
    protected var cachedBlockCreators: MutableList<InlineBlockCreator> = ArrayList()

    /**
     * Counter passed to each newly created inline block view. createInnerBlocks resets it to 1 and
     * increments it once for each creator it has to build, so reused creators do not consume an
     * id.
     */
    var viewId: Int = 1

    /**
     * Cascades unregistration to the cached inline creators, which would otherwise keep listening
     * after this block is gone.
     */
    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        cachedBlockCreators.forEach { it.unregisterFromChanges() }
    }

    /**
     * View holder that can play an inline video. A video counts as present only when
     * videoUrlWithPath is non-empty, which is the check used by isPlayable and by start.
     */
    open class FeedViewHolder(blockView: ViewGroup) : BlockViewHolder(blockView), Playable {

        /**
         * Passed to the full-screen player together with the URL when the inline player is tapped.
         */
        @JvmField
        var videoId: String? = null
        /**
         * Written by setVideoUri. A null or empty value makes isPlayable false and makes start
         * hide the player.
         */
        @JvmField
        var videoUrlWithPath: String? = null
        @JvmField
        val supplementaryText: TextView = blockView.findViewById(R.id.tvSupplementary)
        @JvmField
        var mainLayout: ContentLayout? = blockView.findViewById(R.id.tvMainLayout)
        @JvmField
        val supplementaryImage: ImageView = blockView.findViewById(R.id.ivSupplementary)
        @JvmField
        var llFooterBlock: LinearLayout = blockView.findViewById(R.id.llFooterBlock)
        private val footerBlockLineSeparatorView = blockView.findViewById<View>(R.id.footerBlockLineSeparator)
        @JvmField
        var mLeftActions: LinearLayout = blockView.findViewById(R.id.llLeftActions)
        @JvmField
        val llAttachments: LinearLayout = blockView.findViewById(R.id.llAttachments)
        @JvmField
        val llInnerBlocks: LinearLayout = blockView.findViewById(R.id.llInnerBlocks)
        @JvmField
        val moderatorFooter: LinearLayout = blockView.findViewById(R.id.llModeratorFooter)
        private val moderatorBarBlockLineSeparatorView = blockView.findViewById<View>(R.id.moderatorBarBlockLineSeparator)
        @JvmField
        val imageLayout: ViewGroup = blockView.findViewById(R.id.rlImage)
        @JvmField
        val imageView: ImageView = blockView.findViewById(R.id.ivImage)
        @JvmField
        val playerVideoView: VideoPlayerView = blockView.findViewById(R.id.pvVideo)
        @JvmField
        var mRightActions: LinearLayout = blockView.findViewById(R.id.llRightActions)
        /**
         * Chooses the repeat mode in setVideoPlayerRepeatMode, which runs on every start.
         */
        var isAutoPlayVideo: Boolean = false
        /**
         * Reported through isStopped. start clears it and stop sets it.
         */
        private var stopped: Boolean = false

        fun getFooterBlockLineSeparatorView(): View {
            return footerBlockLineSeparatorView
        }

        fun getModeratorBarBlockLineSeparatorView(): View {
            return moderatorBarBlockLineSeparatorView
        }

        /**
         * Playable only with a URL and when at least 85% of the player view is visible inside the
         * parent. For example, a visible fraction of 0.8 keeps the video from starting.
         */
        override fun isPlayable(): Boolean {
            return videoUrlWithPath != null
                    && !videoUrlWithPath!!.isEmpty()
                    && ViewUtils.getVisibleFraction(playerVideoView, itemView.parent) >= 0.85
        }

        /**
         * Order matters here: the repeat mode and the click listener are set before the shared
         * player receives the media source and starts. Only then is the controller attached to
         * this view and the thumbnail hidden.
         */
        override fun start() {
            if (videoUrlWithPath != null && !videoUrlWithPath!!.isEmpty()) {
                stopped = false
                setVideoPlayerRepeatMode()
                addListeners()
                // The player comes from a process-wide repository. If its setup has not run yet,
                // this throws IllegalStateException instead of failing silently.
                val prireRoPlayer = VideoPlayerRepository.instance?.repository
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                prireRoPlayer.apply {
                    setMediaSource(videoUrlWithPath!!)
                    play()
                    playerVideoView.setController(this)
                    hideThumbnail()
                }
            } else {
                // Without a URL the player view is hidden, so the thumbnail image is what remains
                // on screen.
                playerVideoView.visibility = View.GONE
            }
        }

        override fun isStopped(): Boolean {
            return stopped
        }

        fun addListeners() {
            playerVideoView.setOnClickListener { showExpandedVideoDialog(it) }
        }

        /**
         * Undoes start: the thumbnail becomes visible again, the tap handler is removed and the
         * controller is detached from this view.
         */
        override fun stop() {
            stopped = true
            showThumbnail()
            removeListeners()
            playerVideoView.setController(null)
        }

        fun removeListeners() {
            playerVideoView.setOnClickListener(null)
        }

        /**
         * Auto-play videos repeat one item and the others do not repeat.
         */
        private fun setVideoPlayerRepeatMode() {
            val prireRoPlayer = VideoPlayerRepository.instance?.repository
                    ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
            prireRoPlayer.player.setRepeatMode(if (isAutoPlayVideo) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF)
        }

        /**
         * Stops inline playback before handing the video id and URL to the full-screen player. If
         * the view is not inside an activity, nothing happens.
         */
        private fun showExpandedVideoDialog(view: View) {
            view.findActivityOf()?.let {
                stop()
                FeedHelper.openPlayer(it, videoId, videoUrlWithPath!!)
            }
        }

        /**
         * INVISIBLE keeps the image's layout space, so the block does not change size while the
         * video plays over it.
         */
        private fun hideThumbnail() {
            imageView.visibility = View.INVISIBLE
        }

        private fun showThumbnail() {
            imageView.visibility = View.VISIBLE
        }

        companion object {
            private const val VIDEO_CONTROLLER_INDEFINITELY_TIMEOUT = -1
        }
    }

    /**
     * Calls super first, then binds the supplementary text. The clickable flag is reset on every
     * branch so a recycled view does not keep a stale state.
     */
    override fun setupBlockView(): TopLevelFeedBlockCreator<C, H> {
        super.setupBlockView()
        if (!TextUtils.isEmpty(blockContent?.supplementaryText)) {
            viewHolder.supplementaryText.visibility = View.VISIBLE
            viewHolder.supplementaryText.text = blockContent?.supplementaryText
            // The supplementary script is attached only when the block defines it. Otherwise the
            // text is shown but does not respond to taps.
            val supplementaryAppScript = getActions()?.supplementary
            if (supplementaryAppScript != null) {
                viewHolder.supplementaryText.setOnClickListener(AppScriptButtonClickListener(supplementaryAppScript))
                viewHolder.supplementaryText.isClickable = true
            } else {
                viewHolder.supplementaryText.isClickable = false
            }
        } else {
            viewHolder.supplementaryText.visibility = View.GONE
            viewHolder.supplementaryText.isClickable = false
        }
        // Stops whatever video this recycled holder was playing before inner blocks are rebuilt.
        // setupVideoView is a separate call that subclasses make.
        viewHolder.stop()
        createInnerBlocks()
        return this
    }

    /**
     * setVideoUri must run before playback is attempted, because start reads the URL it writes.
     * The auto-play flag is read on each start.
     */
    fun setupVideoView() {
        setVideoUri()
        setVideoAutoPlay()
    }

    /**
     * Tries textColor first, then defaultColor. Returns null only when neither string parses
     * through ThemeHelper.
     */
    fun parseColor(textColor: String?, defaultColor: String?): Int? {
        return ThemeHelper.getInstance().let {
            it.parseColorOrNull(textColor) ?: it.parseColorOrNull(defaultColor)
        }
    }

    /**
     * Renders the title, or the title followed by " preposition name" when a channel with a
     * non-empty name exists. All three parts are coloured with the same colour, for example "Title
     * in Channel".
     */
    fun setupPaxNameAndFeedChannel(textView: TextView) {
        val titleText = blockContent?.titleText
        // In contrast mode the contrast foreground wins. Otherwise textTopicColor applies its own
        // theme-key and default fallback.
        val textColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.getColor(ContrastModeColor.Foreground1)
        } else {
            textTopicColor
        }
        val title = SpannableString(titleText)
        // Colours the whole title span. When titleText is null the span length falls back to 0.
        title.setSpan(ForegroundColorSpan(textColor), 0, titleText?.length ?: 0, 0)
        val channel = blockContent?.feedChannel
        if (channel != null && channel.name.isNotEmpty()) {
            val preposition = SpannableString(channel.preposition)
            preposition.setSpan(ForegroundColorSpan(textColor), 0, channel.preposition.length, 0)
            val name = SpannableString(channel.name)
            name.setSpan(ForegroundColorSpan(textColor), 0, channel.name.length, 0)
            textView.text = TextUtils.concat(title, " ", preposition, " ", name)
        } else {
            textView.text = title
        }
    }

    /**
     * True when the block theme carries a topic text colour under THEME_TEXT_COLOR_TOPIC_KEY. Open
     * so subclasses can decide differently.
     */
    open fun hasTextColor(): Boolean = blockData.blockTheme.has(THEME_TEXT_COLOR_TOPIC_KEY)

    /**
     * Resolves the topic colour in order of precedence: the contrast-mode foreground, then the
     * theme's text_color_topic parsed with DEFAULT_BLACK_TEXT_COLOR as fallback, then a fixed
     * default.
     */
    val textTopicColor: Int
        get() {
            return when {
                contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default -> contrastModeHelper.getColor(ContrastModeColor.Foreground1)
                // The non-null assertion holds because the fallback string
                // DEFAULT_BLACK_TEXT_COLOR always parses.
                hasTextColor() -> parseColor(blockData.blockTheme.get(THEME_TEXT_COLOR_TOPIC_KEY).asText(), DEFAULT_BLACK_TEXT_COLOR)!!
                else -> {
                    DefaultTextColors.getInstance()
                    // #141414
                    -0xebebec
                }
            }
        }

    /**
     * Copies the block's video URL into the holder in path form and shows the player. When there
     * is no URL, the holder's value is cleared so an earlier bind's video cannot play.
     */
    private fun setVideoUri() {
        viewHolder ?: return
        if (blockContent?.videoUrl != null &&
                blockContent?.videoUrl?.isNotEmpty() == true) {
            viewHolder.videoUrlWithPath = VideoUrls.toUrlWithPath(blockContent?.videoUrl ?: "")
            viewHolder.videoId = blockContent?.videoId

            viewHolder.playerVideoView.visibility = View.VISIBLE
        } else {
            viewHolder.videoUrlWithPath = null
            viewHolder.playerVideoView.visibility = View.GONE
        }
    }

    private fun setVideoAutoPlay() {
        viewHolder ?: return
        // A missing flag counts as false, which gives the non-repeating mode in
        // setVideoPlayerRepeatMode.
        viewHolder.isAutoPlayVideo = blockContent?.isAutoPlayVideo ?: false
    }

    /**
     * Needs both a loadPrevious script in the actions and a previousPage value. Either one alone
     * hides the button.
     */
    private val canLoadPrevious: Boolean
        get() = getActions()?.loadPrevious != null && blockContent?.previousPage != null

    /**
     * Rebuilds the inner block list from scratch on every bind. Without a load button the result
     * is divider, b1, divider, b2, divider, b3. With the button it is divider, button, divider,
     * b1, divider, b2, divider, b3.
     */
    override fun createInnerBlocks() {
        viewHolder.llInnerBlocks.removeAllViews()
        val innerBlocks = blockContent?.inlineBlocks
        // Returns early and hides the container when there is no content or no inline blocks. The
        // cache is then left as it is.
        if (blockContent == null || innerBlocks.isNullOrEmpty()) {
            viewHolder.llInnerBlocks.visibility = View.GONE
            return
        }
        viewHolder.llInnerBlocks.visibility = View.VISIBLE
        if (canLoadPrevious) {
            addLoadPreviousButton(viewHolder.llInnerBlocks)
        }
        val list = ArrayList<InlineBlockCreator>()
        viewId = 1
        innerBlocks.forEachIndexed { idx, blockInfo ->
            if (idx == 0 && !canLoadPrevious) {
                // The load button already ends with a divider, so this leading divider is added
                // only when there is no button.
                ViewUtils.addDivider(viewHolder.llInnerBlocks, "#969696")
            }
            // A matching cached creator is reused as it is. Only new block infos go through the
            // full create, setup, theme and register chain.
            var blockCreator: InlineBlockCreator? = getCachedBlockCreator(blockInfo)
            if (blockCreator == null) {
                blockCreator = blockInfo.newBlockCreator
                        .createNewBlockView(viewHolder.llInnerBlocks, viewId++)
                        .setupBlockView()
                        .themeBlockView()
                        .registerReloadTriggers()
                        as InlineBlockCreator?
            }
            // Reused views may still be attached to an earlier parent. Adding a view that already
            // has a parent throws, so it is detached first.
            val blockView = blockCreator!!.viewHolder.blockView
            (blockView.parent as? ViewGroup)?.removeView(blockView)
            viewHolder.llInnerBlocks.addView(blockView)
            // Dividers go only between blocks, so there is no trailing divider after the last one.
            if (idx < innerBlocks.size - 1) ViewUtils.addDivider(viewHolder.llInnerBlocks, "#969696")
            list.add(blockCreator)
        }
        // Creators that were not reused this pass are unregistered by identity before the cache is
        // replaced, so they stop reacting to changes.
        cachedBlockCreators.filter { old -> list.none { it === old } }.forEach { it.unregisterFromChanges() }
        cachedBlockCreators.clear()
        cachedBlockCreators.addAll(list)
    }

    /**
     * Linear search that returns the first cached creator whose isFromBlockInfo accepts the given
     * info, or null when none does.
     */
    private fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>?): InlineBlockCreator? {
        cachedBlockCreators.forEach {
            if (it.isFromBlockInfo(blockInfo!!)) {
                return it
            }
        }
        return null
    }

    /**
     * Builds a full-width, centred, tappable text row labelled from the loadPrevious action, with
     * a divider on each side of it.
     */
    private fun addLoadPreviousButton(linearLayout: LinearLayout) {
        val textView = TextView(viewHolder.blockView.context)
        TextViewStyler.setTextAppearance(textView, R.style.SocialFeed_Description)
        ViewUtils.applySelectableBackground(textView)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.gravity = Gravity.CENTER
        // Converts 4dp to pixels for the current density. For example, a density of 2.0 gives 8px
        // of top and bottom padding.
        val dpInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, textView.resources.displayMetrics).toInt()
        textView.setPadding(0, dpInPixels, 0, dpInPixels)
        // Tags the row so it can be found in the container by this tag.
        textView.tag = VIEW_TAG_LOAD_PREVIOUS_BLOCKS
        textView.text = getActions()?.loadPrevious?.label
        textView.setOnClickListener {
            // Guards against repeated taps. Only the first tap starts a load until isLoading is
            // cleared.
            if (isLoading) return@setOnClickListener
            isLoading = true
            // Turns the row into a loading indicator: translated loading text, a muted colour and
            // no tap ripple.
            textView.text = Injection.trHelper().translate("general.loading_data")
            textView.setTextColor(-0x69696a)
            textView.background = null
            // Runs the load on the application-wide coroutine scope, so it is not tied to this
            // view's lifetime.
            Injection.appScope.launch {
                loadPrevious()
            }
        }
        ViewUtils.addDivider(viewHolder.llInnerBlocks, "#969696")
        linearLayout.addView(textView)
        ViewUtils.addDivider(viewHolder.llInnerBlocks, "#969696")
    }

    /**
     * Runs the loadPrevious script for the previous page and puts the loaded replies first. A
     * failed load is reported and clears isLoading.
     */
    private suspend fun loadPrevious() {
        // Assumes the block info is an AdjustableSizeBlockInfo. The page parameter is set on a
        // copy of the script's params, which is then assigned back.
        val loadPreviousAppScript = (getBlockInfo() as AdjustableSizeBlockInfo).embeddedBlockData.actions.loadPrevious
        val params = loadPreviousAppScript.cloneParams()
        // Leaves any existing page parameter unchanged when previousPage is null.
        blockContent?.previousPage?.let { params["page"] = it }
        loadPreviousAppScript.params = params
        // A failure is reported and clears isLoading inside catch. The flow then completes empty,
        // so firstOrNull returns null and the method returns early.
        val loadedInlineBlocks = Injection.appScriptsExecutor.executeAppScriptFlow<List<InlineBlockInfo>>(loadPreviousAppScript)
            .catch {
                ErrorHandler.report(it)
                isLoading = false
            }
            .firstOrNull() ?: return
        // On success the loaded blocks are put at the front of the content list. Views change only
        // when createInnerBlocks runs again.
        isLoading = false
        blockContent?.inlineBlocks?.addAll(0, loadedInlineBlocks)
    }

    /**
     * Chooses the smaller margin_4 when actions are visible and margin_8 otherwise.
     */
    fun getBottomPadding(actionsVisible: Boolean): Int {
        val bottomPaddingWithoutActions = viewHolder.itemView.context.resources.getDimension(R.dimen.margin_8).toInt()
        val bottomPaddingWithActions = viewHolder.itemView.context.resources.getDimension(R.dimen.margin_4).toInt()
        return if (!actionsVisible) bottomPaddingWithoutActions else bottomPaddingWithActions
    }

    /**
     * Shows at most ELLIPSIZE_MAX_CHARS characters unless showFullText is set. For example, 250
     * characters become the first 200 plus "...", for 203 in total, while contentDescription keeps
     * all 250.
     */
    fun placeText(textToShow: String?, textView: TextView, showMoreButton: TextView, bottomLayout: View?, showFullText: Boolean) {
        if (textToShow.isNullOrEmpty()) {
            textView.visibility = View.GONE
            showMoreButton.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = textToShow
            textView.contentDescription = textToShow
            if (!showFullText && textToShow.length > ELLIPSIZE_MAX_CHARS) {
                // The "show more" button takes the accent colour and is visible only in this
                // truncated case.
                textView.text = textToShow.substring(0, ELLIPSIZE_MAX_CHARS) + "..."
                showMoreButton.setTextColor(Themer.getAccentColor().toInt())

                showMoreButton.visibility = View.VISIBLE
                // Marks the content as expanded so later binds show the full text, then re-renders
                // with showFullText true, which hides the button.
                showMoreButton.setOnClickListener {
                    blockContent?.setShowFullText(true)
                    placeText(textToShow, textView, showMoreButton, bottomLayout, true)
                }
            } else {
                showMoreButton.visibility = View.GONE
            }
            // Links are applied to whatever text is currently shown, which may be truncated. An
            // IndexOutOfBoundsException from linking is logged, and the text is kept without
            // links.
            try {
                val feedLinks = blockContent?.links
                FeedHelper.linkifyText(textView, feedLinks, getActions()?.links)
            } catch (e: IndexOutOfBoundsException) {
                AppLog.error(this::class.java.simpleName, "Error while applying feed links: ", e)
            }
        }
    }

    /**
     * Clears the container, adds the scripted actions with a freshly styled label, and always
     * shows the footer block afterwards.
     */
    fun addFooterBlockActions(actions: List<*>, footerContainer: ViewGroup) {
        cleanActionsContainer(footerContainer)
        addFooterBlockAppScriptActions(initFooterToolbarLabel(footerContainer.context), actions, footerContainer)
        showFooterBlock()
    }

    /**
     * Sets the contrast-mode foreground colour only in contrast mode. The default appearance keeps
     * the label's own colour.
     */
    fun initFooterToolbarLabel(context: Context?): FooterToolbarLabel {
        val label = FooterToolbarLabel(context!!)
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            label.textColor = contrastModeHelper.getColor(ContrastModeColor.Foreground1)
        }
        return label
    }

    /**
     * Footer block actions report their results to the left-action listener.
     */
    fun addFooterBlockAppScriptActions(footerToolbarText: FooterToolbarText?, actions: List<*>, footerContainer: ViewGroup?) {
        addAppScriptActions(actions, footerContainer, mBlockLeftActionListener, footerToolbarText)
    }

    /**
     * Sets visibility from the list before clearing and refilling the container.
     */
    fun addLeftActions(actions: List<*>) {
        showOrHideActionContainer(actions, viewHolder.mLeftActions)
        cleanActionsContainer(viewHolder.mLeftActions)
        addLeftAppScriptActions(actions, viewHolder.mLeftActions, FooterToolbarAction(viewHolder.mLeftActions.context))
    }

    fun addRightActions(actions: List<*>) {
        showOrHideActionContainer(actions, viewHolder.mRightActions)
        cleanActionsContainer(viewHolder.mRightActions)
        addRightAppScriptActions(actions, viewHolder.mRightActions, FooterToolbarAction(viewHolder.mRightActions.context))
    }

    fun addLeftAppScriptActions(actions: List<*>, actionsContainer: ViewGroup?, footerToolbarText: FooterToolbarText?) {
        addAppScriptActions(actions, actionsContainer, mBlockLeftActionListener, footerToolbarText)
    }

    fun addRightAppScriptActions(actions: List<*>, actionsContainer: ViewGroup?, footerToolbarText: FooterToolbarText?) {
        addAppScriptActions(actions, actionsContainer, mBlockRightActionListener, footerToolbarText)
    }

    /**
     * Does nothing for an empty list. Each element is converted with Jackson into an
     * AppScriptButton, so the list may hold raw maps as well as buttons, and each button adds its
     * own view to the container.
     */
    fun addAppScriptActions(actions: List<*>, actionsContainer: ViewGroup?, actionListener: AppScriptButtonClickListener.OnResult?, footerToolbarText: FooterToolbarText?) {
        if (isActionListEmpty(actions)) {
            return
        }
        val size = actions.size
        for (i in 0 until size) {
            val appScriptButton = objectMapper.convertValue(actions[i], AppScriptButton::class.java)
            appScriptButton.addAction(actionsContainer, viewHolder, getBlockInfo(), actionListener, footerToolbarText)
        }
    }

    /**
     * Clears any old tap handler first so a recycled view cannot run the previous block's script.
     * The icon is tappable only when a supplementary script exists.
     */
    fun setupSupplementaryImage(imageView: ImageView) {
        val supplementaryIconUrl = blockContent?.supplementaryIconUrl
        imageView.setOnClickListener(null)
        if (!TextUtils.isEmpty(supplementaryIconUrl)) {
            imageView.visibility = View.VISIBLE
            loadImage(supplementaryIconUrl, imageView)
            val supplementaryAppScript = getActions()?.supplementary
            if (supplementaryAppScript != null) {
                imageView.setOnClickListener(AppScriptButtonClickListener(supplementaryAppScript))
                imageView.isClickable = true
            } else {
                imageView.isClickable = false
            }
        } else {
            imageView.visibility = View.GONE
            imageView.isClickable = false
        }
    }

    /**
     * Hides the icon when there is no menu, or when the menu has no icon URL.
     */
    fun setupContextualMenu(contextualMenuIcon: ImageView, feedContextualMenu: FeedContextualMenu?) {
        if (feedContextualMenu == null) {
            contextualMenuIcon.visibility = View.GONE
        } else {
            feedContextualMenu.iconUrl.let {
                if (!TextUtils.isEmpty(it)) {
                    contextualMenuIcon.visibility = View.VISIBLE
                    loadImage(it, contextualMenuIcon)
                } else {
                    contextualMenuIcon.visibility = View.GONE
                }
            }
        }
    }

    fun loadImage(iconUrl: String?, contextualMenuIcon: ImageView) {
        ImageLoader.loadImage(iconUrl, contextualMenuIcon)
    }

    /**
     * Footer setup runs in three steps: the footer block, the separator line, and the left and
     * right actions.
     */
    fun setupFooter(blockData: MultipleActionBlockData<*>, footerContainer: ViewGroup) {
        setupFooterBlock(blockData.actions, footerContainer)
        showOrHideFooterLineSeparator(blockData.actions)
        setupFooterActions(blockData.actions)
    }

    /**
     * Shows the footer block only when hasBlockActions reports toolbar block actions. Otherwise it
     * is hidden.
     */
    fun setupFooterBlock(feedActions: MultipleActionBlockData<*>.Actions, footerContainer: ViewGroup) {
        val feedToolbarActions = feedActions.feedToolbarActions
        if (hasBlockActions(feedToolbarActions)) {
            addFooterBlockActions(feedToolbarActions.footerBlock, footerContainer)
        } else {
            hideFooterBlock()
        }
    }

    fun showOrHideFooterLineSeparator(feedActions: MultipleActionBlockData<*>.Actions) {
        val feedToolbarActions = feedActions.feedToolbarActions
        if (hasFooterActions(feedToolbarActions)) {
            showFooterBlockLineSeparator()
        } else {
            hideFooterBlockLineSeparator()
        }
    }

    /**
     * Toolbar footer actions take priority and fill the full width of the left container. Left and
     * right actions are used only when there are neither footer actions nor block actions. With
     * block actions alone, neither side bar is touched here.
     */
    fun setupFooterActions(feedActions: MultipleActionBlockData<*>.Actions) {
        val feedToolbarActions = feedActions.feedToolbarActions
        if (hasFooterActions(feedToolbarActions)) {
            expandLeftActionContainerLayout()
            addLeftActions(feedToolbarActions.footerActions)
        } else if (!hasBlockActions(feedToolbarActions)) {
            // The left and right lists come from feedActions itself rather than from its toolbar
            // actions.
            addLeftActions(feedActions.leftActions)
            addRightActions(feedActions.rightActions)
        }
    }

    /**
     * Widens the left container to the parent's full width so footer actions can use the space the
     * right side would otherwise take.
     */
    fun expandLeftActionContainerLayout() {
        (viewHolder.mLeftActions.layoutParams as ContentLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }.let { viewHolder.mLeftActions.layoutParams = it }
    }

    /**
     * An empty list hides both the toolbar and its separator. Otherwise the toolbar is cleared and
     * rebuilt, so a rebuild after a script result replaces the old buttons.
     */
    fun setupModeratorToolbar(moderatorFooterLayout: ViewGroup, moderatorActions: List<AppScriptButton>) {
        if (moderatorActions.isEmpty()) {
            moderatorFooterLayout.visibility = View.GONE
            hideModeratorBlockLineSeparator()
        } else {
            moderatorFooterLayout.visibility = View.VISIBLE
            showModeratorBlockLineSeparator()
            cleanActionsContainer(moderatorFooterLayout)
            addModeratorButtons(moderatorFooterLayout, moderatorActions)
        }
    }

    fun showModeratorBlockLineSeparator() {
        viewHolder.getModeratorBarBlockLineSeparatorView().visibility = View.VISIBLE
    }

    fun hideModeratorBlockLineSeparator() {
        viewHolder.getModeratorBarBlockLineSeparatorView().visibility = View.GONE
    }

    fun addModeratorButtons(moderatorFooterLayout: ViewGroup, moderatorActions: List<AppScriptButton>) {
        val context = moderatorFooterLayout.context
        // Each button is added only when its icon finishes loading, so a button whose icon never
        // loads does not appear.
        moderatorActions.forEach { appScriptButton ->
            ImageLoader.loadDrawable(appScriptButton.iconUrl, context, listener = object : ImageLoader.LoadingListener {
                override fun onLoadingComplete(resource: Drawable) {
                    val moderatorButton = createModeratorButton(context, BitmapUtils.drawableToBitmap(resource), appScriptButton)
                    moderatorFooterLayout.addView(moderatorButton)
                }
            })
        }
    }

    fun createModeratorButton(context: Context, image: Bitmap?, appScriptButton: AppScriptButton): ViewGroup {
        val moderatorButton = initModeratorButtonView(context, image, appScriptButton.label, appScriptButton.isSelected)
        initClickListenerForModeratorButton(moderatorButton, appScriptButton)
        return moderatorButton
    }

    /**
     * A width of 0 with a weight of 1 splits the row equally. For example, three buttons each get
     * a third. Selected buttons get a background and a darker label colour.
     */
    fun initModeratorButtonView(context: Context, image: Bitmap?, label: String?, isSelected: Boolean): ViewGroup {
        val moderatorButton = LayoutInflater.from(context).inflate(R.layout.feed_admin_button, null) as ViewGroup
        val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
            weight = 1f
        }
        moderatorButton.layoutParams = layoutParams

        val feedModeratorActionIcon = moderatorButton.findViewById<ImageView>(R.id.feedModeratorActionImage)
        val feedModeratorIconLabel = moderatorButton.findViewById<TextView>(R.id.feedModeratorActionLabel)
        feedModeratorIconLabel.text = label
        feedModeratorActionIcon.setImageBitmap(image)
        if (isSelected) {
            moderatorButton.isSelected = true
            moderatorButton.setBackgroundColor(-0x0d0d0e)
            feedModeratorIconLabel.setTextColor(-0xb4b4b5)
        } else {
            moderatorButton.isSelected = false
            feedModeratorIconLabel.setTextColor(-0x787879)
        }
        return moderatorButton
    }

    /**
     * A successful script returns the full new moderator action list. That list replaces the
     * stored moderator actions and rebuilds the toolbar.
     */
    fun initClickListenerForModeratorButton(moderatorButtonView: ViewGroup, appScriptButton: AppScriptButton?) {
        val blockInfo = getBlockInfo()
        val viewHolder = viewHolder
        val onResult = object : AppScriptButtonClickListener.OnResult {
            override fun onSuccess(holder: BlockViewHolder?, action: AppScriptButton?, info: BlockInfo<*, *>?, actions: List<AppScriptButton>) {
                // Posted to the item view so the toolbar is rebuilt on the view's thread. The
                // actions are sorted by order, so the button order follows order and not the
                // returned sequence.
                holder?.itemView?.post {
                    val sortedActions = actions.sortedBy { it.order }
                    blockData.actions?.setModeratorActions(sortedActions)
                    setupModeratorToolbar((holder as FeedViewHolder).moderatorFooter, sortedActions)
                }
            }

            // Script failures are shown to the user through ErrorHandler.
            override fun onError(error: Throwable?, viewHolder: BlockViewHolder?, blockInfo: BlockInfo<*, *>?) {
                ErrorHandler.showError(error)
            }
        }
        moderatorButtonView.setOnClickListener(AppScriptButtonClickListener(null, blockInfo, appScriptButton, viewHolder, onResult))
    }

    fun showFooterBlock() {
        viewHolder.llFooterBlock.visibility = View.VISIBLE
    }

    fun hideFooterBlock() {
        viewHolder.llFooterBlock.visibility = View.GONE
    }

    fun showFooterBlockLineSeparator() {
        viewHolder.getFooterBlockLineSeparatorView().visibility = View.VISIBLE
    }

    fun hideFooterBlockLineSeparator() {
        viewHolder.getFooterBlockLineSeparatorView().visibility = View.GONE
    }

    /**
     * Uses the smaller bottom padding only when an action bar is visible and inner blocks are not.
     * In every other case the larger padding applies.
     */
    fun applyBottomPadding() {
        if ((viewHolder.mLeftActions.visibility == View.VISIBLE || viewHolder.mRightActions.visibility == View.VISIBLE)
                && viewHolder.llInnerBlocks.visibility != View.VISIBLE) {
            (viewHolder.mLeftActions.parent as ContentLayout).setPadding(0, 0, 0, getBottomPadding(true))
        } else {
            (viewHolder.mLeftActions.parent as ContentLayout).setPadding(0, 0, 0, getBottomPadding(false))
        }
    }

    /**
     * Hides the container for a null or empty list. Otherwise the container is cleared and one
     * inflated row per attachment is added, in list order.
     */
    fun addAttachments(parent: ViewGroup, attachments: List<FeedAttachment>?) {
        if (attachments.isNullOrEmpty()) {
            parent.visibility = View.GONE
            return
        }
        parent.visibility = View.VISIBLE
        parent.removeAllViews()
        attachments.forEach {
            // Inflated with attachToRoot false so the row takes the parent's layout params, and is
            // added explicitly at the end of the loop.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_attachment, parent, false) as ViewGroup
            styleAttachmentForContrastMode(view)
            val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
            val iconUrl = it.iconUrl
            if (!TextUtils.isEmpty(iconUrl)) {
                ivIcon.visibility = View.VISIBLE
                ImageLoader.loadImage(iconUrl, ivIcon, object : ImageLoader.LoadingListener {
                    override fun onLoadingComplete(resource: Drawable) {
                        ivIcon.setImageDrawable(resource)
                    }
                })
            } else {
                ivIcon.setImageDrawable(null)
                ivIcon.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(it.title)) {
                (view.findViewById<View>(R.id.tvTitle) as TextView).text = it.title
                (view.findViewById<View>(R.id.tvTitle) as TextView).contentDescription = "feed attachment${it.title}"
            }

            if (!TextUtils.isEmpty(it.subtitle)) {
                (view.findViewById<View>(R.id.tvDescription) as TextView).text = it.subtitle
            } else {
                view.findViewById<View>(R.id.tvDescription).visibility = View.GONE
            }

            // Rows without an action get no tap handler. Exceptions thrown when the script runs
            // are logged and not rethrown.
            if (it.action != null) {
                view.setOnClickListener { _ ->
                    try {
                        Injection.appScriptsExecutor.executeAppScript(it.action!!)
                    } catch (e: Exception) {
                        ErrorHandler.logError(e)
                    }
                }
            }

            parent.addView(view)
        }
    }

    /**
     * In contrast mode the row, the card stroke (when the wrapper is a MaterialCardView) and the
     * title take contrast colours. In the default appearance the layout's own styling stays.
     */
    private fun styleAttachmentForContrastMode(attachmentLayout: ViewGroup) {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            attachmentLayout.findViewById<View>(R.id.wrappingLayout)?.apply {
                setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
                (this as? StrokedCardView)?.setStrokeColor(ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground2)))
            }
            attachmentLayout.findViewById<TextView>(R.id.tvTitle)?.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        }
    }

    /**
     * Dark appearance wraps the context in DarkPopupTheme. The default appearance and any other
     * contrast appearance use the view's own context.
     */
    fun showContextualMenu(view: View, feedContextualMenu: FeedContextualMenu?) {
        feedContextualMenu ?: return
        val popupContext = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
            ContextThemeWrapper(view.context, R.style.DarkPopupTheme)
        } else {
            view.context
        }
        val popupMenu = PopupMenu(popupContext, view)
        addContextualMenuItems(popupMenu, feedContextualMenu.actions)
        popupMenu.setOnMenuItemClickListener(getContextualMenuItemClickListener(feedContextualMenu.actions))
        popupMenu.show()
    }

    /**
     * Each menu item is titled from the action's first destructured component. The click listener
     * finds the action by comparing its label with that title, so the two must match.
     */
    fun addContextualMenuItems(popupMenu: PopupMenu, feedContextualMenuActions: List<FeedContextualMenuAction>) {
        feedContextualMenuActions.forEach { (label) ->
            popupMenu.menu.add(label)
        }
    }

    /**
     * The first action whose label equals the tapped title runs. first throws
     * NoSuchElementException if none matches, so labels must be unique and must match the titles.
     */
    fun getContextualMenuItemClickListener(feedContextualMenuActions: List<FeedContextualMenuAction>?): PopupMenu.OnMenuItemClickListener {
        return PopupMenu.OnMenuItemClickListener { item ->
            feedContextualMenuActions?.first { it.label == item.title }?.also {
                runContextualMenuAppScript(it)
            }
            // Returns false, so the tap is reported as not consumed.
            false
        }
    }

    /**
     * Builds script info from the action's path and params. An exception during execution is
     * logged, and the menu does not react to it.
     */
    fun runContextualMenuAppScript(feedContextualMenuAction: FeedContextualMenuAction) {
        val appScriptInfo = AppScriptInfo.fromPathAndParams(
                feedContextualMenuAction.path,
                feedContextualMenuAction.params
        )
        try {
            Injection.appScriptsExecutor.executeAppScript(appScriptInfo)
        } catch (e: Exception) {
            ErrorHandler.logError(e)
        }
    }

    /**
     * Also makes the item view non-clickable, so taps on the block itself no longer respond.
     */
    override fun removeBlockClickFeedback() {
        super.removeBlockClickFeedback()
        viewHolder.itemView.isClickable = false
    }

    private fun getAttachmentBackgroundColor(mainColor: Int): Int {
        return Color.argb(20, Color.red(mainColor), Color.green(mainColor), Color.blue(mainColor))
    }

    override fun onReloadTriggered() {
    }

    override fun themeBlockView(): TopLevelFeedBlockCreator<C, H> {
        return this
    }

    /**
     * These values are shared by every creator instance. The action listeners below are single
     * shared objects, not one per block.
     */
    companion object {
        const val DEFAULT_BLACK_TEXT_COLOR = "#000000"
        const val THEME_TEXT_COLOR_TOPIC_KEY = "text_color_topic"
        const val I18N_FEED_TEXT_EXPAND = "feed.text_expand"
        private const val VIEW_TAG_LOAD_PREVIOUS_BLOCKS = "LoadPreviousBlocks"
        /**
         * Character limit used by placeText before it truncates text and shows the "show more"
         * button.
         */
        const val ELLIPSIZE_MAX_CHARS = 200

        /**
         * Mapper used to convert untyped action entries into AppScriptButton.
         */
        val objectMapper: ObjectMapper = ObjectMapperFactory.getMapper()

        /**
         * Handles a changed left action. It finds the entry with the same order, replaces it in
         * the model, then updates the icon and label of the child view at that same index.
         */
        protected var mBlockLeftActionListener: AppScriptButtonClickListener.OnResult =
                object : AppScriptButtonClickListener.OnResult {
                    override fun onSuccess(viewHolder: BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, actions: List<AppScriptButton>) {
                        // Results with neither an icon URL nor a label are ignored, which leaves
                        // the current button unchanged.
                        if (action?.iconUrl == null && action?.label == null) {
                            return
                        }
                        // Assumes the block info is an AdjustableSizeBlockInfo and the holder is a
                        // FeedViewHolder.
                        val blockContentIndex = blockInfo as AdjustableSizeBlockInfo
                        val leftAppScriptButtons = blockContentIndex.embeddedBlockData.actions.leftActions
                        for (index in leftAppScriptButtons.indices) {
                            val leftAppScriptButton = objectMapper.convertValue(leftAppScriptButtons[index], AppScriptButton::class.java)
                            // Matching is by order, not by position. For example, an action with
                            // order 3 replaces whichever entry has order 3.
                            if (leftAppScriptButton.order == action!!.order) {
                                blockContentIndex.embeddedBlockData.actions.leftActions[index] = action
                                val feedViewHolder = viewHolder as FeedViewHolder
                                val itemIndex = index
                                // Posted so the view changes run on the view's thread. This relies
                                // on child i of mLeftActions being the view for left action i.
                                feedViewHolder.blockView.post {
                                    val ivActionIcon = feedViewHolder.mLeftActions.getChildAt(itemIndex).findViewById<ImageView>(R.id.ivActionIcon)
                                    if (!TextUtils.isEmpty(action.iconUrl)) {
                                        ivActionIcon.visibility = View.VISIBLE
                                        ImageLoader.loadImage(action.iconUrl, ivActionIcon)
                                    } else {
                                        ivActionIcon.visibility = View.GONE
                                    }
                                    val tvActionLabel = feedViewHolder.mLeftActions.getChildAt(itemIndex).findViewById<TextView>(R.id.tvActionLabel)
                                    if (!TextUtils.isEmpty(action.label)) {
                                        tvActionLabel.text = action.label
                                        tvActionLabel.visibility = View.VISIBLE
                                    } else {
                                        tvActionLabel.visibility = View.GONE
                                    }
                                }
                                // Only the first entry with a matching order is updated.
                                break
                            }
                        }
                    }

                    // Left-action failures are ignored by this listener.
                    override fun onError(error: Throwable?, viewHolder: BlockViewHolder?, blockContent: BlockInfo<*, *>?) {
                        // do nothing
                    }
                }

        /**
         * Same as the left listener, but updates the rightActions list and the children of
         * mRightActions.
         */
        protected var mBlockRightActionListener: AppScriptButtonClickListener.OnResult =
                object : AppScriptButtonClickListener.OnResult {
                    override fun onSuccess(viewHolder: BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, actions: List<AppScriptButton>) {
                        if (action?.iconUrl == null && action?.label == null) {
                            return
                        }
                        val blockContentIndex = blockInfo as AdjustableSizeBlockInfo
                        // Despite the "left" variable names, these entries are the right actions,
                        // and child index i of mRightActions must match them.
                        val leftAppScriptButtons = blockContentIndex.embeddedBlockData.actions.rightActions
                        for (index in leftAppScriptButtons.indices) {
                            val leftAppScriptButton = objectMapper.convertValue(leftAppScriptButtons[index], AppScriptButton::class.java)
                            if (leftAppScriptButton.order == action!!.order) {
                                blockContentIndex.embeddedBlockData.actions.rightActions[index] = action
                                val feedViewHolder = viewHolder as FeedViewHolder
                                val itemIndex = index
                                feedViewHolder.blockView.post {
                                    val ivActionIcon = feedViewHolder.mRightActions.getChildAt(itemIndex).findViewById<ImageView>(R.id.ivActionIcon)
                                    if (!TextUtils.isEmpty(action.iconUrl)) {
                                        ivActionIcon.visibility = View.VISIBLE
                                        ImageLoader.loadImage(action.iconUrl, ivActionIcon)
                                    } else {
                                        ivActionIcon.visibility = View.GONE
                                    }
                                    val tvActionLabel = feedViewHolder.mRightActions.getChildAt(itemIndex).findViewById<TextView>(R.id.tvActionLabel)
                                    if (!TextUtils.isEmpty(action.label)) {
                                        tvActionLabel.text = action.label
                                        tvActionLabel.visibility = View.VISIBLE
                                    } else {
                                        tvActionLabel.visibility = View.GONE
                                    }
                                }
                                break
                            }
                        }
                    }

                    // Right-action failures are ignored by this listener.
                    override fun onError(error: Throwable?, viewHolder: BlockViewHolder?, blockContent: BlockInfo<*, *>?) {
                        // do nothing
                    }
                }
    }
}
