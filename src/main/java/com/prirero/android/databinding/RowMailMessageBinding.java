/*
 * Keeps typed references to the views of the row_mail_message layout: a RelativeLayout root with
 * the body, subtitle, time and title text views, the image_arrow and image_orb image views, and a
 * mail_text LinearLayout. Both inflate overloads end in bind. bind looks up all seven views by id
 * in a fixed order and returns the binding only if each one is present. Otherwise it throws,
 * naming the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class RowMailMessageBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final ImageView imageOrb;

    /**
     * The one child held as a LinearLayout; its lookup fails with ClassCastException rather than
     * the missing-id message if the view with that id is another type.
     */
    @NonNull
    public final LinearLayout mailText;

    @NonNull
    public final TextView subtitle;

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

    private RowMailMessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
            @NonNull ImageView imageArrow, @NonNull ImageView imageOrb,
            @NonNull LinearLayout mailText, @NonNull TextView subtitle, @NonNull TextView time,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.imageArrow = imageArrow;
        this.imageOrb = imageOrb;
        this.mailText = mailText;
        this.subtitle = subtitle;
        this.time = time;
        this.title = title;
    }

    @NonNull
    public final RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RowMailMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowMailMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; with false the parent only supplies layout params.
        View root = inflater.inflate(R.layout.row_mail_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowMailMessageBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is body, image_arrow, image_orb, mail_text, subtitle, time, title; id is
        // set before each, so with time and body both absent the message names body, the earlier
        // one.
        missingId: {
            id = R.id.body;
            TextView body = (TextView) ViewBindings.findChildViewById(rootView, R.id.body);
            if (body == null) {
                break missingId;
            }

            id = R.id.image_arrow;
            ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_arrow);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.image_orb;
            ImageView imageOrb = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_orb);
            if (imageOrb == null) {
                break missingId;
            }

            id = R.id.mail_text;
            LinearLayout mailText = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mail_text);
            if (mailText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);
            if (subtitle == null) {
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

            // Reached only after all seven lookups; a root that is not a RelativeLayout throws
            // ClassCastException here.
            return new RowMailMessageBinding((RelativeLayout) rootView, body, imageArrow, imageOrb,
                    mailText, subtitle, time, title);
        }
        // Converts the failing id to its package:type/entry name, for example
        // com.prirero.android:id/image_orb.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
