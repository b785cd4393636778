/*
 * Wraps the autocomplete_row_dark layout so callers reach its root ConstraintLayout, its icon
 * ImageView and its text TextView as typed fields instead of looking them up by id. Either inflate
 * overload builds the view tree and hands its root to bind. bind resolves both children once, and
 * the returned object keeps those references.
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


public final class AutocompleteRowDarkBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  public final TextView text;

  private AutocompleteRowDarkBinding(ConstraintLayout rootView, ImageView icon, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static AutocompleteRowDarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AutocompleteRowDarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the new row itself rather than the
    // parent, while still applying the parent's layout params. Attaching afterwards means bind
    // always receives the row root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.autocomplete_row_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutocompleteRowDarkBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the first child not found;
    // for example, a missing icon stops the checks before text is searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new AutocompleteRowDarkBinding((ConstraintLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
