/*
 * Binds the row_video_call_active_speaker layout to typed references: a ConstraintLayout root with
 * nine child views, four FrameLayouts and five TextViews. Both inflate overloads end in bind,
 * which looks up every child by ID and only then builds the object, so a caller gets either all
 * nine views or an exception. The fields are final and set once by the private constructor, so a
 * binding keeps pointing at the view tree it was bound to.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class RowVideoCallActiveSpeakerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView embeddedLabel;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final TextView mainName;

  @NonNull
  public final TextView mainShortName;

  @NonNull
  public final FrameLayout topActive;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView topShortName;

  @NonNull
  public final FrameLayout wrapTopContainer;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already null-checked; that is what lets every field be marked NonNull.
   */
  private RowVideoCallActiveSpeakerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView embeddedLabel, @NonNull FrameLayout mainContainer,
      @NonNull TextView mainName, @NonNull TextView mainShortName, @NonNull FrameLayout topActive,
      @NonNull FrameLayout topContainer, @NonNull TextView topName, @NonNull TextView topShortName,
      @NonNull FrameLayout wrapTopContainer) {
    this.rootView = rootView;
    this.embeddedLabel = embeddedLabel;
    this.mainContainer = mainContainer;
    this.mainName = mainName;
    this.mainShortName = mainShortName;
    this.topActive = topActive;
    this.topContainer = topContainer;
    this.topName = topName;
    this.topShortName = topShortName;
    this.wrapTopContainer = wrapTopContainer;
  }

  /**
   * Returns the same object as getRootView, typed as a plain View so callers that need only a View
   * do not depend on the root's class.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RowVideoCallActiveSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML have no parent to resolve
    // against, so the inflated root has no layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoCallActiveSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, even when attachToParent is true. The parent is
    // still used to build matching layout params, and attaching is done by hand below so that the
    // returned root is the inflated view, not the parent.
    View root = inflater.inflate(R.layout.row_video_call_active_speaker, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoCallActiveSpeakerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID and ends in the exception below.
    int id;
    // The labelled block lets each failed lookup skip the constructor, and id is declared outside
    // it so that after the break it still holds the ID that failed. For example, if embedded_label
    // and main_container are found but main_name is not, id is R.id.main_name on exit, and no
    // later IDs are looked up.
    missingId: {
      id = R.id.embedded_label;
      TextView embeddedLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (embeddedLabel == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_name;
      TextView mainName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainName == null) {
        break missingId;
      }

      id = R.id.main_short_name;
      TextView mainShortName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainShortName == null) {
        break missingId;
      }

      id = R.id.top_active;
      FrameLayout topActive = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topActive == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.top_short_name;
      TextView topShortName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topShortName == null) {
        break missingId;
      }

      id = R.id.wrap_top_container;
      FrameLayout wrapTopContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapTopContainer == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. This cast runs only after every child has been
      // found.
      return new RowVideoCallActiveSpeakerBinding((ConstraintLayout) rootView, embeddedLabel,
          mainContainer, mainName, mainShortName, topActive, topContainer, topName, topShortName,
          wrapTopContainer);
    }
    // getResourceName gives the full package:type/entry name, so the message names the layout ID
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
