/*
 * Gives typed access to the views of the fragment_scan_nav layout, so callers do not look them up
 * one by one. Callers either inflate the layout through one of the two inflate methods, which both
 * end in bind, or pass an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one that is absent. It then throws with that
 * id's resource name. When every lookup succeeds, it passes all the views to the private
 * constructor, and the binding holds only these references.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;
import app.CrosshairView;


public final class FragmentScanNavBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraContainer;

  @NonNull
  public final CrosshairView cameraCrosshairs;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageQrCode;

  @NonNull
  public final ImageView imageQrCodeScreen;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final LinearLayout qrContainer;

  @NonNull
  public final LinearLayout qrContainerScreen;

  @NonNull
  public final LinearLayout scanWebviewContainer;

  private FragmentScanNavBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraContainer, @NonNull CrosshairView cameraCrosshairs,
      @NonNull RelativeLayout container, @NonNull ImageView imageQrCode,
      @NonNull ImageView imageQrCodeScreen, @NonNull ProgressBar loadingProgressBar,
      @NonNull LinearLayout qrContainer, @NonNull LinearLayout qrContainerScreen,
      @NonNull LinearLayout scanWebviewContainer) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraCrosshairs = cameraCrosshairs;
    this.container = container;
    this.imageQrCode = imageQrCode;
    this.imageQrCodeScreen = imageQrCodeScreen;
    this.loadingProgressBar = loadingProgressBar;
    this.qrContainer = qrContainer;
    this.qrContainerScreen = qrContainerScreen;
    this.scanWebviewContainer = scanWebviewContainer;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentScanNavBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. attachToRoot
    // is false so the call returns the layout's own root rather than the parent, which is what
    // bind expects. Attaching, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_scan_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanNavBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after any break the code below the block can
    // name exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.camera_container;
      LinearLayout cameraContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.camera_crosshairs;
      CrosshairView cameraCrosshairs = (CrosshairView) ViewBindings.findChildViewById(rootView, id);
      if (cameraCrosshairs == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the previous value. A root that is not a
      // RelativeLayout fails this cast with a ClassCastException, not with the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.image_qr_code;
      ImageView imageQrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageQrCode == null) {
        break missingId;
      }

      id = R.id.image_qr_code_screen;
      ImageView imageQrCodeScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageQrCodeScreen == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.qr_container;
      LinearLayout qrContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.qr_container_screen;
      LinearLayout qrContainerScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (qrContainerScreen == null) {
        break missingId;
      }

      id = R.id.scan_webview_container;
      LinearLayout scanWebviewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scanWebviewContainer == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as container, so both fields
      // refer to one view.
      return new FragmentScanNavBinding((RelativeLayout) rootView, cameraContainer, cameraCrosshairs,
          container, imageQrCode, imageQrCodeScreen, loadingProgressBar, qrContainer,
          qrContainerScreen, scanWebviewContainer);
    }
    // Turns the failed id into its full resource name. For example, if image_qr_code is absent, id
    // still holds R.id.image_qr_code and the message ends with id/image_qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
