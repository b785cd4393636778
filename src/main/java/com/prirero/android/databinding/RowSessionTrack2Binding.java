/*
 * Exposes the nine required children of the row_session_track2 layout, rooted in a RelativeLayout,
 * as typed public fields. inflate creates the tree and calls bind, and bind can also be called
 * directly on a view the caller already has. bind resolves ids one by one and stops on the first
 * null, so every returned instance has all fields set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class RowSessionTrack2Binding {
  /**
   * Kept with its concrete type so getRootView returns a RelativeLayout. getRoot hands back the
   * same reference as a View.
   */
  private final RelativeLayout rootView;

  public final ImageView checkmark;

  public final TextView end;

  /**
   * The layout_hours view must be a LinearLayout, otherwise the cast in bind throws
   * ClassCastException.
   */
  public final LinearLayout layoutHours;

  public final View separator;

  public final View sideBar;

  public final TextView start;

  public final TextView subtitle;

  public final TextView tag;

  public final TextView title;

  public final View getRoot() {
    return rootView;
  }

  private RowSessionTrack2Binding(RelativeLayout rootView, ImageView checkmark, TextView end,
      LinearLayout layoutHours, View separator, View sideBar, TextView start, TextView subtitle,
      TextView tag, TextView title) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.end = end;
    this.layoutHours = layoutHours;
    this.separator = separator;
    this.sideBar = sideBar;
    this.start = start;
    this.subtitle = subtitle;
    this.tag = tag;
    this.title = title;
  }

  public final RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  public static RowSessionTrack2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is set and {@code parent} is null.
   */
  public static RowSessionTrack2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent goes to the inflater with attachToParent false, so the row gets matching layout
    // parameters without being added. addView then attaches it only when requested, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.row_session_track2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View} to a new instance of the {@link  RowSessionTrack2Binding} class.
   * Throws a {@link NullPointerException} if any required views are not found.
   */
  public static RowSessionTrack2Binding bind(View rootView) {
    int id;
    // Lookup order decides which view is reported when several are missing. For example, with
    // layout_hours and title both absent, bind stops at layout_hours and names it.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.layout_hours;
      LinearLayout layoutHours = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHours == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.side_bar;
      // Like separator, the side bar is held as a plain View with no cast, so its type is not
      // checked.
      View sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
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

      return new RowSessionTrack2Binding((RelativeLayout) rootView, checkmark, end, layoutHours,
          separator, sideBar, start, subtitle, tag, title);
    }
    // Converting the failing id to its resource name gives a message that identifies which
    // required view the layout lacks, not just a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
