/*
 * Binds the dialog_video_call_unmute layout to typed references: cancel and unmute buttons plus
 * title and subtitle text views, with a ConstraintLayout root. inflate builds the tree, optionally
 * adds it to a parent and passes it to bind. bind looks up cancel, subtitle, title and unmute by
 * id in that order. It returns a holder only if all four exist, and otherwise throws a
 * NullPointerException whose message carries the first missing id's resource name.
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


public final class DialogVideoCallUnmuteBinding {
    private final ConstraintLayout rootView;

    public final Button cancel;

    public final TextView subtitle;

    public final TextView title;

    public final Button unmute;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private DialogVideoCallUnmuteBinding(final ConstraintLayout rootView, final Button cancel,
            final TextView subtitle, final TextView title, final Button unmute) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.subtitle = subtitle;
        this.title = title;
        this.unmute = unmute;
    }

    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static DialogVideoCallUnmuteBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoCallUnmuteBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent serves only to produce layout params for the root, and the root is attached
        // afterwards if asked. With attachToParent true, a null parent causes a
        // NullPointerException at addView.
        final View root = inflater.inflate(R.layout.dialog_video_call_unmute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoCallUnmuteBinding bind(@NonNull final View rootView) {
        int id;
        // Each lookup sets id first, so breaking out leaves the failing id behind for the message.
        // unmute is checked last, so a missing unmute is reported only if the other three were
        // found.
        missingId: {
            id = R.id.cancel;
            final Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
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
            id = R.id.unmute;
            // A view with this id of a type other than Button makes the cast throw
            // ClassCastException instead of reaching the null check.
            final Button unmute = (Button) ViewBindings.findChildViewById(rootView, id);
            if (unmute == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new DialogVideoCallUnmuteBinding((ConstraintLayout) rootView, cancel, subtitle, title,
                    unmute);
        }
        // The full resource name, such as package:id/unmute, is used in the message in place of
        // the raw integer id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
