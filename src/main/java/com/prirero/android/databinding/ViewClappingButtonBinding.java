/*
 * Binds the view_clapping_button layout, whose only view is a MaterialButton root, so the binding
 * has no child fields and getRoot() returns the button. inflate produces the view unattached and
 * passes it to bind, which checks for null and casts.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.prirero.android.R;

public final class ViewClappingButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ViewClappingButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClappingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClappingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added to it after
    // inflation.
    View root = inflater.inflate(R.layout.view_clapping_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClappingButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top element must be a MaterialButton; any other root throws ClassCastException.
    return new ViewClappingButtonBinding((MaterialButton) rootView);
  }
}
