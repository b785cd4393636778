/*
 * Wraps the fragment_agenda_nav layout, whose root is a SwipeRefreshLayout, exposing that root and
 * nine child views as typed fields. inflate builds the view tree and hands it to bind, and bind
 * alone can also wrap an existing tree. bind resolves the children in a fixed order and throws on
 * the first one missing, so a returned binding has no null field. The root appears twice, as
 * rootView and as swipeRefreshLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prirero.android.R;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;


public final class FragmentAgendaNavBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout agendaCL;

  @NonNull
  public final Chip appliedFiltersChip;

  @NonNull
  public final FrameLayout flCalendar;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView newContentBanner;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final TextView offlineBanner;

  @NonNull
  public final ViewPager sessionsPager;

  /**
   * Same object as rootView; bind casts the one root for both fields.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentAgendaNavBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout agendaCL, @NonNull Chip appliedFiltersChip,
      @NonNull FrameLayout flCalendar, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView newContentBanner, @NonNull TextView noDataDescription,
      @NonNull ImageView noDataImage, @NonNull TextView offlineBanner,
      @NonNull ViewPager sessionsPager, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.agendaCL = agendaCL;
    this.appliedFiltersChip = appliedFiltersChip;
    this.flCalendar = flCalendar;
    this.loadingProgressBar = loadingProgressBar;
    this.newContentBanner = newContentBanner;
    this.noDataDescription = noDataDescription;
    this.noDataImage = noDataImage;
    this.offlineBanner = offlineBanner;
    this.sessionsPager = sessionsPager;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Returns the same object as getRootLayout, widened to View for callers that need no
   * SwipeRefreshLayout methods.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final SwipeRefreshLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater: parent only supplies layout params, and the addView
    // call below does the attaching. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_agenda_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. When several views are missing, only
      // the earliest one in this list is named in the exception.
      id = R.id.agendaCL;
      ConstraintLayout agendaCL = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.agendaCL);
      if (agendaCL == null) {
        break missingId;
      }

      id = R.id.appliedFiltersChip;
      Chip appliedFiltersChip = (Chip) ViewBindings.findChildViewById(rootView, R.id.appliedFiltersChip);
      if (appliedFiltersChip == null) {
        break missingId;
      }

      id = R.id.flCalendar;
      FrameLayout flCalendar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flCalendar);
      if (flCalendar == null) {
        break missingId;
      }

      // The id loading_progressBar is bound to the field loadingProgressBar, and sessions_pager
      // likewise to sessionsPager. Searching the layout for the field names will not find these
      // ids.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_progressBar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.newContentBanner;
      TextView newContentBanner = (TextView) ViewBindings.findChildViewById(rootView, R.id.newContentBanner);
      if (newContentBanner == null) {
        break missingId;
      }

      id = R.id.noDataDescription;
      TextView noDataDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.noDataDescription);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.noDataImage);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      TextView offlineBanner = (TextView) ViewBindings.findChildViewById(rootView, R.id.offlineBanner);
      if (offlineBanner == null) {
        break missingId;
      }

      id = R.id.sessions_pager;
      ViewPager sessionsPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.sessions_pager);
      if (sessionsPager == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found. A missing child is therefore
      // reported before a root of the wrong type would raise ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentAgendaNavBinding((SwipeRefreshLayout) rootView, agendaCL, appliedFiltersChip,
          flCalendar, loadingProgressBar, newContentBanner, noDataDescription, noDataImage,
          offlineBanner, sessionsPager, swipeRefreshLayout);
    }
    // id still holds the value set just before the failed lookup. For example, with only
    // offlineBanner absent, the first seven lookups pass and the message names id/offlineBanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
