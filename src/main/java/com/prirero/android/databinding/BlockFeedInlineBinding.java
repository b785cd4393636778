/*
 * Binds the block_feed_inline layout. The inflate overloads build the tree from
 * R.layout.block_feed_inline and pass its root to bind. bind looks up nine named children in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. The private
 * constructor runs only after every lookup succeeds, so every public field of an instance refers
 * to a view. Unlike the comment and topic bindings, this one has no tvMainLayout field, and the
 * root is cast only when the binding is built.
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


public final class BlockFeedInlineBinding {
    /**
     * The inflated root, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCommentImage;

    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final LinearLayout llActions;

    @NonNull
    public final LinearLayout llInnerBlocks;

    /**
     * Declared as an ImageView, so the view with this ID must be an ImageView; this binding sets
     * no click handling on it.
     */
    @NonNull
    public final ImageView playFullScreenVideo;

    /**
     * A nested ConstraintLayout found by ID, distinct from the root.
     */
    @NonNull
    public final ConstraintLayout rlImage;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so the only way to get an instance is through bind, which passes in views that were
     * all found.
     */
    private BlockFeedInlineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCommentImage,
                                   @NonNull ImageView ivProfile, @NonNull LinearLayout llActions, @NonNull LinearLayout llInnerBlocks,
                                   @NonNull ImageView playFullScreenVideo, @NonNull ConstraintLayout rlImage, @NonNull TextView tvComment,
                                   @NonNull TextView tvName, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivCommentImage = ivCommentImage;
        this.ivProfile = ivProfile;
        this.llActions = llActions;
        this.llInnerBlocks = llInnerBlocks;
        this.playFullScreenVideo = playFullScreenVideo;
        this.rlImage = rlImage;
        this.tvComment = tvComment;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the parent only supplies layout parameters during inflation. When
     * it is true, the root is added afterwards through addView, so parent must not be null in that
     * case.
     */
    @NonNull
    public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.block_feed_inline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A NullPointerException from bind leaves a root that was already attached inside parent.
        return bind(root);
    }

    @NonNull
    public static BlockFeedInlineBinding bind(@NonNull View rootView) {
        // Holds the ID being searched, so it is still set when a break leaves the block. Example:
        // if llActions is missing, ivCommentImage and ivProfile are found, id equals
        // R.id.llActions at the break, and llInnerBlocks onward are never searched.
        int id;
        missingId: {
            id = R.id.ivCommentImage;
            ImageView ivCommentImage = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentImage == null) {
                break missingId;
            }

            id = R.id.ivProfile;
            ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.id.llActions;
            LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
            if (llActions == null) {
                break missingId;
            }

            id = R.id.llInnerBlocks;
            LinearLayout llInnerBlocks = ViewBindings.findChildViewById(rootView, id);
            if (llInnerBlocks == null) {
                break missingId;
            }

            id = R.id.playFullScreenVideo;
            ImageView playFullScreenVideo = ViewBindings.findChildViewById(rootView, id);
            if (playFullScreenVideo == null) {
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

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all children
            // were found.
            return new BlockFeedInlineBinding((ConstraintLayout) rootView, ivCommentImage, ivProfile,
                    llActions, llInnerBlocks, playFullScreenVideo, rlImage, tvComment, tvName,
                    tvTime);
        }
        // Yields the full name, e.g. "com.prirero.android:id/tvTime". An ID absent from the
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
