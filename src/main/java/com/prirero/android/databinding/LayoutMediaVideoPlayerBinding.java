/*
 * Binds the thirteen-view tree of R.layout.layout_media_video_player: a RelativeLayout root over a
 * VideoView, two ImageViews, a TextView, a ProgressBar, four FrameLayouts, a LinearLayout and two
 * views kept as plain View. Both inflate overloads end in bind, which resolves the twelve ids one
 * after another and constructs the binding only when all are present. The first id missing in
 * lookup order is the one reported in the NullPointerException, and the root is cast last.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;
import androidx.viewbinding.ViewBindings;


public final class LayoutMediaVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view type under this id without a cast.
   */
  @NonNull
  public final View bufferBar;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final FrameLayout forwardControl;

  @NonNull
  public final FrameLayout playPauseRepeatControl;

  @NonNull
  public final ImageView playPauseRepeatImage;

  /**
   * bind casts the view under playerSurface to VideoView, so a different widget with that id
   * throws ClassCastException.
   */
  @NonNull
  public final VideoView playerSurface;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout replayControl;

  @NonNull
  public final FrameLayout seekbarLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView timeText;

  /**
   * Like bufferBar, typed as plain View and never cast.
   */
  @NonNull
  public final View videoProgressBar;

  private LayoutMediaVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull View bufferBar,
      @NonNull LinearLayout controlsLayout, @NonNull FrameLayout forwardControl,
      @NonNull FrameLayout playPauseRepeatControl, @NonNull ImageView playPauseRepeatImage,
      @NonNull VideoView playerSurface, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout replayControl, @NonNull FrameLayout seekbarLayout,
      @NonNull ImageView thumbnailImage, @NonNull TextView timeText,
      @NonNull View videoProgressBar) {
    this.rootView = rootView;
    this.bufferBar = bufferBar;
    this.controlsLayout = controlsLayout;
    this.forwardControl = forwardControl;
    this.playPauseRepeatControl = playPauseRepeatControl;
    this.playPauseRepeatImage = playPauseRepeatImage;
    this.playerSurface = playerSurface;
    this.progressBar = progressBar;
    this.replayControl = replayControl;
    this.seekbarLayout = seekbarLayout;
    this.thumbnailImage = thumbnailImage;
    this.timeText = timeText;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediaVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; callers must add getRoot to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only informs the root's layout params here; the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.layout_media_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaVideoPlayerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The twelve lookups run in a fixed order and the first miss ends binding. Views already
      // found are then discarded, never partially bound.
      id = R.id.bufferBar;
      View bufferBar = ViewBindings.findChildViewById(rootView, id);
      if (bufferBar == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      LinearLayout controlsLayout = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.forwardControl;
      FrameLayout forwardControl = ((FrameLayout) ViewBindings.findChildViewById(rootView, id));
      if (forwardControl == null) {
        break missingId;
      }

      id = R.id.playPauseRepeatControl;
      // If this FrameLayout is missing, bufferBar, controlsLayout and forwardControl have already
      // been found but are dropped, and the message names playPauseRepeatControl.
      FrameLayout playPauseRepeatControl = ((FrameLayout) ViewBindings.findChildViewById(rootView, id));
      if (playPauseRepeatControl == null) {
        break missingId;
      }

      id = R.id.playPauseRepeatImage;
      ImageView playPauseRepeatImage = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (playPauseRepeatImage == null) {
        break missingId;
      }

      id = R.id.playerSurface;
      VideoView playerSurface = ((VideoView) ViewBindings.findChildViewById(rootView, id));
      if (playerSurface == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ((ProgressBar) ViewBindings.findChildViewById(rootView, id));
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replayControl;
      FrameLayout replayControl = ((FrameLayout) ViewBindings.findChildViewById(rootView, id));
      if (replayControl == null) {
        break missingId;
      }

      id = R.id.seekbarLayout;
      FrameLayout seekbarLayout = ((FrameLayout) ViewBindings.findChildViewById(rootView, id));
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ((ImageView) ViewBindings.findChildViewById(rootView, id));
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (timeText == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      // There is no cast here, matching the View field, so only absence can stop binding at this
      // step.
      View videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // All twelve lookups have succeeded; the root cast to RelativeLayout is the last step that
      // can still fail.
      return new LayoutMediaVideoPlayerBinding((RelativeLayout) rootView, bufferBar, controlsLayout,
          forwardControl, playPauseRepeatControl, playPauseRepeatImage, playerSurface, progressBar,
          replayControl, seekbarLayout, thumbnailImage, timeText, videoProgressBar);
    }
    // id holds the failed lookup's id here. For example, a missing timeText yields a message
    // ending in id/timeText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
