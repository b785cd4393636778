/*
 * Inflates or binds autocomplete_container and exposes the autocomplete field, the linear
 * container and the icon as typed fields. Lookups run in the order autocomplete, container, icon,
 * and the first one not found ends bind with a NullPointerException naming that id. inflate builds
 * the view unattached and adds it to the parent only when asked.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Binds autocomplete_container. All three children are required, and the root must be a
 * ConstraintLayout.
 */
public final class AutocompleteContainerBinding
      implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
  
    @NonNull
    public final AutoCompleteTextView autocomplete;
  
    @NonNull
    public final LinearLayout container;
  
    @NonNull
    public final ImageView icon;
  
    private AutocompleteContainerBinding(@NonNull ConstraintLayout rootView,
          @NonNull AutoCompleteTextView autocomplete, @NonNull LinearLayout container,
          @NonNull ImageView icon) {
      this.rootView = rootView;
      this.autocomplete = autocomplete;
      this.container = container;
      this.icon = icon;
    }
  
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }
  
    @NonNull
    public static AutocompleteContainerBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the layout attributes on the XML root are not resolved against any
      // container.
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static AutocompleteContainerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching is left to addView below, which requires parent to be non-null when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.autocomplete_container, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    @NonNull
    public static AutocompleteContainerBinding bind(@NonNull View rootView) {
      // On the first missing view, break out with its id to report it.
      int id;
      missingId: {
        id = R.id.autocomplete;
        AutoCompleteTextView autocomplete = ViewBindings.findChildViewById(rootView, id);
        if (autocomplete == null) {
          break missingId;
        }
  
        id = R.id.container;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
          break missingId;
        }
  
        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
          break missingId;
        }
  
        // The root cast comes last, after every child was found, so a wrong root type appears as
        // ClassCastException only for a complete layout.
        return new AutocompleteContainerBinding((ConstraintLayout) rootView, autocomplete, container,
            icon);
      }
      // The resource name of the last id tried goes into the message, so a failure such as a
      // missing icon names that view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
