/*
 * Wraps the activity_video_call layout, whose only bound view is its ConstraintLayout root,
 * exposed both by getRoot and as videoCallContainer. inflate creates the view without attaching it
 * and optionally adds it to the parent; bind does no child lookups, so it only checks for null and
 * casts.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class ActivityVideoCallBinding
      implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
  
    @NonNull
    public final ConstraintLayout videoCallContainer;
  
    private ActivityVideoCallBinding(@NonNull ConstraintLayout rootView,
          @NonNull ConstraintLayout videoCallContainer) {
      this.rootView = rootView;
      this.videoCallContainer = videoCallContainer;
    }
  
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }
  
    @NonNull
    public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Attachment happens only through addView below, so parent must be non-null when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.activity_video_call, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    @NonNull
    public static ActivityVideoCallBinding bind(@NonNull View rootView) {
      // An explicit check is needed because casting null would succeed and leave both fields null.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }
  
      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout videoCallContainer = (ConstraintLayout) rootView;
  
      return new ActivityVideoCallBinding((ConstraintLayout) rootView, videoCallContainer);
    }
  }
