/*
 * Keeps typed references to the views of the row_participant layout: its root plus the participant
 * image, the participant name and the subtitle. Both inflate overloads end in bind. bind finds the
 * three children by id in order and either returns the binding or throws, naming the first missing
 * id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * The root must be a ConstraintLayout holding participant_image, participant_name and subtitle.
 */
public final class RowParticipantBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView participantImage;

    @NonNull
    public final TextView participantName;

    @NonNull
    public final TextView subtitle;

    /**
     * Same object as getRootView, typed as View.
     */
    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private RowParticipantBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView participantImage, @NonNull TextView participantName,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.participantImage = participantImage;
        this.participantName = participantName;
        this.subtitle = subtitle;
    }

    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RowParticipantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowParticipantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; with false the parent only provides layout params.
        View root = inflater.inflate(R.layout.row_participant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowParticipantBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, in the order participant_image, participant_name,
        // subtitle; if participant_name and subtitle are both absent the message names
        // participant_name.
        missingId: {
            id = R.id.participant_image;
            ImageView participantImage = (ImageView) ViewBindings.findChildViewById(rootView,
                    R.id.participant_image);
            if (participantImage == null) {
                break missingId;
            }

            id = R.id.participant_name;
            TextView participantName = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.participant_name);
            if (participantName == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);
            if (subtitle == null) {
                break missingId;
            }

            // Reached only after all three lookups; a root of another type throws
            // ClassCastException here.
            return new RowParticipantBinding((ConstraintLayout) rootView, participantImage,
                    participantName, subtitle);
        }
        // Turns the failing id into a name such as com.prirero.android:id/subtitle for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
