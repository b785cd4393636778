/*
 * Binds a comment-style feed block into its views: the avatar or an initials fallback, the name, a
 * joined time/company/position line, expandable message text, an image or video, attachments, a
 * contextual menu, a footer, a moderator toolbar and profile click actions. setupBlockView calls
 * the superclass first, and only then reads viewHolder and blockContent; every blockContent!!
 * there assumes content is already set. themeBlockView adds a bold name and a background style on
 * top of the base theming. FeedCommentViewHolder finds the views by id, and its name field reuses
 * the holder's title view.
 */
package com.prirero.android.modules.feed

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.modules.feed.data.CommentContent
import o.Injection
import app.ImageLoader
import o.getInitials
import common.PlaceholderDrawables

class CommentBlockCreator(): TopLevelFeedBlockCreator<CommentContent, CommentBlockCreator.FeedCommentViewHolder>() {

    override fun setupBlockView(): CommentBlockCreator {
        super.setupBlockView()

        // Both the drawable and the background are cleared first, so if this holder was bound
        // before, neither its old photo nor its old initials stay behind. This matters when
        // neither the loader nor the initials fallback sets anything.
        viewHolder.ivProfile.setImageDrawable(null)
        viewHolder.ivProfile.background = null
        val avatarUrl = blockContent!!.avatarUrl
        // Placeholder avatar: show the user's initials instead when the config allows it
        if (avatarUrl.contains("icon.nophoto/file.png") && Injection.eventRepository().shouldShowUserInitials()) {
            showUserInitials()
        } else {
            // If loading fails, the initials fallback is used, just as for the placeholder URL.
            ImageLoader.loadImage(avatarUrl, viewHolder.ivProfile, object : ImageLoader.LoadingListener {
                override fun onLoadingFailed(e: Exception) {
                    showUserInitials()
                }
            })
        }

        setupPaxNameAndFeedChannel(viewHolder.tvPaxName)


        // Joins the non-empty parts with " • ". For example, time "2h", an empty company and
        // position "Lead" give "2h" at 46, nothing at 50 or 53, " • " at 58 (time is set) and
        // "Lead" at 61, so the result is "2h • Lead". If all three are empty the line is hidden.
        with(StringBuilder()) builder@{
            if (!TextUtils.isEmpty(blockContent!!.time)) {
                append(blockContent!!.time)
            }

            if (!TextUtils.isEmpty(blockContent!!.time) && !TextUtils.isEmpty(blockContent!!.company)) {
                append(" • ")
            }
            if (!TextUtils.isEmpty(blockContent!!.company)) {
                append(blockContent!!.company)
            }

            if ((!TextUtils.isEmpty(blockContent!!.company) || !TextUtils.isEmpty(blockContent!!.time))
                && !TextUtils.isEmpty(blockContent!!.position)) {
                append(" • ")
            }
            if (!TextUtils.isEmpty(blockContent!!.position)) {
                append(blockContent!!.position)
            }

            with(viewHolder.tvUserDetails) {
                visibility = if (TextUtils.isEmpty(this@builder)) View.GONE else View.VISIBLE
                text = this@builder
            }
        }

        viewHolder.btnExpand.text = Injection.trHelper().getString("feed.text_expand")

        placeText(blockContent!!.message,
            viewHolder.tvComment,
            viewHolder.btnExpand,
            viewHolder.llAttachments,
            blockContent!!.isShowFullText)


        setupVideoView()
        FeedHelper.bindImagePost(blockContent!!.commentImageUrl,
            viewHolder.imageLayout,
            viewHolder.imageView,
            blockContent!!.isVideoContent,
            viewHolder.videoUrlWithPath,
            blockContent?.videoId,
            blockContent!!.imageAspectRatio)

        addAttachments(viewHolder.llAttachments, blockContent!!.attachments)

        // This cast throws ClassCastException if the block info is not a CommentBlockInfo.
        val embeddedBlockData = (getBlockInfo() as CommentBlockInfo).embeddedBlockData

        setupContextualMenu(viewHolder.contextualMenuIcon, embeddedBlockData.actions.feedContextualMenu)

        setupSupplementaryImage(viewHolder.supplementaryImage)
        setupFooter(embeddedBlockData, viewHolder.llFooterBlock)
        setupModeratorToolbar(viewHolder.moderatorFooter, embeddedBlockData.actions.moderatorActions)

        applyBottomPadding()

        // If an IllegalArgumentException is thrown while the profile listener is built, none of
        // the four click handlers below are set, the contextual menu's included, and binding still
        // returns normally.
        try {
            val fireScriptListener = AppScriptButtonClickListener(embeddedBlockData.actions.feedProfile)

            viewHolder.ivProfile.setOnClickListener(fireScriptListener)
            viewHolder.tvUserDetails.setOnClickListener(fireScriptListener)
            viewHolder.tvPaxName.setOnClickListener(fireScriptListener)

            viewHolder.contextualMenuIcon.setOnClickListener { showContextualMenu(it, embeddedBlockData.actions.feedContextualMenu) }
        } catch (ignored: IllegalArgumentException) { }



        return this
    }

    /**
     * Only sets a background when both the title text and its initials are non-null. In any other
     * case the avatar stays empty, as cleared in setupBlockView.
     */
    private fun showUserInitials() {
        val titleText = blockContent?.titleText
        if (titleText != null) {
            val initialsName = titleText.getInitials()
            if (initialsName != null) {
                viewHolder.ivProfile.background = PlaceholderDrawables.createInitialsDrawable(initialsName)
            }
        }
    }

    override fun themeBlockView(): CommentBlockCreator {
        super.themeBlockView()

        viewHolder.tvPaxName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        // mainLayout must be non-null here, or the !! throws.
        Themer.applyViewStyle(viewHolder.mainLayout!!, NullNode.instance, ContrastModeColor.Background3)

        return this
    }

    class FeedCommentViewHolder(blockView: ViewGroup) : TopLevelFeedBlockCreator.FeedViewHolder(blockView) {

        override fun getBlockTitleId(): Int = R.id.tvName

        /**
         * Non-null assertion: building the holder fails if no title view was found.
         */
        val tvPaxName: TextView = titleView!!
        val tvUserDetails: TextView = blockView.findViewById(R.id.tvInfo)
        val tvComment: TextView = blockView.findViewById(R.id.tvComment)
        val btnExpand: TextView = blockView.findViewById(R.id.btnExpand)
        val ivProfile: ImageView = blockView.findViewById(R.id.ivProfile)
        val contextualMenuIcon: ImageView = blockView.findViewById(R.id.ivContextualMenu)
    }
}
