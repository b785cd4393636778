/*
 * Binds the row_session_master layout, a LinearLayout root with five required children, to public
 * fields. The inflate overloads build the view tree and delegate to bind. bind looks up children
 * in a fixed order and throws NullPointerException naming the first missing id, so callers get
 * either a complete binding or an exception.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class RowSessionMasterBinding {
  /**
   * getRoot returns this object as a View, and getRootView returns the same object as a
   * LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView expander;

  public final ImageView imageArrow;

  public final View separator;

  public final TextView start;

  public final TextView title;

  public final View getRoot() {
    return rootView;
  }

  private RowSessionMasterBinding(LinearLayout rootView, ImageView expander,
      ImageView imageArrow, View separator, TextView start,
      TextView title) {
    this.rootView = rootView;
    this.expander = expander;
    this.imageArrow = imageArrow;
    this.separator = separator;
    this.start = start;
    this.title = title;
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  public static RowSessionMasterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView rather than by the inflater, so parent only provides layout
   * parameters during inflation. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  public static RowSessionMasterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_session_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSessionMasterBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id set to
    // the lookup that returned null.
    missingId: {
      id = R.id.expander;
      ImageView expander = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expander == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated or supplied root is not a
      // LinearLayout.
      return new RowSessionMasterBinding((LinearLayout) rootView, expander, imageArrow, separator,
          start, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
