/*
 * Wraps the block_list_row_elevated layout, whose root is a CardView, and exposes no children.
 * inflate creates the layout and bind checks the root for null and casts it. Any CardView root
 * binds, whatever it contains.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;


public final class BlockListRowElevatedBinding {
  @NonNull
  private final CardView rootView;

  private BlockListRowElevatedBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, so the card itself comes back and can be
    // cast in bind.
    View root = inflater.inflate(R.layout.block_list_row_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListRowElevatedBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged, so this check stops a binding with a null
    // root from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only remaining check and throws ClassCastException for a root that is not a
    // CardView.
    return new BlockListRowElevatedBinding((CardView) rootView);
  }
}
