/*
 * Binds the fragment_virtual_session_land layout, which requires an interactive_container
 * ConstraintLayout and a live_player_view PlayerControlsView under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind, which looks the two children up in that order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import o.PlayerControlsView;


public final class FragmentVirtualSessionLandBinding {
    public final ConstraintLayout interactiveContainer;
    public final PlayerControlsView livePlayerView;
    private final ConstraintLayout rootView;

    private FragmentVirtualSessionLandBinding(ConstraintLayout rootView, ConstraintLayout interactiveContainer, PlayerControlsView livePlayerView) {
        this.rootView = rootView;
        this.interactiveContainer = interactiveContainer;
        this.livePlayerView = livePlayerView;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final ConstraintLayout getRootView() {
        return this.rootView;
    }

    public static FragmentVirtualSessionLandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVirtualSessionLandBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false; addView below attaches only on request and needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.fragment_virtual_session_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVirtualSessionLandBinding bind(View rootView) {
        int id = R.id.interactive_container;
        ConstraintLayout interactiveContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.interactive_container);
        // The assignment inside the condition updates id before the second lookup. Resource ids
        // are nonzero, so the != 0 test passes whenever interactiveContainer was found.
        if (interactiveContainer != null && (id = R.id.live_player_view) != 0) {
            PlayerControlsView livePlayerView = (PlayerControlsView) ViewBindings.findChildViewById(rootView, R.id.live_player_view);
            if (livePlayerView != null) {
                return new FragmentVirtualSessionLandBinding((ConstraintLayout) rootView, interactiveContainer, livePlayerView);
            }
        }
        // If interactive_container is absent, short-circuiting skips the assignment, so id still
        // names interactive_container.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
