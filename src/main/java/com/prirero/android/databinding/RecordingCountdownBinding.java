/*
 * Binds the recording_countdown layout, whose only exposed view is its LinearLayout root. inflate
 * inflates it unattached, adds it to parent only when attachToParent is true, and calls bind.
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

/**
 * Binds the recording_countdown layout, which fragment_feed_camera includes as llRecordingCountdown.
 */
public final class RecordingCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RecordingCountdownBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recording_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingCountdownBinding bind(@NonNull View rootView) {
    // No child views are required, so bind never throws the missing-id error; it fails only with
    // ClassCastException when the root is not a LinearLayout.
    return new RecordingCountdownBinding((LinearLayout) rootView);
  }
}
