/*
 * Gives typed access to the six required child views of the row_session_master2 layout, whose root
 * is a RelativeLayout. Inflation builds the hierarchy and hands it to bind. bind checks each id in
 * turn and throws on the first absent one, so a returned instance never holds a null field.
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


public final class RowSessionMaster2Binding {
  private final RelativeLayout rootView;

  public final ImageView expander;

  public final TextView number;

  public final View separator;

  public final View sideBar;

  public final TextView start;

  public final TextView title;

  public final View getRoot() {
    return rootView;
  }

  private RowSessionMaster2Binding(RelativeLayout rootView, ImageView expander,
      TextView number, View separator, View sideBar,
      TextView start, TextView title) {
    this.rootView = rootView;
    this.expander = expander;
    this.number = number;
    this.separator = separator;
    this.sideBar = sideBar;
    this.start = start;
    this.title = title;
  }

  public final RelativeLayout getRootView() {
    return rootView;
  }

  public static RowSessionMaster2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater with attachToParent false, so it only shapes layout
   * parameters. The view is attached afterwards by addView, and a null parent with attachToParent
   * true throws NullPointerException there.
   */
  public static RowSessionMaster2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_session_master2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSessionMaster2Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.expander;
      ImageView expander = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expander == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // separator and sideBar are kept as plain View, so no cast runs and any view type with these
      // ids is accepted.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.side_bar;
      View sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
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

      // If the root is not a RelativeLayout, this cast throws ClassCastException, even though all
      // child lookups have already succeeded.
      return new RowSessionMaster2Binding((RelativeLayout) rootView, expander, number, separator,
          sideBar, start, title);
    }
    // id still holds the value set just before the failed lookup, so the message names the missing
    // view's resource. For example, it names side_bar when every earlier lookup succeeded but that
    // one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
