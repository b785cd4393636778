/*
 * Binds the dialog_video_call_full layout to typed references: a leave button and title and
 * subtitle text views under a ConstraintLayout root. Both inflate methods build the view tree and
 * pass it to bind. bind looks up each child by id and stops at the first one it cannot find,
 * throwing a NullPointerException that names it. Otherwise it wraps the root and the three
 * children in a holder whose fields are set once, so a holder exists only when every view was
 * found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class DialogVideoCallFullBinding {
    private final ConstraintLayout rootView;

    public final Button leave;

    public final TextView subtitle;

    public final TextView title;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private DialogVideoCallFullBinding(final ConstraintLayout rootView, final Button leave,
            final TextView subtitle, final TextView title) {
        this.rootView = rootView;
        this.leave = leave;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static DialogVideoCallFullBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoCallFullBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent goes to the inflater only so it can build layout params for the root, and
        // attaching is done by hand below. A true attachToParent with a null parent therefore
        // fails at addView with a NullPointerException.
        final View root = inflater.inflate(R.layout.dialog_video_call_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoCallFullBinding bind(@NonNull final View rootView) {
        int id;
        // id holds the id being looked up, so after a break it names the first missing view. Views
        // are checked in the order leave, subtitle, title.
        missingId: {
            id = R.id.leave;
            final Button leave = (Button) ViewBindings.findChildViewById(rootView, id);
            if (leave == null) {
                break missingId;
            }
            id = R.id.subtitle;
            final TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.title;
            final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new DialogVideoCallFullBinding((ConstraintLayout) rootView, leave, subtitle, title);
        }
        // getResourceName turns the numeric id into its full resource name, such as
        // package:id/leave, so the message points at the layout entry.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
