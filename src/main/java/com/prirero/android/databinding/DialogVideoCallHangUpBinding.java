/*
 * Binds the dialog_video_call_hang_up layout to typed references: hang-up and stay buttons plus
 * title and subtitle text views, with a ConstraintLayout root. The short inflate overload passes a
 * null parent and no attach to the long one. The long one inflates the layout and hands the root
 * to bind. bind fills the four fields only if every child is found; the first missing id ends the
 * lookup with a NullPointerException naming that view.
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


public final class DialogVideoCallHangUpBinding {
    private final ConstraintLayout rootView;

    public final Button hangUp;

    public final Button stay;

    public final TextView subtitle;

    public final TextView title;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private DialogVideoCallHangUpBinding(final ConstraintLayout rootView, final Button hangUp,
            final Button stay, final TextView subtitle, final TextView title) {
        this.rootView = rootView;
        this.hangUp = hangUp;
        this.stay = stay;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static DialogVideoCallHangUpBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoCallHangUpBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing the parent lets the inflater size the root with the parent's layout params
        // without attaching it. Attaching is left to addView, which throws on a null parent when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.dialog_video_call_hang_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoCallHangUpBinding bind(@NonNull final View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below while id
        // still holds the failing id. The order is hang_up, stay, subtitle, title, so if both
        // buttons are missing the message names hang_up.
        missingId: {
            id = R.id.hang_up;
            // A view with this id that is not a Button makes the cast throw ClassCastException
            // rather than the missing-view error.
            final Button hangUp = (Button) ViewBindings.findChildViewById(rootView, id);
            if (hangUp == null) {
                break missingId;
            }
            id = R.id.stay;
            final Button stay = (Button) ViewBindings.findChildViewById(rootView, id);
            if (stay == null) {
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
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogVideoCallHangUpBinding((ConstraintLayout) rootView, hangUp, stay, subtitle,
                    title);
        }
        // For example, if stay is the first view not found, id holds R.id.stay here and the
        // message ends with its full name, package:id/stay.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
