/*
 * Binds an inflated row_text_api layout to typed fields for its body, image, subtitle and title
 * views. Either inflate method inflates the layout, attaches it only on request, and delegates to
 * bind. bind finds the children in field order and builds the binding once all are present.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Binding for row_text_api. All four children are required, and the root must be a
 * LinearLayout.
 */
public final class RowTextApiBinding {
  private final LinearLayout rootView;

  public final TextView body;

  public final ImageView imagePlace;

  public final TextView subtitle;

  public final TextView title;

  private RowTextApiBinding(LinearLayout rootView, TextView body, ImageView imagePlace,
      TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.imagePlace = imagePlace;
    this.subtitle = subtitle;
    this.title = title;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final LinearLayout getRootLayout() {
    return rootView;
  }

  public static RowTextApiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach stays false for the inflater so the parent only lends layout parameters; attachToParent
   * true with a null parent throws NullPointerException at addView.
   */
  public static RowTextApiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_text_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowTextApiBinding bind(View rootView) {
    // Holds the last ID tried, so a break reports the first child missing in the order body,
    // image_place, subtitle, title.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.image_place;
      // A view under this ID that is not an ImageView throws ClassCastException instead of the
      // missing-view error.
      ImageView imagePlace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePlace == null) {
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

      // The root is cast only after all children are found, so a wrong root class surfaces here.
      return new RowTextApiBinding((LinearLayout) rootView, body, imagePlace, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
