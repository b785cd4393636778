/*
 * Wraps row_banner, whose root is itself the ViewFlipper. bind therefore does no child lookup and
 * stores the same object in both rootView and flipper.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;

public final class RowBannerBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ViewFlipper flipper;

  private RowBannerBinding(@NonNull ViewFlipper rootView, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.flipper = flipper;
  }

  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBannerBinding bind(@NonNull View rootView) {
    // bind fails in two ways: a null root throws with the message rootView, and a root that is not
    // a ViewFlipper fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewFlipper view = (ViewFlipper) rootView;
    // The same instance is passed twice, so getRoot() and flipper are identical references.
    return new RowBannerBinding(view, view);
  }
}
