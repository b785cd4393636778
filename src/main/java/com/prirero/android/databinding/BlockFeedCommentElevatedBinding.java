/*
 * Wraps the block_feed_comment_elevated layout, whose root must be a CardView, and exposes only
 * that root because bind looks up no children. Both inflate overloads create the tree and pass its
 * root to bind. bind rejects null with a NullPointerException and casts any other value, so a root
 * of another type fails with ClassCastException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.cardview.widget.CardView;


public final class BlockFeedCommentElevatedBinding {
    @NonNull
    private final CardView rootView;

    private BlockFeedCommentElevatedBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.block_feed_comment_elevated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockFeedCommentElevatedBinding bind(@NonNull View rootView) {
        // Explicit check despite the @NonNull annotation, because that annotation is not enforced
        // at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BlockFeedCommentElevatedBinding((CardView) rootView);
    }
}
