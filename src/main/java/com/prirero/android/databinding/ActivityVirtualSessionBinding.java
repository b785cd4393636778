package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;

import support.ConstraintViewGroup;

/**
 * Binds the activity_virtual_session layout. The only exposed view is the root, which doubles as
 * virtualSessionContainer.
 */
public final class ActivityVirtualSessionBinding
      implements ViewBinding {
    @NonNull
    private final ConstraintViewGroup rootView;
  
    @NonNull
    public final ConstraintViewGroup virtualSessionContainer;
  
    private ActivityVirtualSessionBinding(@NonNull ConstraintViewGroup rootView,
          @NonNull ConstraintViewGroup virtualSessionContainer) {
      this.rootView = rootView;
      this.virtualSessionContainer = virtualSessionContainer;
    }
  
    @Override
    @NonNull
    public ConstraintViewGroup getRoot() {
      return rootView;
    }
  
    @NonNull
    public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_virtual_session, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    @NonNull
    public static ActivityVirtualSessionBinding bind(@NonNull View rootView) {
      // No child lookup follows, and a cast of null succeeds. Without this check a binding with
      // null views would be returned.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }
  
      // Throws ClassCastException if the root is any other view type.
      ConstraintViewGroup virtualSessionContainer = (ConstraintViewGroup) rootView;
  
      return new ActivityVirtualSessionBinding((ConstraintViewGroup) rootView, virtualSessionContainer);
    }
  }
