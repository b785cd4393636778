/*
 * Binds the fragment_virtual_session_pip layout, whose only required child is live_player_view, a
 * PlayerControlsView under a ConstraintLayout root. inflate builds the tree and passes it to bind,
 * which returns the binding or throws.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import o.PlayerControlsView;


public final class FragmentVirtualSessionPipBinding {
    public final PlayerControlsView livePlayerView;
    private final ConstraintLayout rootView;

    private FragmentVirtualSessionPipBinding(ConstraintLayout rootView, PlayerControlsView livePlayerView) {
        this.rootView = rootView;
        this.livePlayerView = livePlayerView;
    }

    /**
     * Returns the root typed as View; getRootView returns the same object as a ConstraintLayout.
     */
    public final View getRoot() {
        return getRootView();
    }

    public final ConstraintLayout getRootView() {
        return this.rootView;
    }

    public static FragmentVirtualSessionPipBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is inflated detached and gets no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    public static FragmentVirtualSessionPipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attached during inflation; addView does that when attachToParent is true, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_virtual_session_pip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single required view, no id variable is tracked. The root must be a ConstraintLayout, or
     * the cast throws ClassCastException.
     */
    public static FragmentVirtualSessionPipBinding bind(View rootView) {
        PlayerControlsView livePlayerView = (PlayerControlsView) ViewBindings.findChildViewById(rootView, R.id.live_player_view);
        if (livePlayerView != null) {
            return new FragmentVirtualSessionPipBinding((ConstraintLayout) rootView, livePlayerView);
        }
        // Reached only when live_player_view is not found; its qualified resource name completes
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.live_player_view)));
    }
}
