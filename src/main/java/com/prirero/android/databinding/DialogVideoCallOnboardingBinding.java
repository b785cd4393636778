/*
 * Binds the dialog_video_call_onboarding layout to typed references under a ConstraintLayout root.
 * The children are a camera PreviewView, three FloatingActionButtons (close, disable camera,
 * mute), a join button, and a no-video placeholder, title and subtitle text views. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up all eight children by id
 * in a fixed order and builds the holder only when all are present. The first absent one raises a
 * NullPointerException carrying its resource name. The fields are final and public, so callers
 * read the views directly after a single bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class DialogVideoCallOnboardingBinding {
    private final ConstraintLayout rootView;

    public final PreviewView cameraPreview;

    public final FloatingActionButton close;

    public final FloatingActionButton fabDisableCamera;

    public final FloatingActionButton fabMute;

    public final Button join;

    public final TextView noVideoPlaceholder;

    public final TextView subtitle;

    public final TextView title;

    @NonNull
    public final View getRoot() {
        return getRootView();
    }

    private DialogVideoCallOnboardingBinding(final ConstraintLayout rootView,
            final PreviewView cameraPreview, final FloatingActionButton close,
            final FloatingActionButton fabDisableCamera, final FloatingActionButton fabMute,
            final Button join, final TextView noVideoPlaceholder, final TextView subtitle,
            final TextView title) {
        this.rootView = rootView;
        this.cameraPreview = cameraPreview;
        this.close = close;
        this.fabDisableCamera = fabDisableCamera;
        this.fabMute = fabMute;
        this.join = join;
        this.noVideoPlaceholder = noVideoPlaceholder;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static DialogVideoCallOnboardingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoCallOnboardingBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent is used only for layout params, and attachment happens separately below.
        // Calling with attachToParent true and a null parent throws at addView.
        final View root = inflater.inflate(R.layout.dialog_video_call_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoCallOnboardingBinding bind(@NonNull final View rootView) {
        int id;
        // Lookups run camera_preview, close, fab_disable_camera, fab_mute, join,
        // no_video_placeholder, subtitle, title. On each miss the block is left with id still set,
        // so a layout lacking both fab_mute and join reports fab_mute.
        missingId: {
            id = R.id.camera_preview;
            // PreviewView is the CameraX preview widget. The cast throws ClassCastException if the
            // view carrying this id is of another class, which is a different failure from the
            // missing-id error.
            final PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }
            id = R.id.close;
            // close, fabDisableCamera and fabMute are cast to FloatingActionButton, not Button. A
            // plain Button under one of these ids would fail the cast.
            final FloatingActionButton close = (FloatingActionButton) ViewBindings.findChildViewById(rootView,
                    id);
            if (close == null) {
                break missingId;
            }
            id = R.id.fab_disable_camera;
            final FloatingActionButton fabDisableCamera = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabDisableCamera == null) {
                break missingId;
            }
            id = R.id.fab_mute;
            final FloatingActionButton fabMute = (FloatingActionButton) ViewBindings.findChildViewById(rootView,
                    id);
            if (fabMute == null) {
                break missingId;
            }
            id = R.id.join;
            final Button join = (Button) ViewBindings.findChildViewById(rootView, id);
            if (join == null) {
                break missingId;
            }
            id = R.id.no_video_placeholder;
            // The placeholder is a TextView bound like the others. Nothing here sets its
            // visibility relative to the camera preview.
            final TextView noVideoPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noVideoPlaceholder == null) {
                break missingId;
            }
            id = R.id.subtitle;
            final TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.title;
            final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new DialogVideoCallOnboardingBinding((ConstraintLayout) rootView, cameraPreview, close,
                    fabDisableCamera, fabMute, join, noVideoPlaceholder, subtitle, title);
        }
        // Only reached by a break, so id is always the one that was not found. getResourceName
        // renders it as package:id/name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
