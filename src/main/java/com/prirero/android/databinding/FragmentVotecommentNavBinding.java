/*
 * Binds the fragment_votecomment_nav layout: a LinearLayout root with required comment and vote
 * FrameLayouts. bind stores the root twice, as rootView and as fragmentVotecommentNav, and throws
 * a NullPointerException naming comment or vote when either is missing. inflate builds the tree
 * and relies on bind for these checks.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class FragmentVotecommentNavBinding {
    public final FrameLayout comment;
    /**
     * The same object as rootView, because bind passes the root cast to LinearLayout for both.
     */
    public final LinearLayout fragmentVotecommentNav;
    private final LinearLayout rootView;
    public final FrameLayout vote;

    private FragmentVotecommentNavBinding(LinearLayout rootView, FrameLayout comment, LinearLayout fragmentVotecommentNav, FrameLayout vote) {
        this.rootView = rootView;
        this.comment = comment;
        this.fragmentVotecommentNav = fragmentVotecommentNav;
        this.vote = vote;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final LinearLayout getRootView() {
        return this.rootView;
    }

    public static FragmentVotecommentNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVotecommentNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_votecomment_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVotecommentNavBinding bind(View rootView) {
        int id = R.id.comment;
        FrameLayout comment = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.comment);
        if (comment != null) {
            // The root is cast before vote is looked up, so a root that is not a LinearLayout
            // throws ClassCastException even when vote is missing.
            LinearLayout fragmentVotecommentNav = (LinearLayout) rootView;
            FrameLayout vote = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.vote);
            if (vote != null) {
                return new FragmentVotecommentNavBinding(fragmentVotecommentNav, comment, fragmentVotecommentNav, vote);
            }
            // id is switched to vote only after its lookup fails, which gives the same message as
            // assigning it beforehand.
            id = R.id.vote;
        }
        // If comment is missing, id was never changed and the message names comment.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
