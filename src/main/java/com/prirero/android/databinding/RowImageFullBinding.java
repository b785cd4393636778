/*
 * Binds the row_image_full layout, whose root view is itself the image, so no child views are
 * looked up. inflate creates the view and bind wraps it; rootView and image end up holding the
 * same ImageView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;

public final class RowImageFullBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private RowImageFullBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    public final ImageView getRootView() {
        return rootView;
    }

    @NonNull
    public static RowImageFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowImageFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; otherwise parent only supplies layout params.
        View root = inflater.inflate(R.layout.row_image_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowImageFullBinding bind(@NonNull View rootView) {
        // With no lookup to fail and report a missing id, a null root is rejected here with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The image is the root itself, so image and getRootView() return the same object; a root
        // that is not an ImageView throws ClassCastException.
        ImageView image = (ImageView) rootView;

        return new RowImageFullBinding((ImageView) rootView, image);
    }
}
