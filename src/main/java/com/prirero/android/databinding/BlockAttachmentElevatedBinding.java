/*
 * Wraps the block_attachment_elevated layout, whose root is a CardView with no child views bound.
 * The inflate overloads build that tree, and bind checks the root and wraps it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import androidx.cardview.widget.CardView;


public final class BlockAttachmentElevatedBinding {
  private final CardView rootView;

  private BlockAttachmentElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final CardView getRootLayout() {
    return rootView;
  }

  public static BlockAttachmentElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockAttachmentElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_attachment_elevated, parent, false);
    // The view is inflated unattached so bind receives the CardView root rather than the parent,
    // and a true attachToParent then requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockAttachmentElevatedBinding bind(View rootView) {
    // Nothing else rejects a null root. A root that is not an CardView fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockAttachmentElevatedBinding((CardView) rootView);
  }
}
