/*
 * Binds row_agenda_banner, whose FrameLayout root wraps a ConstraintLayout container with start
 * and end times, a title, an image and a live indicator. inflate builds the tree and passes its
 * root to bind, which searches beneath the root for each id in order and stops at the first one
 * missing. The live indicator is a nested layout, so bind finds its root view and wraps it in its
 * own AgendaLiveIndicatorBinding; callers reach its views through that binding rather than through
 * a View field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * A view binding class for the layout file R.layout.row_agenda_banner.
 */
public final class RowAgendaBannerBinding {
  /**
   * The root is a FrameLayout. rowAgendaContainer is a separate ConstraintLayout found inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView image;

  /**
   * Holds a binding for the included indicator layout, not a view; it is created in bind from the
   * view with id live_indicator.
   */
  @NonNull
  public final AgendaLiveIndicatorBinding liveIndicator;

  @NonNull
  public final ConstraintLayout rowAgendaContainer;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView title;

  private RowAgendaBannerBinding(@NonNull FrameLayout rootView, @NonNull TextView endTime,
      @NonNull ImageView image, @NonNull AgendaLiveIndicatorBinding liveIndicator,
      @NonNull ConstraintLayout rowAgendaContainer, @NonNull TextView startTime,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.image = image;
    this.liveIndicator = liveIndicator;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.title = title;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RowAgendaBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and only when requested, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_agenda_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.live_indicator;
      View liveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicator == null) {
        break missingId;
      }
      // Wrapped right after it is found and before startTime and title are searched, so whatever
      // the nested bind throws surfaces ahead of a later missing id.
      AgendaLiveIndicatorBinding binding_liveIndicator = AgendaLiveIndicatorBinding.bind(liveIndicator);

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeds, so a root of another type
      // fails with ClassCastException rather than the missing-id error.
      return new RowAgendaBannerBinding((FrameLayout) rootView, endTime, image,
          binding_liveIndicator, rowAgendaContainer, startTime, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
