/*
 * Binds R.layout.horizontal_line, whose root view is itself the line, so bind performs no lookups
 * and can only fail when handed null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;

public final class HorizontalLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final View horizontalLine;

  private HorizontalLineBinding(@NonNull View rootView, @NonNull View horizontalLine) {
    this.rootView = rootView;
    this.horizontalLine = horizontalLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached, and the caller adds getRoot itself.
    View root = inflater.inflate(R.layout.horizontal_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalLineBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. The message names the parameter rather than a resource
    // id, since no id is involved.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View horizontalLine = rootView;

    return new HorizontalLineBinding(rootView, horizontalLine);
  }
}
