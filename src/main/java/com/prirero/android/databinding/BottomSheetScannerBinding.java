/*
 * Binds the bottom_sheet_scanner layout: a ConstraintLayout root that holds a nested scroll view,
 * a close button, a header frame, a fragment container and a top line view. inflate builds the
 * tree and passes it to bind. bind casts the root, looks up the five children by id and returns
 * them together, or throws naming the first id that is absent. The root appears twice in the
 * result, as the private root and as bottomSheetFrame.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;


/**
 * Binding for bottom_sheet_scanner. The ConstraintLayout root must contain a header, a close
 * button, a top line, a nested scroll view and a fragment host.
 */
public final class BottomSheetScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view; bind fills it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout bottomSheetFrame;

  @NonNull
  public final NestedScrollView bottomSheetNestedScrollView;

  @NonNull
  public final ImageButton closeSheetButton;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FragmentContainerView nav;

  @NonNull
  public final View topLineView;

  private BottomSheetScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetFrame,
      @NonNull NestedScrollView bottomSheetNestedScrollView, @NonNull ImageButton closeSheetButton,
      @NonNull FrameLayout header, @NonNull FragmentContainerView nav, @NonNull View topLineView) {
    this.rootView = rootView;
    this.bottomSheetFrame = bottomSheetFrame;
    this.bottomSheetNestedScrollView = bottomSheetNestedScrollView;
    this.closeSheetButton = closeSheetButton;
    this.header = header;
    this.nav = nav;
    this.topLineView = topLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent.
    // Attaching happens only in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetScannerBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when children are missing, and no missing-id message is produced.
    ConstraintLayout bottomSheetFrame = (ConstraintLayout) rootView;

    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The order of checks decides the error: if both the scroll view and the nav container are
      // gone, the message names bottomSheetNestedScrollView because it is checked first.
      NestedScrollView bottomSheetNestedScrollView = ViewBindings.findChildViewById(rootView, R.id.bottomSheetNestedScrollView);
      if (bottomSheetNestedScrollView == null) {
        id = R.id.bottomSheetNestedScrollView;
        break missingId;
      }
      ImageButton closeSheetButton = ViewBindings.findChildViewById(rootView, R.id.closeSheetButton);
      if (closeSheetButton == null) {
        id = R.id.closeSheetButton;
        break missingId;
      }
      FrameLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      FragmentContainerView nav = ViewBindings.findChildViewById(rootView, R.id.nav);
      if (nav == null) {
        id = R.id.nav;
        break missingId;
      }
      View topLineView = ViewBindings.findChildViewById(rootView, R.id.topLineView);
      if (topLineView == null) {
        id = R.id.topLineView;
        break missingId;
      }
      return new BottomSheetScannerBinding((ConstraintLayout) rootView, bottomSheetFrame,
          bottomSheetNestedScrollView, closeSheetButton, header, nav, topLineView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry, so
    // the thrown message ends with, for example, id/closeSheetButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
