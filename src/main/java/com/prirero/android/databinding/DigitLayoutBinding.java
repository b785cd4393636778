/*
 * Binds the digit_layout layout, whose LinearLayout root holds six EditText fields digit0 to
 * digit5 and a further EditText, hiddenDigitText. The inflate overloads build the tree and hand it
 * to bind. bind looks up the six digits, takes the root as digitViewLayout, then looks up
 * hiddenDigitText, throwing a NullPointerException naming the first missing id. The resulting
 * holder exposes the root twice, as rootView and as digitViewLayout, both referring to the same
 * object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class DigitLayoutBinding {
    private final LinearLayout rootView;

    /**
     * digit0 to digit5 are six independent fields, each found by its own id. Nothing in this class
     * links their contents to each other or to hiddenDigitText.
     */
    public final EditText digit0;

    public final EditText digit1;

    public final EditText digit2;

    public final EditText digit3;

    public final EditText digit4;

    public final EditText digit5;

    /**
     * Refers to the same LinearLayout as rootView, not a child of it.
     */
    public final LinearLayout digitViewLayout;

    public final EditText hiddenDigitText;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private DigitLayoutBinding(final LinearLayout rootView, final EditText digit0,
            final EditText digit1, final EditText digit2, final EditText digit3,
            final EditText digit4, final EditText digit5, final LinearLayout digitViewLayout,
            final EditText hiddenDigitText) {
        this.rootView = rootView;
        this.digit0 = digit0;
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.digit5 = digit5;
        this.digitViewLayout = digitViewLayout;
        this.hiddenDigitText = hiddenDigitText;
    }

    @NonNull
    public final LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static DigitLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DigitLayoutBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params for the root.
        // Attaching is done by addView, which fails on a null parent if attachToParent is true.
        final View root = inflater.inflate(R.layout.digit_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DigitLayoutBinding bind(@NonNull final View rootView) {
        int id;
        // Digits are resolved in index order, so if digit2 and digit4 are both missing the error
        // names digit2.
        missingId: {
            id = R.id.digit0;
            final EditText digit0 = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (digit0 == null) {
                break missingId;
            }
            id = R.id.digit1;
            final EditText digit1 = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (digit1 == null) {
                break missingId;
            }
            id = R.id.digit2;
            final EditText digit2 = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (digit2 == null) {
                break missingId;
            }
            id = R.id.digit3;
            final EditText digit3 = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (digit3 == null) {
                break missingId;
            }
            id = R.id.digit4;
            final EditText digit4 = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (digit4 == null) {
                break missingId;
            }
            id = R.id.digit5;
            final EditText digit5 = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (digit5 == null) {
                break missingId;
            }
            // The root layout itself is digitViewLayout.
            final LinearLayout digitViewLayout = (LinearLayout) rootView;
            // The root cast above runs before this lookup, so a root that is not a LinearLayout
            // throws ClassCastException even when hiddenDigitText is also missing.
            id = R.id.hiddenDigitText;
            final EditText hiddenDigitText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (hiddenDigitText == null) {
                break missingId;
            }
            // digitViewLayout is passed for both the root and the digitViewLayout parameter, so
            // getRootView() and digitViewLayout return one object.
            return new DigitLayoutBinding(digitViewLayout, digit0, digit1, digit2, digit3,
                    digit4, digit5, digitViewLayout, hiddenDigitText);
        }
        // Only reachable by a break, which happens only for the seven id lookups. The root itself
        // never produces this message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
