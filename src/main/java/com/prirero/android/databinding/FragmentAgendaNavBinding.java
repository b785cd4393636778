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

import ui.CalendarView;
import o.CaptureState;
import ui.FilterChip;
import ui.LayoutContainer;
import ui.RefreshLayout;
import ui.ViewFinder;

/**
 * Holds typed references to the views of fragment_agenda_nav. All ten are required, and the root
 * doubles as swipeRefreshLayout.
 */
public final class FragmentAgendaNavBinding {
  @NonNull
  private final RefreshLayout rootView;

  @NonNull
  public final LayoutContainer agendaCL;

  @NonNull
  public final FilterChip appliedFiltersChip;

  @NonNull
  public final CalendarView flCalendar;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final CaptureState newContentBanner;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final CaptureState offlineBanner;

  @NonNull
  public final ViewPager sessionsPager;

  @NonNull
  public final RefreshLayout swipeRefreshLayout;

  private FragmentAgendaNavBinding(@NonNull RefreshLayout rootView,
      @NonNull LayoutContainer agendaCL, @NonNull FilterChip appliedFiltersChip,
      @NonNull CalendarView flCalendar, @NonNull ProgressBar loadingProgressBar,
      @NonNull CaptureState newContentBanner, @NonNull TextView noDataDescription,
      @NonNull ImageView noDataImage, @NonNull CaptureState offlineBanner,
      @NonNull ViewPager sessionsPager, @NonNull RefreshLayout swipeRefreshLayout) {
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
   * RefreshLayout methods.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RefreshLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true, the root is added afterwards, so
   * parent must then be non-null or addView throws.
   */
  @NonNull
  public static FragmentAgendaNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
    // id always holds the view being checked when a break happens. Reordering these blocks changes
    // which id is reported when several views are absent.
    missingId: {
      id = R.id.agendaCL;
      LayoutContainer agendaCL = (LayoutContainer) ViewFinder.findChildView(rootView, R.id.agendaCL);
      if (agendaCL == null) {
        break missingId;
      }

      id = R.id.appliedFiltersChip;
      FilterChip appliedFiltersChip = (FilterChip) ViewFinder.findChildView(rootView, R.id.appliedFiltersChip);
      if (appliedFiltersChip == null) {
        break missingId;
      }

      id = R.id.flCalendar;
      CalendarView flCalendar = (CalendarView) ViewFinder.findChildView(rootView, R.id.flCalendar);
      if (flCalendar == null) {
        break missingId;
      }

      // The resource names here are snake_case while the field names are camelCase. The message
      // uses the resource name, so search layouts for loading_progressBar.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildView(rootView, R.id.loading_progressBar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.newContentBanner;
      CaptureState newContentBanner = (CaptureState) ViewFinder.findChildView(rootView, R.id.newContentBanner);
      if (newContentBanner == null) {
        break missingId;
      }

      id = R.id.noDataDescription;
      TextView noDataDescription = (TextView) ViewFinder.findChildView(rootView, R.id.noDataDescription);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = (ImageView) ViewFinder.findChildView(rootView, R.id.noDataImage);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      CaptureState offlineBanner = (CaptureState) ViewFinder.findChildView(rootView, R.id.offlineBanner);
      if (offlineBanner == null) {
        break missingId;
      }

      id = R.id.sessions_pager;
      ViewPager sessionsPager = (ViewPager) ViewFinder.findChildView(rootView, R.id.sessions_pager);
      if (sessionsPager == null) {
        break missingId;
      }

      // The root cast comes only after every child lookup. A missing child is therefore reported
      // before a wrong root type, which would throw ClassCastException here.
      RefreshLayout swipeRefreshLayout = (RefreshLayout) rootView;

      return new FragmentAgendaNavBinding((RefreshLayout) rootView, agendaCL, appliedFiltersChip,
          flCalendar, loadingProgressBar, newContentBanner, noDataDescription, noDataImage,
          offlineBanner, sessionsPager, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form. It is reached only
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
