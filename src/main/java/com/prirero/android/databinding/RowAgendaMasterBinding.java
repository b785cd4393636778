/*
 * Binds row_agenda_master, a ConstraintLayout row with time, title and subtitle texts, an
 * expand/collapse icon, a progress bar, a list container, a live indicator and a set of track
 * borders, into one object with typed fields. inflate builds the tree from the layout and passes
 * its root to bind, or bind runs on an existing root. bind searches beneath the root for fifteen
 * ids in alphabetical order of field name and stops at the first one missing, so a built instance
 * has every field set. The live indicator is a nested layout and is wrapped in its own binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;


/**
 * A view binding class for the layout file R.layout.row_agenda_master.
 */
public final class RowAgendaMasterBinding {
  /**
   * The root is a ConstraintLayout. rowAgendaContainer, list and the track borders are all found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier, a virtual helper that positions itself at the edge of the views it
   * references; it draws nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView expandCollapse;

  /**
   * Typed as plain View, like the track borders, so only View methods such as visibility or
   * background are available without a cast.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final View leftTrackBorder;

  @NonNull
  public final LinearLayout list;

  /**
   * Holds the nested binding for the indicator layout, built in bind from the view with id
   * live_indicator.
   */
  @NonNull
  public final AgendaLiveIndicatorBinding liveIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View rightTrackBorder;

  @NonNull
  public final ConstraintLayout rowAgendaContainer;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topTrackBorder;

  /**
   * A ConstraintLayout Group, which applies its visibility and elevation to every view it
   * references, so toggling it changes those views together.
   */
  @NonNull
  public final Group trackBorderGroup;

  /**
   * Private; bind is the only caller, so every argument here has already passed its null check.
   */
  private RowAgendaMasterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView endTime, @NonNull ImageView expandCollapse,
      @NonNull View horizontalDivider, @NonNull View leftTrackBorder, @NonNull LinearLayout list,
      @NonNull AgendaLiveIndicatorBinding liveIndicator, @NonNull ProgressBar progressBar,
      @NonNull View rightTrackBorder, @NonNull ConstraintLayout rowAgendaContainer,
      @NonNull TextView startTime, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull View topTrackBorder, @NonNull Group trackBorderGroup) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.endTime = endTime;
    this.expandCollapse = expandCollapse;
    this.horizontalDivider = horizontalDivider;
    this.leftTrackBorder = leftTrackBorder;
    this.list = list;
    this.liveIndicator = liveIndicator;
    this.progressBar = progressBar;
    this.rightTrackBorder = rightTrackBorder;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.subtitle = subtitle;
    this.title = title;
    this.topTrackBorder = topTrackBorder;
    this.trackBorderGroup = trackBorderGroup;
  }

  @NonNull
  public final View getRoot() {
    // Returns the same object as getRootView, typed as View for code that works with any binding.
    return getRootView();
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RowAgendaMasterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not build layout params for the root from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only supplies layout params, and when attachToParent is true
    // it must be non-null for addView.
    View root = inflater.inflate(R.layout.row_agenda_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaMasterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical field order; if several ids are missing, the earliest in this
      // order is the one reported, for example barrier before title.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.expandCollapse;
      ImageView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.leftTrackBorder;
      View leftTrackBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftTrackBorder == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.live_indicator;
      View liveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicator == null) {
        break missingId;
      }
      // Bound before progressBar and the later ids are searched, so any failure in the nested bind
      // surfaces ahead of a later missing id.
      AgendaLiveIndicatorBinding binding_liveIndicator = AgendaLiveIndicatorBinding.bind(liveIndicator);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rightTrackBorder;
      View rightTrackBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightTrackBorder == null) {
        break missingId;
      }

      id = R.id.rowAgendaContainer;
      ConstraintLayout rowAgendaContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowAgendaContainer == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topTrackBorder;
      View topTrackBorder = ViewBindings.findChildViewById(rootView, id);
      if (topTrackBorder == null) {
        break missingId;
      }

      id = R.id.trackBorderGroup;
      Group trackBorderGroup = ViewBindings.findChildViewById(rootView, id);
      if (trackBorderGroup == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-id error.
      return new RowAgendaMasterBinding((ConstraintLayout) rootView, barrier, endTime,
          expandCollapse, horizontalDivider, leftTrackBorder, list, binding_liveIndicator,
          progressBar, rightTrackBorder, rowAgendaContainer, startTime, subtitle, title,
          topTrackBorder, trackBorderGroup);
    }
    // Example: if every view exists except subtitle, id holds R.id.subtitle when the block is left
    // and the exception reads "Missing required view with ID: <package>:id/subtitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
