package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;

import support.ConstraintViewGroup;
import support.ViewFinder;

/**
 * Binds the views of the action_edit_text layout. The root view is also exposed as rootCL.
 */
public final class ActionEditTextBinding
      implements ViewBinding {
    @NonNull
    private final ConstraintViewGroup rootView;
  
    @NonNull
    public final ImageView button;
  
    @NonNull
    public final EditText editText;
  
    @NonNull
    public final ConstraintViewGroup rootCL;
  
    private ActionEditTextBinding(@NonNull ConstraintViewGroup rootView, @NonNull ImageView button,
          @NonNull EditText editText, @NonNull ConstraintViewGroup rootCL) {
      this.rootView = rootView;
      this.button = button;
      this.editText = editText;
      this.rootCL = rootCL;
    }
  
    @Override
    @NonNull
    public ConstraintViewGroup getRoot() {
      return rootView;
    }
  
    @NonNull
    public static ActionEditTextBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static ActionEditTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated detached and added afterwards, so the binding is built from the root whether or
      // not it is attached.
      View root = inflater.inflate(R.layout.action_edit_text, parent, false);
      if (attachToParent) {
        // Callers must pass a non-null parent when attachToParent is true.
        parent.addView(root);
      }
      return bind(root);
    }
  
    @NonNull
    public static ActionEditTextBinding bind(@NonNull View rootView) {
      // On the first missing view, break out with its id to report it.
      int id;
      // Views are looked up in this order, so the error names the first id that is absent.
      missingId: {
        id = R.id.button;
        ImageView button = ViewFinder.findChildViewById(rootView, id);
        if (button == null) {
          break missingId;
        }
  
        id = R.id.edit_text;
        EditText editText = ViewFinder.findChildViewById(rootView, id);
        if (editText == null) {
          break missingId;
        }
  
        // rootCL is the root itself. A root that is not a ConstraintViewGroup fails here with
        // ClassCastException.
        ConstraintViewGroup rootCL = (ConstraintViewGroup) rootView;
  
        return new ActionEditTextBinding((ConstraintViewGroup) rootView, button, editText, rootCL);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
