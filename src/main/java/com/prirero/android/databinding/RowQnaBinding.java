/*
 * Binds the row_qna layout's views to typed fields so callers can reach them without repeated
 * lookups. Either inflate overload builds the hierarchy and passes its root to bind. bind resolves
 * each required child by id in a fixed order, then either returns a fully populated instance or
 * throws. An instance only holds references, and every field is set once in the private
 * constructor.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class RowQnaBinding {
  /**
   * Root of the bound hierarchy. getRoot returns this object typed as View, and getRootView
   * returns it typed as ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView answeringNowText;

  public final ImageView participantImage;

  /**
   * A layout helper inside the ConstraintLayout. It is bound like any child and cast from the View
   * that the lookup returns.
   */
  public final Barrier participantImageAndNameBarrier;

  public final TextView participantName;

  public final TextView questionText;

  public final TextView questionTime;

  public final View getRoot() {
    return rootView;
  }

  private RowQnaBinding(ConstraintLayout rootView, TextView answeringNowText,
      ImageView participantImage, Barrier participantImageAndNameBarrier,
      TextView participantName, TextView questionText,
      TextView questionTime) {
    this.rootView = rootView;
    this.answeringNowText = answeringNowText;
    this.participantImage = participantImage;
    this.participantImageAndNameBarrier = participantImageAndNameBarrier;
    this.participantName = participantName;
    this.questionText = questionText;
    this.questionTime = questionTime;
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  public static RowQnaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToParent false, so parent only supplies layout parameters.
   * Attaching happens afterwards through addView, which throws NullPointerException when
   * attachToParent is true and parent is null.
   */
  public static RowQnaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_qna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowQnaBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the first view
    // not found. For example, if participant_image and question_time are both absent, the error
    // names participant_image because the checks stop there.
    missingId: {
      id = R.id.answering_now_text;
      TextView answeringNowText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answeringNowText == null) {
        break missingId;
      }

      id = R.id.participant_image;
      ImageView participantImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_image_and_name_barrier;
      Barrier participantImageAndNameBarrier =
          (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (participantImageAndNameBarrier == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.question_time;
      TextView questionTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTime == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the hierarchy's root is not a
      // ConstraintLayout. The child casts above fail the same way on a type mismatch.
      return new RowQnaBinding((ConstraintLayout) rootView, answeringNowText, participantImage,
          participantImageAndNameBarrier, participantName, questionText, questionTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
