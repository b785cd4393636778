/*
 * Keeps typed references to the views of the row_img_double_text layout: a RelativeLayout root
 * with the image and image_arrow image views and the subtitle and title text views. Both inflate
 * overloads end in bind. bind looks up the children by id in order and exposes the root a second
 * time as rowImgDoubleContainer. Any missing child stops binding with an exception that names its
 * id.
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


public final class RowImgDoubleTextBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageArrow;

    /**
     * Refers to the root layout itself, the same object getRootView() returns, not to a separate
     * child.
     */
    @NonNull
    public final RelativeLayout rowImgDoubleContainer;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private RowImgDoubleTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
            @NonNull ImageView imageArrow, @NonNull RelativeLayout rowImgDoubleContainer,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.imageArrow = imageArrow;
        this.rowImgDoubleContainer = rowImgDoubleContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public final RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RowImgDoubleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowImgDoubleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; with false the parent only shapes the layout params.
        View root = inflater.inflate(R.layout.row_img_double_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowImgDoubleTextBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the exception after this block names the view that
        // failed; lookups run image, image_arrow, subtitle, title, and the first absent one is
        // reported.
        missingId: {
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

            // The container is the root cast directly, so no lookup is made and id is left
            // unchanged; a root that is not a RelativeLayout throws ClassCastException here,
            // before subtitle and title are checked.
            RelativeLayout rowImgDoubleContainer = (RelativeLayout) rootView;

            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            return new RowImgDoubleTextBinding((RelativeLayout) rootView, image, imageArrow,
                    rowImgDoubleContainer, subtitle, title);
        }
        // Turns the failing id into its package:type/entry name, for example
        // com.prirero.android:id/subtitle, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
