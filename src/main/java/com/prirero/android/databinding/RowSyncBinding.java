/*
 * Binds an inflated row_sync layout to its divider, image and title children and exposes the
 * RelativeLayout root under two fields. The inflate methods inflate the layout, add it to the
 * parent only on request, then delegate to bind. bind stops at the first missing child and throws
 * with its resource name.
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


public final class RowSyncBinding {
  private final RelativeLayout rootView;

  public final View horizontalDivider;

  public final ImageView image;

  /**
   * Same instance as rootView; bind passes the cast root for both.
   */
  public final RelativeLayout relativeLayout;

  public final TextView title;

  private RowSyncBinding(RelativeLayout rootView, View horizontalDivider, ImageView image,
      RelativeLayout relativeLayout, TextView title) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.image = image;
    this.relativeLayout = relativeLayout;
    this.title = title;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static RowSyncBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends layout parameters during inflation with attach set to false; the view joins
   * it through addView only when attachToParent is true, which needs a non-null parent.
   */
  public static RowSyncBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSyncBinding bind(View rootView) {
    int id;
    missingId: {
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

      // The root cast above happens before title is found, so a non-RelativeLayout root throws
      // ClassCastException even if title is missing.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowSyncBinding(relativeLayout, horizontalDivider, image,
          relativeLayout, title);
    }
    // Names the child whose lookup triggered the break, using the last ID assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
