/*
 * Binds the row_video_call_single layout: a ConstraintLayout root with two FrameLayouts and two
 * TextViews. inflate builds the views and always passes them to bind, which looks up the four
 * children in the order active, name, short_name, video_container. A binding is returned only when
 * all four are found; otherwise a NullPointerException names the first missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class RowVideoCallSingleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout active;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Private; bind is its only caller, so each field here has already passed a null check.
   */
  private RowVideoCallSingleBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout active,
      @NonNull TextView name, @NonNull TextView shortName,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.active = active;
    this.name = name;
    this.shortName = shortName;
    this.videoContainer = videoContainer;
  }

  /**
   * Same object as getRootView, returned as a View.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RowVideoCallSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoCallSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root itself; attaching, when requested, is
    // done just below.
    View root = inflater.inflate(R.layout.row_video_call_single, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoCallSingleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID and ends in the exception below.
    int id;
    missingId: {
      id = R.id.active;
      FrameLayout active = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (active == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shortName == null) {
        break missingId;
      }

      // A view found under one of these IDs but of another class, for example a TextView under
      // video_container, fails its cast with ClassCastException instead of producing the
      // missing-view message.
      id = R.id.video_container;
      FrameLayout videoContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast is reached only after all four children are
      // present.
      return new RowVideoCallSingleBinding((ConstraintLayout) rootView, active, name, shortName,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
