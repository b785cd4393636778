/*
 * Binds the dialog_video_call_pax_list layout to typed references: a close FloatingActionButton, a
 * RecyclerView list and a title text view under a ConstraintLayout root. The inflate overloads
 * create the tree and delegate to bind. bind resolves each child by id in the order close, list,
 * title. It either returns a holder with all three or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class DialogVideoCallPaxListBinding {
    private final ConstraintLayout rootView;

    public final FloatingActionButton close;

    public final RecyclerView list;

    public final TextView title;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private DialogVideoCallPaxListBinding(final ConstraintLayout rootView,
            final FloatingActionButton close, final RecyclerView list, final TextView title) {
        this.rootView = rootView;
        this.close = close;
        this.list = list;
        this.title = title;
    }

    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static DialogVideoCallPaxListBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoCallPaxListBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater receives the parent only to derive the root's layout params. Attaching is a
        // separate addView step, which needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.dialog_video_call_pax_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoCallPaxListBinding bind(@NonNull final View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it pointing at the missing view.
        // A layout with no list reports list even if title is also absent.
        missingId: {
            id = R.id.close;
            final FloatingActionButton close = (FloatingActionButton) ViewBindings.findChildViewById(rootView,
                    id);
            if (close == null) {
                break missingId;
            }
            id = R.id.list;
            // The RecyclerView is returned as found. No adapter or layout manager is set here, so
            // the caller must supply them before the list shows anything.
            final RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.title;
            final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogVideoCallPaxListBinding((ConstraintLayout) rootView, close, list, title);
        }
        // getResourceName gives the full name, for example package:id/close, making the message
        // readable without the numeric id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
