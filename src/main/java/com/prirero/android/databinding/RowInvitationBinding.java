/*
 * Keeps typed references to the views of the row_invitation layout: a LinearLayout root holding
 * the actcode and name text views. Both inflate overloads end in bind. bind finds the two views by
 * id and either returns the binding or throws, naming the missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class RowInvitationBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView actcode;

    @NonNull
    public final TextView name;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private RowInvitationBinding(@NonNull LinearLayout rootView, @NonNull TextView actcode,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.actcode = actcode;
        this.name = name;
    }

    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RowInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowInvitationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; with false the parent only provides layout params.
        View root = inflater.inflate(R.layout.row_invitation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowInvitationBinding bind(@NonNull View rootView) {
        int id;
        // actcode is looked up before name, so when both are absent the exception names actcode.
        missingId: {
            id = R.id.actcode;
            TextView actcode = (TextView) ViewBindings.findChildViewById(rootView, R.id.actcode);
            if (actcode == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
            if (name == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new RowInvitationBinding((LinearLayout) rootView, actcode, name);
        }
        // Gives the package:type/entry name of the failing id, for example
        // com.prirero.android:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
