/*
 * Binds the compressing_video_dialog layout, whose LinearLayout root is the only view exposed. It
 * is returned both by getRoot and as fingerprintDialog, and no children are looked up.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;

public final class CompressingVideoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fingerprintDialog;

  private CompressingVideoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fingerprintDialog) {
    this.rootView = rootView;
    this.fingerprintDialog = fingerprintDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompressingVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompressingVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the parent, when given, only provides layout params.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.compressing_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompressingVideoDialogBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a null root before it reaches the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; throws ClassCastException if the root is not a LinearLayout.
    LinearLayout fingerprintDialog = (LinearLayout) rootView;
    return new CompressingVideoDialogBinding((LinearLayout) rootView, fingerprintDialog);
  }
}
