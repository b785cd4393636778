/*
 * Binds the edit_app_lock_dialog layout to typed references for its password rows, subtitle and
 * two buttons, with a ScrollView root. The inflate overloads inflate the layout, optionally attach
 * it, and pass the root to bind. bind resolves nine children by id in a fixed order. It builds the
 * holder only when all nine are present; the first absent id ends the lookup with a
 * NullPointerException naming it. Each row's edit text and its TextInputLayout are looked up
 * separately, so the holder gives direct access to both the typed text and the layout that wraps
 * it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;


/**
 * Holds the old, new and confirm password rows of edit_app_lock_dialog, plus ok, cancel and a
 * subtitle. Each row is a TextInputEditText with a TextInputLayout, and the root is a ScrollView.
 */
public final class EditAppLockDialogBinding {
    /**
     * Typed as ScrollView, so getRootView exposes the scroll container and getRoot returns the
     * same object as a plain View.
     */
    private final ScrollView rootView;

    public final Button cancel;

    public final TextView editLockSubtitle;

    /**
     * Each password row gives two fields, the edit text and its TextInputLayout. They are found by
     * separate ids, and nothing here checks that the edit text sits inside the layout with the
     * matching name.
     */
    public final TextInputEditText newPasswordConfirmTextInputEditText;

    public final TextInputLayout newPasswordConfirmTextInputLayout;

    public final TextInputEditText newPasswordTextInputEditText;

    public final TextInputLayout newPasswordTextInputLayout;

    public final Button ok;

    public final TextInputEditText oldPasswordTextInputEditText;

    public final TextInputLayout oldPasswordTextInputLayout;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private EditAppLockDialogBinding(final ScrollView rootView, final Button cancel,
            final TextView editLockSubtitle,
            final TextInputEditText newPasswordConfirmTextInputEditText,
            final TextInputLayout newPasswordConfirmTextInputLayout,
            final TextInputEditText newPasswordTextInputEditText,
            final TextInputLayout newPasswordTextInputLayout, final Button ok,
            final TextInputEditText oldPasswordTextInputEditText,
            final TextInputLayout oldPasswordTextInputLayout) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.editLockSubtitle = editLockSubtitle;
        this.newPasswordConfirmTextInputEditText = newPasswordConfirmTextInputEditText;
        this.newPasswordConfirmTextInputLayout = newPasswordConfirmTextInputLayout;
        this.newPasswordTextInputEditText = newPasswordTextInputEditText;
        this.newPasswordTextInputLayout = newPasswordTextInputLayout;
        this.ok = ok;
        this.oldPasswordTextInputEditText = oldPasswordTextInputEditText;
        this.oldPasswordTextInputLayout = oldPasswordTextInputLayout;
    }

    @NonNull
    public final ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static EditAppLockDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditAppLockDialogBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params for the ScrollView root without attaching it.
        // Attachment happens below only when requested, and a null parent then throws at addView.
        final View root = inflater.inflate(R.layout.edit_app_lock_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditAppLockDialogBinding bind(@NonNull final View rootView) {
        int id;
        // Lookup order is cancel, edit_lock_subtitle, the confirm row's edit text then layout, the
        // new row's edit text then layout, ok, then the old row's edit text then layout. So with
        // both ok and the old password row missing, the error names ok.
        missingId: {
            id = R.id.cancel;
            final Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.edit_lock_subtitle;
            final TextView editLockSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editLockSubtitle == null) {
                break missingId;
            }
            id = R.id.newPasswordConfirmTextInputEditText;
            // TextInputEditText and TextInputLayout come from the Material components library. A
            // view with this id of another class fails the cast with ClassCastException before the
            // null check runs.
            final TextInputEditText newPasswordConfirmTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (newPasswordConfirmTextInputEditText == null) {
                break missingId;
            }
            id = R.id.newPasswordConfirmTextInputLayout;
            final TextInputLayout newPasswordConfirmTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (newPasswordConfirmTextInputLayout == null) {
                break missingId;
            }
            id = R.id.newPasswordTextInputEditText;
            final TextInputEditText newPasswordTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (newPasswordTextInputEditText == null) {
                break missingId;
            }
            id = R.id.newPasswordTextInputLayout;
            final TextInputLayout newPasswordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (newPasswordTextInputLayout == null) {
                break missingId;
            }
            id = R.id.ok;
            final Button ok = (Button) ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }
            id = R.id.oldPasswordTextInputEditText;
            final TextInputEditText oldPasswordTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (oldPasswordTextInputEditText == null) {
                break missingId;
            }
            id = R.id.oldPasswordTextInputLayout;
            // This is the last lookup. Once it passes, all nine required children have been found.
            final TextInputLayout oldPasswordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (oldPasswordTextInputLayout == null) {
                break missingId;
            }
            // The root is cast to ScrollView here, so a layout whose root is another type throws
            // ClassCastException after every child lookup has already succeeded.
            return new EditAppLockDialogBinding((ScrollView) rootView, cancel, editLockSubtitle,
                    newPasswordConfirmTextInputEditText, newPasswordConfirmTextInputLayout,
                    newPasswordTextInputEditText, newPasswordTextInputLayout, ok,
                    oldPasswordTextInputEditText, oldPasswordTextInputLayout);
        }
        // Reached only through a break, with id still naming the view not found. getResourceName
        // renders it in the form package:id/ok.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
