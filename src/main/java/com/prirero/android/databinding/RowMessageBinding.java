/*
 * Keeps typed references to the views of the row_message layout: a root with the body, time and
 * title text views and the image_orb and image_sender image views. Both inflate overloads end in
 * bind. bind resolves the five children by id in a fixed order and either returns the binding with
 * every field set or throws, naming the first id it failed to find.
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
 * The root must be a ConstraintLayout. image_sender must be a ImageView.
 */
public final class RowMessageBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final ImageView imageOrb;

    @NonNull
    public final ImageView imageSender;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    /**
     * Same object as getRootView, typed as View.
     */
    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private RowMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
            @NonNull ImageView imageOrb, @NonNull ImageView imageSender,
            @NonNull TextView time, @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.imageOrb = imageOrb;
        this.imageSender = imageSender;
        this.time = time;
        this.title = title;
    }

    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RowMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; with false the parent only shapes layout params.
        View root = inflater.inflate(R.layout.row_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowMessageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run body, image_orb, image_sender, time, title, with id set before each; if
        // image_sender and title are both absent the message names image_sender.
        missingId: {
            id = R.id.body;
            TextView body = (TextView) ViewBindings.findChildViewById(rootView, R.id.body);
            if (body == null) {
                break missingId;
            }

            id = R.id.image_orb;
            ImageView imageOrb = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_orb);
            if (imageOrb == null) {
                break missingId;
            }

            id = R.id.image_sender;
            // A view found under this id that is not an ImageView throws ClassCastException
            // instead of reaching the missing-id path.
            ImageView imageSender = (ImageView) ViewBindings.findChildViewById(rootView,
                    R.id.image_sender);
            if (imageSender == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = (TextView) ViewBindings.findChildViewById(rootView, R.id.time);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // Reached only after all five lookups; a root of another type throws
            // ClassCastException here.
            return new RowMessageBinding((ConstraintLayout) rootView, body, imageOrb, imageSender,
                    time, title);
        }
        // Converts the failing id into its package:type/entry name, for example
        // com.prirero.android:id/body.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
