/*
 * Wraps the row_session_regular layout, a RelativeLayout root with seven required children, in an
 * object that exposes them as public final fields. inflate creates the views and passes the root
 * to bind. bind finds each child by id in declaration order, then either builds the binding or
 * throws NullPointerException naming the first child it could not find.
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


public final class RowSessionRegularBinding {
  /**
   * Root of the hierarchy, returned as a View by getRoot and as a RelativeLayout by getRootView.
   */
  private final RelativeLayout rootView;

  public final ImageView imageArrow;

  public final ImageView imageOrangeCheck;

  public final View separator;

  public final TextView start;

  public final TextView subtitle;

  public final TextView tag;

  public final TextView title;

  public final View getRoot() {
    return rootView;
  }

  private RowSessionRegularBinding(RelativeLayout rootView,
      ImageView imageArrow, ImageView imageOrangeCheck,
      View separator, TextView start, TextView subtitle,
      TextView tag, TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageOrangeCheck = imageOrangeCheck;
    this.separator = separator;
    this.start = start;
    this.subtitle = subtitle;
    this.tag = tag;
    this.title = title;
  }

  public final RelativeLayout getRootView() {
    return rootView;
  }

  public static RowSessionRegularBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, and parent only informs layout parameters. A true
   * attachToParent with a null parent throws NullPointerException at addView.
   */
  public static RowSessionRegularBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_session_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSessionRegularBinding bind(View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it names the failed view. When all
    // views are found, control reaches the return and the throw below never runs.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_orange_check;
      ImageView imageOrangeCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOrangeCheck == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separator is accepted as any View, so unlike the image and text lookups it cannot fail
      // on type.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even though every child was
      // found.
      return new RowSessionRegularBinding((RelativeLayout) rootView, imageArrow, imageOrangeCheck,
          separator, start, subtitle, tag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
