/*
 * Keeps typed references to the views of the row_open_source layout: a RelativeLayout root holding
 * a title text view. Both inflate overloads end in bind. bind returns the binding once title is
 * found, or throws naming it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class RowOpenSourceBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Same object as getRootView, typed as View.
     */
    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private RowOpenSourceBinding(@NonNull RelativeLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @NonNull
    public final RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RowOpenSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowOpenSourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; otherwise the parent only supplies layout params.
        View root = inflater.inflate(R.layout.row_open_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowOpenSourceBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so title is the only id the exception can name.
        missingId: {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new RowOpenSourceBinding((RelativeLayout) rootView, title);
        }
        // Produces a message such as Missing required view with ID: com.prirero.android:id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
