/*
 * Does the same job for block_hint_edit_text_elevated, but the root is a CardView. inflate builds
 * the view tree and hands it to bind. bind finds the TextInputEditText and the TextInputLayout by
 * ID, then wraps them with the root in the private constructor. A missing child ends in
 * NullPointerException, and a root of another type ends in ClassCastException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;


/**
 * Holds the views of block_hint_edit_text_elevated. The root is typed as
 * CardView, not a platform layout.
 */
public final class BlockHintEditTextElevatedBinding {
  /**
   * This same object is returned by getRootLayout as a CardView and by getRoot as a plain View,
   * for callers that only need to add or show it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout editTextInput;

  private BlockHintEditTextElevatedBinding(@NonNull CardView rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout editTextInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextInput = editTextInput;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters, but attaching is left to addView below.
    // That way the value returned here is the card itself and not the parent.
    View root = inflater.inflate(R.layout.block_hint_edit_text_elevated, parent, false);
    // When this is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockHintEditTextElevatedBinding bind(@NonNull View rootView) {
    // The first lookup that yields null leaves its ID in id. With only the input layout absent,
    // the message ends in "com.prirero.android:id/editTextInput".
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextInput;
      TextInputLayout editTextInput =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // Both children were found by this point. The CardView cast can still fail with
      // ClassCastException if the root has another type.
      return new BlockHintEditTextElevatedBinding((CardView) rootView,
          editText, editTextInput);
    }
    // Control reaches here only through a break, since the success path returns inside the labeled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
