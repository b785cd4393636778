package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.prirero.android.R;

import o.EcPointFormatEcPointFormatVerifier;
import o.UnmodifiableLazyStringList1;
import o.writeObject;

/**
 * Binding for fragment_image_fullscreen: an imagePreview and a Toolbar under a writeObject root.
 */
public final class FragmentImageFullscreenBinding {
  @NonNull
  private final writeObject rootView;

  @NonNull
  public final EcPointFormatEcPointFormatVerifier imagePreview;

  @NonNull
  public final Toolbar toolbar;

  private FragmentImageFullscreenBinding(@NonNull writeObject rootView,
      @NonNull EcPointFormatEcPointFormatVerifier imagePreview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.toolbar = toolbar;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final writeObject getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_image_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result for either id skips to the error below, with id naming the view that was
      // absent.
      id = R.id.imagePreview;
      EcPointFormatEcPointFormatVerifier imagePreview =
          (EcPointFormatEcPointFormatVerifier) UnmodifiableLazyStringList1.asb_(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) UnmodifiableLazyStringList1.asb_(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type.
      return new FragmentImageFullscreenBinding((writeObject) rootView, imagePreview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
