/*
 * Keeps typed references to the views of the row_heading layout: a RelativeLayout root with the
 * badge and title text views and the image and image_arrow image views. Both inflate overloads end
 * in bind, and callers can also pass an already inflated view straight to bind. bind looks up each
 * view by id in a fixed order. It either returns a binding with every field set or throws, naming
 * the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


/**
 * A heading row.
 */
public final class RowHeadingBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView badge;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final TextView title;

    /**
     * Returns the same RelativeLayout as getRootView, typed as a plain View for callers that only
     * need a View.
     */
    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private RowHeadingBinding(@NonNull RelativeLayout rootView, @NonNull TextView badge,
            @NonNull ImageView image, @NonNull ImageView imageArrow,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.badge = badge;
        this.image = image;
        this.imageArrow = imageArrow;
        this.title = title;
    }

    @NonNull
    public final RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RowHeadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach step, so the root gets no layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowHeadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent while
        // leaving the add to the next step; when attachToParent is true, parent must be non-null
        // or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.row_heading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowHeadingBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup in progress, so breaking out of this block reports that view;
        // lookups run badge, image, image_arrow, title, so if badge and title are both absent the
        // message names badge.
        missingId: {
            id = R.id.badge;
            TextView badge = (TextView) ViewBindings.findChildViewById(rootView, R.id.badge);
            if (badge == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_arrow;
            ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_arrow);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new RowHeadingBinding((RelativeLayout) rootView, badge, image, imageArrow,
                    title);
        }
        // getResourceName yields the package:type/entry form, for example
        // com.prirero.android:id/title when the title view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
