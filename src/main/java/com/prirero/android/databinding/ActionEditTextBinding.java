/*
 * Holds typed references to the views of the action_edit_text layout: an image view, an edit text
 * and the ConstraintLayout root, which is exposed both by getRoot and as rootCL. inflate creates
 * the layout without attaching it, optionally adds it to the parent, then calls bind, which looks
 * up each required child by id and throws NullPointerException naming the first id it cannot find.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class ActionEditTextBinding
      implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
  
    @NonNull
    public final ImageView button;
  
    @NonNull
    public final EditText editText;
  
    @NonNull
    public final ConstraintLayout rootCL;
  
    private ActionEditTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView button,
          @NonNull EditText editText, @NonNull ConstraintLayout rootCL) {
      this.rootView = rootView;
      this.button = button;
      this.editText = editText;
      this.rootCL = rootCL;
    }
  
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }
  
    @NonNull
    public static ActionEditTextBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the layout attributes on the XML root are not resolved against
      // any container.
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static ActionEditTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // false is passed to the inflater so attaching happens only through addView below; with
      // attachToParent true, parent must not be null.
      View root = inflater.inflate(R.layout.action_edit_text, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    @NonNull
    public static ActionEditTextBinding bind(@NonNull View rootView) {
      // On the first missing view, break out with its id to report it.
      int id;
      missingId: {
        id = R.id.button;
        ImageView button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
          break missingId;
        }
  
        id = R.id.edit_text;
        EditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
          break missingId;
        }
  
        // rootCL is the root itself. A root that is not a ConstraintLayout fails here with
        // ClassCastException.
        ConstraintLayout rootCL = (ConstraintLayout) rootView;
  
        return new ActionEditTextBinding((ConstraintLayout) rootView, button, editText, rootCL);
      }
      // Turns the numeric id back into its resource name so the message says which view is
      // missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
