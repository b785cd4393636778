/*
 * Gives typed access to the select_answer_text TextView and the vote_button_container LinearLayout
 * of the fragment_voting layout. inflate builds the view tree and hands its root to bind. bind
 * checks the two children in that order and throws a NullPointerException naming the first absent
 * one, so callers get either both views or no binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Typed handles for the fragment_voting layout. Both children are required, and the root must be a
 * ConstraintLayout.
 */
public final class FragmentVotingBinding {
    private final ConstraintLayout rootView;
    public final TextView selectAnswerText;
    public final LinearLayout voteButtonContainer;

    private FragmentVotingBinding(ConstraintLayout rootView, TextView selectAnswerText, LinearLayout voteButtonContainer) {
        this.rootView = rootView;
        this.selectAnswerText = selectAnswerText;
        this.voteButtonContainer = voteButtonContainer;
    }

    public final View getRoot() {
        return getRootView();
    }

    public final ConstraintLayout getRootView() {
        return this.rootView;
    }

    public static FragmentVotingBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is unattached and its layout_ attributes are not
        // turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    public static FragmentVotingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the addView below does when requested, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_voting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVotingBinding bind(View rootView) {
        int id = R.id.select_answer_text;
        TextView selectAnswerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.select_answer_text);
        // Reassigning id inside the condition lets the final message name vote_button_container if
        // it is missing; the nonzero id means the check depends only on selectAnswerText.
        if (selectAnswerText != null && (id = R.id.vote_button_container) != 0) {
            LinearLayout voteButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.vote_button_container);
            if (voteButtonContainer != null) {
                return new FragmentVotingBinding((ConstraintLayout) rootView, selectAnswerText, voteButtonContainer);
            }
        }
        // For example, a layout lacking select_answer_text fails the first test before the
        // reassignment, so id still names select_answer_text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
