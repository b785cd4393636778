/*
 * Binds an inflated row_spotman_item layout to typed fields for its badge, divider, image,
 * subtitle and title children, plus the root itself. The inflate methods inflate the layout and
 * pass the result to bind. bind looks up each child by ID and stops at the first one not found,
 * throwing with that child's resource name. rootView and relativeLayout receive the same
 * RelativeLayout instance, so they refer to one view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBindings;


public final class RowSpotmanItemBinding {
  private final RelativeLayout rootView;

  public final TextView badge;

  public final View horizontalDivider;

  public final ImageView image;

  /**
   * Same object as rootView and getRootLayout(), not a separate child looked up by ID.
   */
  public final RelativeLayout relativeLayout;

  public final TextView subtitle;

  public final TextView title;

  private RowSpotmanItemBinding(RelativeLayout rootView, TextView badge, View horizontalDivider,
      ImageView image, RelativeLayout relativeLayout, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.horizontalDivider = horizontalDivider;
    this.image = image;
    this.relativeLayout = relativeLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static RowSpotmanItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only controls the explicit addView; with it true and a null parent, addView
   * throws NullPointerException.
   */
  public static RowSpotmanItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_spotman_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root view itself is exposed as relativeLayout
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // The root cast above runs before subtitle and title are looked up, so a root of the wrong
      // class throws ClassCastException even when a later child is also missing.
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

      // relativeLayout is passed twice, once as the root and once for the relativeLayout field.
      return new RowSpotmanItemBinding(relativeLayout, badge, horizontalDivider, image,
          relativeLayout, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
