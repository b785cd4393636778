/*
 * Inflates or wraps the block_slider_elevated layout and hands it back as a typed ConstraintLayout
 * root. Both inflate overloads end in bind, which only checks the root for null before casting it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;


/**
 * Binding for block_slider_elevated. The root is a ConstraintLayout and no children are bound.
 */
public final class BlockSliderElevatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BlockSliderElevatedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSliderElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSliderElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for layout params and added only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.block_slider_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSliderElevatedBinding bind(@NonNull View rootView) {
    // The only check made here, because there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is any other type.
    return new BlockSliderElevatedBinding((ConstraintLayout) rootView);
  }
}
