/*
 * Holds typed references to the views of the row_agenda_regular layout, whose root is a
 * FrameLayout. Callers get an instance from inflate, which builds the layout and then delegates to
 * bind, or call bind directly on a view that already contains this layout. bind looks up eleven
 * children by ID in a fixed order and stops at the first one missing, throwing with that ID's
 * resource name. The live_indicator child is wrapped in its own AgendaLiveIndicatorBinding. All
 * fields are final and are set once in the private constructor.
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

import com.google.android.flexbox.FlexboxLayout;
import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class RowAgendaRegularBinding {
  /**
   * The view that bind was given, returned by getRoot; the other view fields are found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final FlexboxLayout imagesLayout;

  /**
   * Holds the nested binding for the included live-indicator layout, not the raw View found under
   * live_indicator.
   */
  @NonNull
  public final AgendaLiveIndicatorBinding liveIndicator;

  @NonNull
  public final ImageView registeredCheck;

  @NonNull
  public final ConstraintLayout rowAgendaContainer;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View verticalLiveIndicator;

  private RowAgendaRegularBinding(@NonNull FrameLayout rootView, @NonNull TextView endTime,
      @NonNull View horizontalDivider, @NonNull FlexboxLayout imagesLayout,
      @NonNull AgendaLiveIndicatorBinding liveIndicator, @NonNull ImageView registeredCheck,
      @NonNull ConstraintLayout rowAgendaContainer, @NonNull TextView startTime,
      @NonNull TextView subtitle, @NonNull FlexboxLayout tagsLayout, @NonNull TextView title,
      @NonNull View verticalLiveIndicator) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.horizontalDivider = horizontalDivider;
    this.imagesLayout = imagesLayout;
    this.liveIndicator = liveIndicator;
    this.registeredCheck = registeredCheck;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.subtitle = subtitle;
    this.tagsLayout = tagsLayout;
    this.title = title;
    this.verticalLiveIndicator = verticalLiveIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaRegularBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from
    // it, while attachment is left to the explicit addView below; the root is therefore added at
    // most once.
    View root = inflater.inflate(R.layout.row_agenda_regular, parent, false);
    // Setting attachToParent to true requires a non-null parent, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaRegularBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the first missing view,
    // which the message below reports.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception after
    // it.
    missingId: {
      id = R.id.endTime;
      // If a view has this ID but is not a TextView, this cast throws ClassCastException instead
      // of the missing-view message.
      TextView endTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.imagesLayout;
      FlexboxLayout imagesLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.live_indicator;
      View liveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicator == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null.
      AgendaLiveIndicatorBinding binding_liveIndicator = AgendaLiveIndicatorBinding.bind(liveIndicator);

      id = R.id.registeredCheck;
      ImageView registeredCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registeredCheck == null) {
        break missingId;
      }

      id = R.id.rowAgendaContainer;
      ConstraintLayout rowAgendaContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowAgendaContainer == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verticalLiveIndicator;
      View verticalLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (verticalLiveIndicator == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new RowAgendaRegularBinding((FrameLayout) rootView, endTime, horizontalDivider,
          imagesLayout, binding_liveIndicator, registeredCheck, rowAgendaContainer, startTime,
          subtitle, tagsLayout, title, verticalLiveIndicator);
    }
    // Example: if every view up to imagesLayout is found but live_indicator is absent, id still
    // equals R.id.live_indicator. The message then ends with that ID's full resource name, of the
    // form package:id/live_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
