/*
 * Binds block_meeting: a CardView root that contains a ConstraintLayout with a Barrier and text
 * views for title, date, time and location. It also holds a LinearLayout on the right and a status
 * ImageView. inflate builds the view tree and passes its root to bind. bind looks up eight
 * children by ID in a fixed order and casts the root itself as rootCardView partway through. The
 * private constructor runs only when every view was found. The first missing ID ends in
 * NullPointerException, and a wrong type for any looked-up view or the root ends in
 * ClassCastException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class BlockMeetingBinding {
  /**
   * The same object as rootCardView, since both come from casting the view passed to bind. getRoot
   * and getRootLayout return it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as Barrier. The lookup cast throws ClassCastException if the view with barrier_1
   * has another type.
   */
  @NonNull
  public final Barrier barrier1;

  /**
   * Located by R.id.blockMeetingLayout and cast to ConstraintLayout. A Barrier only positions
   * views when its parent is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout blockMeetingLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  /**
   * Not looked up by ID but taken from the root cast in bind. It duplicates rootView under a
   * second name.
   */
  @NonNull
  public final CardView rootCardView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  private BlockMeetingBinding(@NonNull CardView rootView,
      @NonNull Barrier barrier1,
      @NonNull ConstraintLayout blockMeetingLayout, @NonNull TextView dateTextView,
      @NonNull TextView locationTextView, @NonNull LinearLayout rightLinearLayout,
      @NonNull CardView rootCardView,
      @NonNull ImageView statusImageView,
      @NonNull TextView timeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.blockMeetingLayout = blockMeetingLayout;
    this.dateTextView = dateTextView;
    this.locationTextView = locationTextView;
    this.rightLinearLayout = rightLinearLayout;
    this.rootCardView = rootCardView;
    this.statusImageView = statusImageView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching here would make the inflater return
    // the parent, and bind's CardView cast would then fail.
    View root = inflater.inflate(R.layout.block_meeting, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockMeetingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run barrier, layout, date, location, right layout, then status, time and title. If
      // date and title are both missing, the message names dateTextView and the later IDs are
      // never searched.
      id = R.id.barrier_1;
      Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.blockMeetingLayout;
      ConstraintLayout blockMeetingLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockMeetingLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      // The root view is itself the card.
      CardView rootCardView =
          (CardView) rootView;

      id = R.id.statusImageView;
      ImageView statusImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. Both arguments refer to the same card.
      return new BlockMeetingBinding((CardView) rootView, barrier1,
          blockMeetingLayout, dateTextView, locationTextView, rightLinearLayout, rootCardView,
          statusImageView, timeTextView, titleTextView);
    }
    // id holds the ID set just before the failed lookup. rootCardView never changes it because
    // that step does no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
