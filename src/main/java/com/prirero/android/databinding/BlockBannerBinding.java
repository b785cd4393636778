/*
 * Gives typed access to the RelativeLayout root of block_banner, with no children bound. inflate
 * builds the tree, and bind rejects a null root before wrapping it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirero.android.R;

public final class BlockBannerBinding {
  private final RelativeLayout rootView;

  private BlockBannerBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static BlockBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_banner, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockBannerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    return new BlockBannerBinding((RelativeLayout) rootView);
  }
}
