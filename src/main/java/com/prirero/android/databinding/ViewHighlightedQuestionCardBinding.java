/*
 * Gives typed access to a question card made of a ConstraintLayout holding an answering-now label,
 * an expand button, the participant's image and name, a Barrier and the question text. bind
 * resolves the six children by id in declaration order and leaves the id of the first absent one
 * in id. It constructs the binding only once all six are found, and inflate feeds it the freshly
 * inflated root. The fields are final and set once, so a binding reflects the view tree as it was
 * at bind time.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


/**
 * Binding for R.layout.view_highlighted_question_card. All six child views are required, and the
 * root must be a ConstraintLayout.
 */
public final class ViewHighlightedQuestionCardBinding implements ViewBinding {
  /**
   * This field is private and exposed through getRoot(), which narrows the ViewBinding return type
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answeringNowText;

  @NonNull
  public final ImageButton expand;

  @NonNull
  public final ImageView participantImage;

  /**
   * A Barrier is a virtual ConstraintLayout helper that positions other children and draws nothing
   * itself.
   */
  @NonNull
  public final Barrier participantImageAndNameBarrier;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final TextView questionText;

  private ViewHighlightedQuestionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answeringNowText, @NonNull ImageButton expand,
      @NonNull ImageView participantImage, @NonNull Barrier participantImageAndNameBarrier,
      @NonNull TextView participantName, @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answeringNowText = answeringNowText;
    this.expand = expand;
    this.participantImage = participantImage;
    this.participantImageAndNameBarrier = participantImageAndNameBarrier;
    this.participantName = participantName;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated from it. Attaching is done
    // separately, so bind receives the card root and not the parent.
    View root = inflater.inflate(R.layout.view_highlighted_question_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the failure path below can still read which id
    // was last tried.
    int id;
    missingId: {
      id = R.id.answering_now_text;
      TextView answeringNowText = ViewBindings.findChildViewById(rootView, id);
      if (answeringNowText == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageButton expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.participant_image;
      ImageView participantImage = ViewBindings.findChildViewById(rootView, id);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_image_and_name_barrier;
      // The view under participant_image_and_name_barrier is used as a Barrier, so the layout
      // must declare it with a compatible type.
      Barrier participantImageAndNameBarrier = ViewBindings.findChildViewById(rootView, id);
      if (participantImageAndNameBarrier == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = ViewBindings.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // This cast assumes the layout's top element is a ConstraintLayout. Any other
      // root throws ClassCastException.
      return new ViewHighlightedQuestionCardBinding((ConstraintLayout) rootView,
          answeringNowText, expand, participantImage, participantImageAndNameBarrier,
          participantName, questionText);
    }
    // This point is reached only by a break. getResourceName turns the integer id into its
    // package:type/name form, for example the question_text entry if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
