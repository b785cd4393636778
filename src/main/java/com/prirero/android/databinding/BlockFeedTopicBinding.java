/*
 * Binds the block_feed_topic layout to typed fields. The inflate overloads build the tree from
 * R.layout.block_feed_topic and pass its root to bind. bind searches nineteen named children in a
 * fixed order and throws a NullPointerException naming the first missing one. The constructor is
 * reached only when all were found, so no field of an instance is null. The root must be a
 * ConstraintLayout and is exposed both through getRoot and as tvMainLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;


public final class BlockFeedTopicBinding {
    /**
     * The inflated root; getRoot returns it, and tvMainLayout refers to the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a TextView, so whatever view carries this ID must be a TextView or a subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView btnExpand;

    @NonNull
    public final View footerBlockLineSeparator;

    /**
     * A ConstraintLayout Guideline that draws nothing and only acts as a constraint anchor for
     * other views in the layout.
     */
    @NonNull
    public final Guideline gCenter;

    @NonNull
    public final ImageView ivContextualMenu;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivSupplementary;

    @NonNull
    public final LinearLayout llAttachments;

    @NonNull
    public final LinearLayout llFooterBlock;

    @NonNull
    public final LinearLayout llInnerBlocks;

    @NonNull
    public final LinearLayout llLeftActions;

    @NonNull
    public final LinearLayout llModeratorFooter;

    @NonNull
    public final LinearLayout llRightActions;

    @NonNull
    public final View moderatorBarBlockLineSeparator;

    /**
     * Media3 PlayerView; the binding only keeps the reference and does not attach a player.
     */
    @NonNull
    public final PlayerView pvVideo;

    @NonNull
    public final ConstraintLayout rlImage;

    @NonNull
    public final TextView tvDescription;

    /**
     * Set by bind from the root itself rather than from a child lookup, so it is the same view as
     * getRoot().
     */
    @NonNull
    public final ConstraintLayout tvMainLayout;

    @NonNull
    public final TextView tvSupplementary;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind once every view has been found; the arguments are
     * stored as given.
     */
    private BlockFeedTopicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnExpand,
                                  @NonNull View footerBlockLineSeparator, @NonNull Guideline gCenter,
                                  @NonNull ImageView ivContextualMenu, @NonNull ImageView ivImage,
                                  @NonNull ImageView ivSupplementary, @NonNull LinearLayout llAttachments,
                                  @NonNull LinearLayout llFooterBlock, @NonNull LinearLayout llInnerBlocks,
                                  @NonNull LinearLayout llLeftActions, @NonNull LinearLayout llModeratorFooter,
                                  @NonNull LinearLayout llRightActions,
                                  @NonNull View moderatorBarBlockLineSeparator, @NonNull PlayerView pvVideo,
                                  @NonNull ConstraintLayout rlImage, @NonNull TextView tvDescription,
                                  @NonNull ConstraintLayout tvMainLayout, @NonNull TextView tvSupplementary,
                                  @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.footerBlockLineSeparator = footerBlockLineSeparator;
        this.gCenter = gCenter;
        this.ivContextualMenu = ivContextualMenu;
        this.ivImage = ivImage;
        this.ivSupplementary = ivSupplementary;
        this.llAttachments = llAttachments;
        this.llFooterBlock = llFooterBlock;
        this.llInnerBlocks = llInnerBlocks;
        this.llLeftActions = llLeftActions;
        this.llModeratorFooter = llModeratorFooter;
        this.llRightActions = llRightActions;
        this.moderatorBarBlockLineSeparator = moderatorBarBlockLineSeparator;
        this.pvVideo = pvVideo;
        this.rlImage = rlImage;
        this.tvDescription = tvDescription;
        this.tvMainLayout = tvMainLayout;
        this.tvSupplementary = tvSupplementary;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, which means the root gets no parent-derived layout
     * parameters; same as inflate(inflater, null, false).
     */
    @NonNull
    public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout parameters, with attachment deferred.
     * When attachToParent is true the root is added through addView, which needs a non-null
     * parent.
     */
    @NonNull
    public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.block_feed_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root may already be attached, so a missing child throws while the
        // root remains in parent.
        return bind(root);
    }

    /**
     * Searches the children in declaration order; a null result breaks out of the labelled block
     * with id still naming that child. Example: if llAttachments is missing, btnExpand through
     * ivSupplementary are found, id holds R.id.llAttachments, and llFooterBlock onward are never
     * searched.
     */
    @NonNull
    public static BlockFeedTopicBinding bind(@NonNull View rootView) {
        // Kept outside the block so its value is still available after break for building the
        // message.
        int id;
        missingId: {
            id = R.id.btnExpand;
            TextView btnExpand = ViewBindings.findChildViewById(rootView, id);
            if (btnExpand == null) {
                break missingId;
            }

            id = R.id.footerBlockLineSeparator;
            View footerBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
            if (footerBlockLineSeparator == null) {
                break missingId;
            }

            id = R.id.gCenter;
            Guideline gCenter = ViewBindings.findChildViewById(rootView, id);
            if (gCenter == null) {
                break missingId;
            }

            id = R.id.ivContextualMenu;
            ImageView ivContextualMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivContextualMenu == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivSupplementary;
            ImageView ivSupplementary = ViewBindings.findChildViewById(rootView, id);
            if (ivSupplementary == null) {
                break missingId;
            }

            id = R.id.llAttachments;
            LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, id);
            if (llAttachments == null) {
                break missingId;
            }

            id = R.id.llFooterBlock;
            LinearLayout llFooterBlock = ViewBindings.findChildViewById(rootView, id);
            if (llFooterBlock == null) {
                break missingId;
            }

            id = R.id.llInnerBlocks;
            LinearLayout llInnerBlocks = ViewBindings.findChildViewById(rootView, id);
            if (llInnerBlocks == null) {
                break missingId;
            }

            id = R.id.llLeftActions;
            LinearLayout llLeftActions = ViewBindings.findChildViewById(rootView, id);
            if (llLeftActions == null) {
                break missingId;
            }

            id = R.id.llModeratorFooter;
            LinearLayout llModeratorFooter = ViewBindings.findChildViewById(rootView, id);
            if (llModeratorFooter == null) {
                break missingId;
            }

            id = R.id.llRightActions;
            LinearLayout llRightActions = ViewBindings.findChildViewById(rootView, id);
            if (llRightActions == null) {
                break missingId;
            }

            id = R.id.moderatorBarBlockLineSeparator;
            View moderatorBarBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
            if (moderatorBarBlockLineSeparator == null) {
                break missingId;
            }

            id = R.id.pvVideo;
            PlayerView pvVideo = ViewBindings.findChildViewById(rootView, id);
            if (pvVideo == null) {
                break missingId;
            }

            id = R.id.rlImage;
            ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, id);
            if (rlImage == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            // The cast comes between the tvDescription and tvSupplementary lookups. A root of
            // another type throws ClassCastException here, before tvSupplementary, tvTime and
            // tvTitle are checked, rather than reporting one of them as missing.
            ConstraintLayout tvMainLayout = (ConstraintLayout) rootView;

            id = R.id.tvSupplementary;
            TextView tvSupplementary = ViewBindings.findChildViewById(rootView, id);
            if (tvSupplementary == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the root is cast again for the private
            // field.
            return new BlockFeedTopicBinding((ConstraintLayout) rootView, btnExpand,
                    footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivSupplementary,
                    llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
                    llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvDescription,
                    tvMainLayout, tvSupplementary, tvTime, tvTitle);
        }
        // The resource name has the form package:type/entry, e.g. "com.prirero.android:id/tvTitle".
        // An ID unknown to the resources throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception instead of returning null keeps callers from receiving a
        // partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
