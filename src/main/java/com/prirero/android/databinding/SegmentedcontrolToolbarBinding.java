/*
 * Wraps the segmentedcontrol_toolbar layout, whose root is itself the segmented control: bind does
 * no ID lookup and stores the same LinearLayout in both rootView and segmentedControl. inflate
 * builds the view and passes it straight to bind, so the two fields always refer to one object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import android.widget.LinearLayout;


public final class SegmentedcontrolToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout segmentedControl;

  private SegmentedcontrolToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout segmentedControl) {
    this.rootView = rootView;
    this.segmentedControl = segmentedControl;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unapplied until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.segmentedcontrol_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedcontrolToolbarBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, so without this check a null root would be stored
    // silently in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root serves as the control; a root that is not a LinearLayout throws ClassCastException
    // here.
    LinearLayout segmentedControl = (LinearLayout) rootView;

    return new SegmentedcontrolToolbarBinding((LinearLayout) rootView, segmentedControl);
  }
}
