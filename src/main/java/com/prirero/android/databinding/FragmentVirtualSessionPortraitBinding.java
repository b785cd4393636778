package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;

import views.ContainerView;
import views.LivePlayerView;
import views.ViewFinder;

/**
 * Typed handles for the fragment_virtual_session_portrait layout, which binds the same two ids as
 * the land variant.
 */
public final class FragmentVirtualSessionPortraitBinding {
    public final ContainerView interactiveContainer;
    public final LivePlayerView livePlayerView;
    private final ContainerView rootView;

    private FragmentVirtualSessionPortraitBinding(ContainerView rootView, ContainerView interactiveContainer, LivePlayerView livePlayerView) {
        this.rootView = rootView;
        this.interactiveContainer = interactiveContainer;
        this.livePlayerView = livePlayerView;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final ContainerView getRootView() {
        return this.rootView;
    }

    public static FragmentVirtualSessionPortraitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVirtualSessionPortraitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_virtual_session_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires interactive_container, then live_player_view. The exception names the first of them
     * that is missing.
     */
    public static FragmentVirtualSessionPortraitBinding bind(View rootView) {
        int id = R.id.interactive_container;
        ContainerView interactiveContainer = (ContainerView) ViewFinder.findChildViewById(rootView, R.id.interactive_container);
        // The assignment only records the next id for the error message. Resource ids are never 0,
        // so the condition fails only when interactiveContainer is null.
        if (interactiveContainer != null && (id = R.id.live_player_view) != 0) {
            LivePlayerView livePlayerView = (LivePlayerView) ViewFinder.findChildViewById(rootView, R.id.live_player_view);
            if (livePlayerView != null) {
                return new FragmentVirtualSessionPortraitBinding((ContainerView) rootView, interactiveContainer, livePlayerView);
            }
        }
        // id still names interactive_container if that lookup failed, otherwise live_player_view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
