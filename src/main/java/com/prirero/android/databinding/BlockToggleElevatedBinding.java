/*
 * Binds the block_toggle_elevated layout, whose only checked part is a CardView root; no child
 * views are looked up, so bind just checks the root for null and casts it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.cardview.widget.CardView;


/**
 * Binding for block_toggle_elevated. It exposes only its CardView root and requires no child
 * ids.
 */
public final class BlockToggleElevatedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private BlockToggleElevatedBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockToggleElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockToggleElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, and the parent only supplies layout params. When
    // attachToParent is true, addView throws if the parent is null.
    View root = inflater.inflate(R.layout.block_toggle_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockToggleElevatedBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would pass through the cast
    // into the binding; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockToggleElevatedBinding((CardView) rootView);
  }
}
