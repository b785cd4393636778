/*
 * Binds autocomplete_row, pairing an icon with a text view under a ConstraintLayout root. inflate
 * builds the view unattached and optionally adds it to the parent before calling bind. bind looks
 * up the icon and then the text by id, and throws NullPointerException with the resource name of
 * the first one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Binds autocomplete_row: an icon and a text view under a ConstraintLayout root.
 */
public final class AutocompleteRowBinding
      implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
  
    @NonNull
    public final ImageView icon;
  
    @NonNull
    public final TextView text;
  
    private AutocompleteRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
          @NonNull TextView text) {
      this.rootView = rootView;
      this.icon = icon;
      this.text = text;
    }
  
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }
  
    @NonNull
    public static AutocompleteRowBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static AutocompleteRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater never attaches; addView below does, so a true attachToParent needs a non-null
      // parent.
      View root = inflater.inflate(R.layout.autocomplete_row, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    @NonNull
    public static AutocompleteRowBinding bind(@NonNull View rootView) {
      // On the first missing view, break out with its id to report it.
      int id;
      missingId: {
        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
          break missingId;
        }
  
        id = R.id.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
          break missingId;
        }
  
        // Reached only when both children exist; the root cast here throws ClassCastException if
        // the root is not a ConstraintLayout.
        return new AutocompleteRowBinding((ConstraintLayout) rootView, icon, text);
      }
      // id holds whichever lookup failed: the icon id if the first lookup failed, otherwise the
      // text id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
