/*
 * Binds block_empty_state and exposes its ConstraintLayout root, an ImageView and a TextView as
 * typed fields. The inflate overloads create the view tree and pass its root to bind. bind looks
 * up the image first and then the text, and returns a binding only when both exist. Otherwise it
 * throws an exception naming the first missing one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class BlockEmptyStateBinding {
  private final ConstraintLayout rootView;

  public final ImageView emptyStateImage;

  public final TextView emptyStateText;

  private BlockEmptyStateBinding(ConstraintLayout rootView, ImageView emptyStateImage,
      TextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static BlockEmptyStateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockEmptyStateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so inflate returns its own root while using the parent's
    // layout params. It is then attached only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.block_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockEmptyStateBinding bind(View rootView) {
    int id;
    // id always holds the current lookup's id. If emptyStateImage is absent, the break leaves id
    // on it, and emptyStateText is never searched.
    missingId: {
      id = R.id.emptyStateImage;
      ImageView emptyStateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new BlockEmptyStateBinding((ConstraintLayout) rootView, emptyStateImage, emptyStateText);
    }
    // The message carries the full resource name from getResourceName, for example one ending in
    // id/emptyStateText when only the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
