/*
 * Binds the diagnostic_signin_dialog layout, whose root is a single EditText. That view is
 * returned by getRoot and also exposed as password, with no child lookups.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;

public final class DiagnosticSigninDialogBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText password;

  private DiagnosticSigninDialogBinding(@NonNull EditText rootView, @NonNull EditText password) {
    this.rootView = rootView;
    this.password = password;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticSigninDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticSigninDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.diagnostic_signin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticSigninDialogBinding bind(@NonNull View rootView) {
    // Needed because casting null would not fail and would leave a null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The password field is the root EditText itself, so text read from it is the root's text.
    EditText password = (EditText) rootView;
    return new DiagnosticSigninDialogBinding((EditText) rootView, password);
  }
}
