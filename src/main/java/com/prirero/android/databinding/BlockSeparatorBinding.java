/*
 * Binds block_separator, whose only required child is vSeparator, held as a plain View. With a
 * single child, bind needs no labelled block: it throws at once when the child is missing and
 * otherwise casts the root to LinearLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class BlockSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vSeparator;

  /**
   * Private, so instances exist only after bind has found vSeparator.
   */
  private BlockSeparatorBinding(@NonNull LinearLayout rootView, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when asked, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.block_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSeparatorBinding bind(@NonNull View rootView) {
    int id = R.id.vSeparator;
    // Typed as View, so the lookup accepts whatever kind of view carries this id.
    View vSeparator = ViewBindings.findChildViewById(rootView, id);
    if (vSeparator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new BlockSeparatorBinding((LinearLayout) rootView, vSeparator);
  }
}
