/*
 * Binds the activity_prirero layout by finding four required children by id and returning them in
 * one object, with the watermark child wrapped in its own WatermarkBinding. inflate creates the
 * view without attaching it and adds it to the parent only on request, then delegates to bind.
 * bind casts the root to ConstraintLayout, checks the children in a fixed order and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Binds the activity_prirero layout. The root is exposed both as the root view and as
 * activityContainer.
 */
public final class ActivityPrireroBinding
      implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
  
    @NonNull
    public final ConstraintLayout activityContainer;
  
    @NonNull
    public final FragmentContainerView flBottomNavigation;
  
    @NonNull
    public final CoordinatorLayout inAppNotificationCoordinatorLayout;
  
    @NonNull
    public final ConstraintLayout mainConstraintLayout;
  
    /**
     * A nested binding built from the included watermark view, not the raw view.
     */
    @NonNull
    public final WatermarkBinding watermark;
  
    private ActivityPrireroBinding(@NonNull ConstraintLayout rootView,
          @NonNull ConstraintLayout activityContainer,
          @NonNull FragmentContainerView flBottomNavigation,
          @NonNull CoordinatorLayout inAppNotificationCoordinatorLayout,
          @NonNull ConstraintLayout mainConstraintLayout, @NonNull WatermarkBinding watermark) {
      this.rootView = rootView;
      this.activityContainer = activityContainer;
      this.flBottomNavigation = flBottomNavigation;
      this.inAppNotificationCoordinatorLayout = inAppNotificationCoordinatorLayout;
      this.mainConstraintLayout = mainConstraintLayout;
      this.watermark = watermark;
    }
  
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }
  
    @NonNull
    public static ActivityPrireroBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static ActivityPrireroBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false leaves attachment to addView below, which needs a non-null parent when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.activity_prirero, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    @NonNull
    public static ActivityPrireroBinding bind(@NonNull View rootView) {
      // On the first missing view, break out with its id to report it.
      int id;
      missingId: {
        // The cast comes before any lookup, so a root of another type fails with
        // ClassCastException before any child is searched for.
        ConstraintLayout rootView1 = (ConstraintLayout) rootView;
  
        id = R.id.flBottomNavigation;
        FragmentContainerView flBottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (flBottomNavigation == null) {
          break missingId;
        }
  
        id = R.id.inAppNotificationCoordinatorLayout;
        CoordinatorLayout inAppNotificationCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
        if (inAppNotificationCoordinatorLayout == null) {
          break missingId;
        }
  
        id = R.id.main_constraint_layout;
        ConstraintLayout mainConstraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (mainConstraintLayout == null) {
          break missingId;
        }
  
        id = R.id.watermark;
        // Fetched as a plain View and then passed to WatermarkBinding.bind, which receives that
        // subtree as its own root.
        View watermark = ViewBindings.findChildViewById(rootView, id);
        if (watermark == null) {
          break missingId;
        }
        WatermarkBinding binding_watermark = WatermarkBinding.bind(watermark);
  
        return new ActivityPrireroBinding(rootView1, rootView1, flBottomNavigation,
            inAppNotificationCoordinatorLayout, mainConstraintLayout, binding_watermark);
      }
      // Converts the id of the missing view back to its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
