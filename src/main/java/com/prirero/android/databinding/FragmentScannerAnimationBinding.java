package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.prirero.android.R;

import common.ContainerLayout;
import common.GuideView;
import common.ViewLookup;
import common.VisibilityGroup;

/**
 * Typed view references for R.layout.fragment_scanner_animation. All fields are non-null after
 * bind(), and rootView and cameraSurfaceFrame refer to the same object.
 */
public final class FragmentScannerAnimationBinding {
  @NonNull
  private final ContainerLayout rootView;

  @NonNull
  public final View bottomOverlay;

  @NonNull
  public final View bottomQrBorder;

  @NonNull
  public final ContainerLayout cameraSurfaceFrame;

  @NonNull
  public final GuideView endGuideline;

  @NonNull
  public final View leftOverlay;

  @NonNull
  public final View leftQrBorder;

  @NonNull
  public final VisibilityGroup loadingGroup;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final CardView progressBackground;

  @NonNull
  public final View qrWindow;

  @NonNull
  public final View qrWindowOverlay;

  @NonNull
  public final View rightOverlay;

  @NonNull
  public final View rightQrBorder;

  @NonNull
  public final TextView scanningLabel;

  @NonNull
  public final GuideView startGuideline;

  @NonNull
  public final View topOverlay;

  @NonNull
  public final View topQrBorder;

  private FragmentScannerAnimationBinding(@NonNull ContainerLayout rootView, @NonNull View bottomOverlay,
      @NonNull View bottomQrBorder, @NonNull ContainerLayout cameraSurfaceFrame,
      @NonNull GuideView endGuideline, @NonNull View leftOverlay, @NonNull View leftQrBorder,
      @NonNull VisibilityGroup loadingGroup, @NonNull ProgressBar loadingProgressBar,
      @NonNull CardView progressBackground, @NonNull View qrWindow, @NonNull View qrWindowOverlay,
      @NonNull View rightOverlay, @NonNull View rightQrBorder, @NonNull TextView scanningLabel,
      @NonNull GuideView startGuideline, @NonNull View topOverlay, @NonNull View topQrBorder) {
    this.rootView = rootView;
    this.bottomOverlay = bottomOverlay;
    this.bottomQrBorder = bottomQrBorder;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
    this.endGuideline = endGuideline;
    this.leftOverlay = leftOverlay;
    this.leftQrBorder = leftQrBorder;
    this.loadingGroup = loadingGroup;
    this.loadingProgressBar = loadingProgressBar;
    this.progressBackground = progressBackground;
    this.qrWindow = qrWindow;
    this.qrWindowOverlay = qrWindowOverlay;
    this.rightOverlay = rightOverlay;
    this.rightQrBorder = rightQrBorder;
    this.scanningLabel = scanningLabel;
    this.startGuideline = startGuideline;
    this.topOverlay = topOverlay;
    this.topQrBorder = topQrBorder;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final ContainerLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params, then adds the view by
    // hand. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_scanner_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerAnimationBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so a break reports the exact view that was missing.
    int id;
    // A null lookup breaks out of this block. The throw below runs only after such a break.
    missingId: {
      id = R.id.bottomOverlay;
      // Plain View lookups need no cast. The typed lookups below throw ClassCastException, not the
      // missing-id exception, if the layout declares another widget class for that id.
      View bottomOverlay = ViewLookup.findChildById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.bottomQrBorder;
      View bottomQrBorder = ViewLookup.findChildById(rootView, id);
      if (bottomQrBorder == null) {
        break missingId;
      }

      // The root is the camera surface frame. Nothing is looked up here, so id is not updated. A
      // root that is not a ContainerLayout fails this cast.
      ContainerLayout cameraSurfaceFrame = (ContainerLayout) rootView;

      id = R.id.endGuideline;
      GuideView endGuideline = (GuideView) ViewLookup.findChildById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.leftOverlay;
      View leftOverlay = ViewLookup.findChildById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.leftQrBorder;
      View leftQrBorder = ViewLookup.findChildById(rootView, id);
      if (leftQrBorder == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      VisibilityGroup loadingGroup = (VisibilityGroup) ViewLookup.findChildById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewLookup.findChildById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      CardView progressBackground = (CardView) ViewLookup.findChildById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.qrWindow;
      View qrWindow = ViewLookup.findChildById(rootView, id);
      if (qrWindow == null) {
        break missingId;
      }

      id = R.id.qrWindowOverlay;
      View qrWindowOverlay = ViewLookup.findChildById(rootView, id);
      if (qrWindowOverlay == null) {
        break missingId;
      }

      id = R.id.rightOverlay;
      View rightOverlay = ViewLookup.findChildById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      id = R.id.rightQrBorder;
      View rightQrBorder = ViewLookup.findChildById(rootView, id);
      if (rightQrBorder == null) {
        break missingId;
      }

      id = R.id.scanningLabel;
      TextView scanningLabel = (TextView) ViewLookup.findChildById(rootView, id);
      if (scanningLabel == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      GuideView startGuideline = (GuideView) ViewLookup.findChildById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.topOverlay;
      View topOverlay = ViewLookup.findChildById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      id = R.id.topQrBorder;
      View topQrBorder = ViewLookup.findChildById(rootView, id);
      if (topQrBorder == null) {
        break missingId;
      }

      // cameraSurfaceFrame is passed twice: once as rootView and once as the public field.
      return new FragmentScannerAnimationBinding(cameraSurfaceFrame, bottomOverlay, bottomQrBorder,
          cameraSurfaceFrame, endGuideline, leftOverlay, leftQrBorder, loadingGroup,
          loadingProgressBar, progressBackground, qrWindow, qrWindowOverlay, rightOverlay,
          rightQrBorder, scanningLabel, startGuideline, topOverlay, topQrBorder);
    }
    // Resolves the last recorded id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
