/*
 * Binds the fragment_votecomment_actionbar layout: a LinearLayout root holding two required
 * Buttons, qa and voting. inflate creates the tree and passes it to bind, which finds qa and then
 * voting, and throws a NullPointerException naming the first one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class FragmentVotecommentActionbarBinding {
    public final Button qa;
    private final LinearLayout rootView;
    public final Button voting;

    private FragmentVotecommentActionbarBinding(LinearLayout rootView, Button qa, Button voting) {
        this.rootView = rootView;
        this.qa = qa;
        this.voting = voting;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final LinearLayout getRootView() {
        return this.rootView;
    }

    public static FragmentVotecommentActionbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVotecommentActionbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; only addView below attaches it, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_votecomment_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVotecommentActionbarBinding bind(View rootView) {
        int id = R.id.qa;
        Button qa = (Button) ViewBindings.findChildViewById(rootView, R.id.qa);
        // The assignment in the condition moves id to voting before that lookup; it always yields
        // a nonzero id, so the test reduces to qa being found.
        if (qa != null && (id = R.id.voting) != 0) {
            Button voting = (Button) ViewBindings.findChildViewById(rootView, R.id.voting);
            if (voting != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new FragmentVotecommentActionbarBinding((LinearLayout) rootView, qa, voting);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
