/*
 * Binds an inflated row_spotman_section_header layout to its single title child. Its LinearLayout
 * root is exposed both as rootView and as linearLayout2. The inflate methods inflate the layout
 * and pass it to bind, which throws naming the title ID if that child is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirero.android.R;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;


public final class RowSpotmanSectionHeaderBinding {
  private final LinearLayout rootView;

  public final LinearLayout linearLayout2;

  public final TextView title;

  private RowSpotmanSectionHeaderBinding(LinearLayout rootView,
      LinearLayout linearLayout2, TextView title) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.title = title;
  }

  public final View getRoot() {
    return getRootLayout();
  }

  public final LinearLayout getRootLayout() {
    return rootView;
  }

  public static RowSpotmanSectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSpotmanSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_spotman_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanSectionHeaderBinding bind(View rootView) {
    int id;
    // The root cast comes first, so a root that is not a LinearLayout fails with
    // ClassCastException before title is looked up.
    missingId: {
      // The root view itself is exposed as linearLayout2
      LinearLayout linearLayout2 = (LinearLayout) rootView;

      // title is the only child looked up, so it is the only name the exception can report.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // linearLayout2 fills both the root and the linearLayout2 field, so both refer to one view.
      return new RowSpotmanSectionHeaderBinding(linearLayout2, linearLayout2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
