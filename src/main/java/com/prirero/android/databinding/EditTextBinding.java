/*
 * Binds the edit_text layout. inflate builds the view tree and passes its root to bind, which
 * resolves five required children by id and stores them, together with the root, in final fields.
 * bind returns only a complete binding and otherwise throws, so every public field is non-null
 * once a binding exists.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Views of the edit_text layout. The root is typed ConstraintLayout, so bind accepts only a root of
 * that type.
 */
public final class EditTextBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout container;

  public final View divider;

  public final AutoCompleteTextView editText;

  public final ImageView icon;

  public final ProgressBar progressBar;

  public final View getRoot() {
    return getTypedRoot();
  }

  private EditTextBinding(ConstraintLayout rootView, LinearLayout container,
      View divider, AutoCompleteTextView editText, ImageView icon,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.editText = editText;
    this.icon = icon;
    this.progressBar = progressBar;
  }

  public final ConstraintLayout getTypedRoot() {
    return rootView;
  }

  public static EditTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and is added to parent only when attachToParent is
   * true, so true with a null parent throws at addView.
   */
  public static EditTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks container, divider, edit_text, icon and progressBar in that order, and the first one
   * not found decides which name the exception reports.
   */
  public static EditTextBinding bind(View rootView) {
    // Breaks out of missingId with the id of the first child view that is absent.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View with no cast, so a view of any type carrying this id is
      // accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AutoCompleteTextView editText =
          (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new EditTextBinding((ConstraintLayout) rootView, container, divider, editText, icon,
          progressBar);
    }
    // getResourceName turns the int id into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
