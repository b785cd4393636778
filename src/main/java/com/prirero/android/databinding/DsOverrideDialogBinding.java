/*
 * Binds the ds_override_dialog layout, whose root is a single EditText, to a holder that exposes
 * it both as rootView and as address. inflate builds the view and passes it to bind, which casts
 * the root directly instead of looking up children.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;

public final class DsOverrideDialogBinding {
    private final EditText rootView;

    public final EditText address;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private DsOverrideDialogBinding(final EditText rootView, final EditText address) {
        this.rootView = rootView;
        this.address = address;
    }

    @NonNull
    public final EditText getRootView() {
        return rootView;
    }

    @NonNull
    public static DsOverrideDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DsOverrideDialogBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.ds_override_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DsOverrideDialogBinding bind(@NonNull final View rootView) {
        // Gives a null argument a NullPointerException with the message rootView, even though the
        // parameter is marked @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not an EditText. The same object is
        // stored twice, so address == getRootView().
        final EditText view = (EditText) rootView;
        return new DsOverrideDialogBinding(view, view);
    }
}
