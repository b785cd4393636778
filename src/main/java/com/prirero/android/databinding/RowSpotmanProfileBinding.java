/*
 * Binds an inflated row_spotman_profile layout under a RelativeLayout root to its background
 * image, overlay, image, subtitle and title children. Unlike the new-profile row it has no
 * container field, so the root is reached only through getRoot or getRootLayout. Each inflate
 * method inflates the layout and delegates to bind. bind checks every child in field order and
 * throws with the first missing child's resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class RowSpotmanProfileBinding {
  /**
   * Reached through getRootLayout, or through getRoot typed as plain View.
   */
  private final RelativeLayout rootView;

  public final ImageView backgroundImage;

  public final View backgroundOverlay;

  public final ImageView image;

  public final TextView subtitle;

  public final TextView title;

  private RowSpotmanProfileBinding(RelativeLayout rootView, ImageView backgroundImage,
      View backgroundOverlay, ImageView image, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static RowSpotmanProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is false during inflation, so the parent only lends layout parameters; addView runs
   * only when attachToParent is true, and a null parent then throws NullPointerException.
   */
  public static RowSpotmanProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_spotman_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanProfileBinding bind(View rootView) {
    // Set before each lookup so that the code after the labeled block reports which child was
    // missing.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.image;
      // Any view under this ID that is not a ImageView throws ClassCastException instead of the
      // missing-view error.
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new RowSpotmanProfileBinding((RelativeLayout) rootView, backgroundImage,
          backgroundOverlay, image, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
