/*
 * Binds the views of the block_feed_comment layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the tree from R.layout.block_feed_comment and
 * hands its root to bind. bind looks up twenty named children one after another and stops at the
 * first missing one with a NullPointerException naming its ID. The private constructor runs only
 * after every lookup succeeds, so an instance always holds a full set of views. The root must be a
 * ConstraintLayout and is kept both as the private root and as the public tvMainLayout.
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


public final class BlockFeedCommentBinding {
    /**
     * Root of the inflated tree; getRoot returns it, and it is the same object that tvMainLayout
     * refers to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a TextView, so the view under this ID must be a TextView or a subclass; any
     * other type fails with ClassCastException when bind assigns the lookup result.
     */
    @NonNull
    public final TextView btnExpand;

    @NonNull
    public final View footerBlockLineSeparator;

    /**
     * A ConstraintLayout Guideline, which draws nothing itself and only serves as an anchor that
     * other views in the layout can be constrained to.
     */
    @NonNull
    public final Guideline gCenter;

    @NonNull
    public final ImageView ivContextualMenu;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivProfile;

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
     * Media3 PlayerView; this binding only holds the reference and attaches no player to it.
     */
    @NonNull
    public final PlayerView pvVideo;

    @NonNull
    public final ConstraintLayout rlImage;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvInfo;

    /**
     * Not a separate child: bind fills it with the root cast to ConstraintLayout, so this field
     * and getRoot() return the same view.
     */
    @NonNull
    public final ConstraintLayout tvMainLayout;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSupplementary;

    /**
     * Private, so instances come only from bind after every required view was found; the arguments
     * are stored unchanged.
     */
    private BlockFeedCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnExpand,
                                    @NonNull View footerBlockLineSeparator, @NonNull Guideline gCenter, @NonNull ImageView ivContextualMenu,
                                    @NonNull ImageView ivImage, @NonNull ImageView ivProfile, @NonNull ImageView ivSupplementary,
                                    @NonNull LinearLayout llAttachments, @NonNull LinearLayout llFooterBlock, @NonNull LinearLayout llInnerBlocks,
                                    @NonNull LinearLayout llLeftActions, @NonNull LinearLayout llModeratorFooter, @NonNull LinearLayout llRightActions,
                                    @NonNull View moderatorBarBlockLineSeparator, @NonNull PlayerView pvVideo, @NonNull ConstraintLayout rlImage,
                                    @NonNull TextView tvComment, @NonNull TextView tvInfo, @NonNull ConstraintLayout tvMainLayout, @NonNull TextView tvName,
                                    @NonNull TextView tvSupplementary) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.footerBlockLineSeparator = footerBlockLineSeparator;
        this.gCenter = gCenter;
        this.ivContextualMenu = ivContextualMenu;
        this.ivImage = ivImage;
        this.ivProfile = ivProfile;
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
        this.tvComment = tvComment;
        this.tvInfo = tvInfo;
        this.tvMainLayout = tvMainLayout;
        this.tvName = tvName;
        this.tvSupplementary = tvSupplementary;
    }

    /**
     * Returns the top view of the layout, which is the view a caller adds to the screen when
     * inflate was called without attaching.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a parent and stays
     * detached; same as inflate(inflater, null, false).
     */
    @NonNull
    public static BlockFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToParent false lets the inflater build layout parameters suited to
     * the parent while keeping the root detached. When attachToParent is true the root is then
     * added through addView, which requires parent to be non-null.
     */
    @NonNull
    public static BlockFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.block_feed_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so a missing child still throws even though the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order inside the labelled block. The first null
     * result breaks out with id still set to that child's ID, and the code after the block turns
     * it into the error message. Example: if ivProfile is absent, btnExpand through ivImage are
     * found, id holds R.id.ivProfile at the break, and the later children are never searched.
     */
    @NonNull
    public static BlockFeedCommentBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives the break and identifies
        // the missing view.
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

            id = R.id.ivProfile;
            ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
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

            id = R.id.tvComment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // The cast sits between the tvInfo and tvName lookups. A root that is not a
            // ConstraintLayout therefore throws ClassCastException here before tvName and
            // tvSupplementary are checked, instead of reporting them as missing.
            ConstraintLayout tvMainLayout = (ConstraintLayout) rootView;

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSupplementary;
            TextView tvSupplementary = ViewBindings.findChildViewById(rootView, id);
            if (tvSupplementary == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the root is cast again for the
            // private field.
            return new BlockFeedCommentBinding((ConstraintLayout) rootView, btnExpand,
                    footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivProfile,
                    ivSupplementary, llAttachments, llFooterBlock, llInnerBlocks, llLeftActions,
                    llModeratorFooter, llRightActions, moderatorBarBlockLineSeparator, pvVideo,
                    rlImage, tvComment, tvInfo, tvMainLayout, tvName, tvSupplementary);
        }
        // Converts the failed ID into its full resource name for the message, e.g.
        // "com.prirero.android:id/tvName". An ID unknown to the resources makes this throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException rather than returning null, so callers never receive a
        // binding with gaps.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
