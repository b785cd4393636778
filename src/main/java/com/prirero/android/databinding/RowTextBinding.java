/*
 * Binds an inflated row_text layout to its arrow image and title children under a RelativeLayout
 * root. The inflate methods inflate the layout, optionally attach it, then delegate to bind, which
 * throws naming the first missing child.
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


public final class RowTextBinding {
  private final RelativeLayout rootView;

  public final ImageView imageArrow;

  public final TextView title;

  private RowTextBinding(RelativeLayout rootView, ImageView imageArrow, TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.title = title;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public static RowTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends layout parameters during inflation; addView runs only when attachToParent is
   * true, and then needs a non-null parent.
   */
  public static RowTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowTextBinding bind(View rootView) {
    int id;
    // image_arrow is checked before title, so if both are missing the message names image_arrow.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new RowTextBinding((RelativeLayout) rootView, imageArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
