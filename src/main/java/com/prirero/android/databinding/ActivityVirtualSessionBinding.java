/*
 * Wraps the activity_virtual_session layout, whose ConstraintLayout root is the only bound view
 * and also fills virtualSessionContainer. inflate builds the view unattached and optionally adds
 * it to the parent, and bind just checks for null and casts.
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


public final class ActivityVirtualSessionBinding
      implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
  
    @NonNull
    public final ConstraintLayout virtualSessionContainer;
  
    private ActivityVirtualSessionBinding(@NonNull ConstraintLayout rootView,
          @NonNull ConstraintLayout virtualSessionContainer) {
      this.rootView = rootView;
      this.virtualSessionContainer = virtualSessionContainer;
    }
  
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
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
      // Casting null would succeed silently, so this check makes a null root fail here, with the
      // argument named.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }
  
      // Throws ClassCastException when the layout root is not a ConstraintLayout; the same object
      // then fills both fields.
      ConstraintLayout virtualSessionContainer = (ConstraintLayout) rootView;
  
      return new ActivityVirtualSessionBinding((ConstraintLayout) rootView, virtualSessionContainer);
    }
  }
