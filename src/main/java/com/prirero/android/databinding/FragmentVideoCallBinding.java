/*
 * Holds typed references to the views of the fragment_video_call layout, so callers can reach its
 * eleven named children without repeated id lookups. An instance comes from inflate, which builds
 * the view tree and hands its root to bind, or from bind alone on a tree that already exists. bind
 * either finds every child or throws, so the private constructor only ever receives non-null
 * views. The container_pip child is not kept as a plain view; it is wrapped in its own
 * RowVideoCallSingleBinding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.android.R;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class FragmentVideoCallBinding {
    public final Barrier bottomButtonsBarrier;
    /**
     * Built by RowVideoCallSingleBinding.bind from the container_pip child rather than stored as
     * the raw view.
     */
    public final RowVideoCallSingleBinding containerPip;
    public final FloatingActionButton fabDisableCamera;
    public final FloatingActionButton fabHangUp;
    public final FloatingActionButton fabMute;
    public final FloatingActionButton fabPaxList;
    public final FloatingActionButton fabPip;
    public final FloatingActionButton fabSwitchCamera;
    public final Button openEmbed;
    /**
     * Kept private; callers reach it through getRoot or getRootView, which return the same object
     * typed as View and as ConstraintLayout respectively.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout userInteractions;
    public final RecyclerView videoCallRecyclerView;

    private FragmentVideoCallBinding(ConstraintLayout rootView, Barrier bottomButtonsBarrier, RowVideoCallSingleBinding containerPip, FloatingActionButton fabDisableCamera, FloatingActionButton fabHangUp, FloatingActionButton fabMute, FloatingActionButton fabPaxList, FloatingActionButton fabPip, FloatingActionButton fabSwitchCamera, Button openEmbed, FrameLayout userInteractions, RecyclerView videoCallRecyclerView) {
        this.rootView = rootView;
        this.bottomButtonsBarrier = bottomButtonsBarrier;
        this.containerPip = containerPip;
        this.fabDisableCamera = fabDisableCamera;
        this.fabHangUp = fabHangUp;
        this.fabMute = fabMute;
        this.fabPaxList = fabPaxList;
        this.fabPip = fabPip;
        this.fabSwitchCamera = fabSwitchCamera;
        this.openEmbed = openEmbed;
        this.userInteractions = userInteractions;
        this.videoCallRecyclerView = videoCallRecyclerView;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final ConstraintLayout getRootView() {
        return this.rootView;
    }

    public static FragmentVideoCallBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes have no parent to turn them into
        // LayoutParams, and the tree stays detached.
        return inflate(inflater, null, false);
    }

    public static FragmentVideoCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent so the root gets LayoutParams from it, but with attach false, so
        // the addView below is the only attachment; parent must be non-null when attachToParent is
        // true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and stops at the first null. Before each
     * lookup, id is set to that view's id, so the exception names the view that was missing. The
     * root must be a ConstraintLayout, or the final cast throws ClassCastException.
     */
    public static FragmentVideoCallBinding bind(View rootView) {
        int id = R.id.bottom_buttons_barrier;
        Barrier bottomButtonsBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.bottom_buttons_barrier);
        if (bottomButtonsBarrier != null) {
            id = R.id.container_pip;
            View containerPipView = ViewBindings.findChildViewById(rootView, R.id.container_pip);
            if (containerPipView != null) {
                // The nested layout is bound before fab_disable_camera is checked; any exception
                // from that call propagates as it is, without the message built at the end.
                RowVideoCallSingleBinding containerPip = RowVideoCallSingleBinding.bind(containerPipView);
                id = R.id.fab_disable_camera;
                FloatingActionButton fabDisableCamera = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab_disable_camera);
                if (fabDisableCamera != null) {
                    id = R.id.fab_hang_up;
                    FloatingActionButton fabHangUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab_hang_up);
                    if (fabHangUp != null) {
                        id = R.id.fab_mute;
                        FloatingActionButton fabMute = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab_mute);
                        if (fabMute != null) {
                            id = R.id.fab_pax_list;
                            FloatingActionButton fabPaxList = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab_pax_list);
                            if (fabPaxList != null) {
                                id = R.id.fab_pip;
                                FloatingActionButton fabPip = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab_pip);
                                if (fabPip != null) {
                                    id = R.id.fab_switch_camera;
                                    FloatingActionButton fabSwitchCamera = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab_switch_camera);
                                    if (fabSwitchCamera != null) {
                                        id = R.id.open_embed;
                                        Button openEmbed = (Button) ViewBindings.findChildViewById(rootView, R.id.open_embed);
                                        if (openEmbed != null) {
                                            id = R.id.user_interactions;
                                            FrameLayout userInteractions = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.user_interactions);
                                            if (userInteractions != null) {
                                                id = R.id.video_call_recycler_view;
                                                RecyclerView videoCallRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.video_call_recycler_view);
                                                if (videoCallRecyclerView != null) {
                                                    return new FragmentVideoCallBinding((ConstraintLayout) rootView, bottomButtonsBarrier, containerPip, fabDisableCamera, fabHangUp, fabMute, fabPaxList, fabPip, fabSwitchCamera, openEmbed, userInteractions, videoCallRecyclerView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null, with id holding the last id assigned. For
        // example, with fab_mute absent, id was last set at the fab_mute step, so getResourceName
        // yields the qualified name ending in id/fab_mute.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
