/*
 * Turns device orientation callbacks into a screen-relative, compensating angle and hands it to
 * subclasses through onRotation. onCreate caches the default display. onResume creates the
 * rotation listener once and enables it, and onPause disables it, so callbacks arrive only while
 * the fragment is resumed. Each callback adds the display's current rotation to the reported
 * angle, then inverts the sum with getRotationCompensation.
 */
package com.prirero.android.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import common.OrientationListeners;

/**
 * Listen for changes to the rotation of the display.
 */

public abstract class OrientationAwareDialogFragment extends DialogFragment {

    /**
     * Built lazily on the first onResume and kept across pauses, so later resumes re-enable the
     * same listener rather than create a new one.
     */
    public OrientationListeners.RotationListener orientationListener;
    /**
     * Cached in onCreate and read by the listener on every callback, which relies on onCreate
     * running before onResume.
     */
    public Display display;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity, since getActivity() would otherwise be null here.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationListener == null) {
            orientationListener = new OrientationListeners.RotationListener(getActivity()) {

                @Override
                public final void onDeviceOrientationChanged(int orientation) {
                    // Adds the display rotation so the angle is measured against the screen rather
                    // than the device's natural orientation. For example, a reported 30 with
                    // ROTATION_90 becomes 120.
                    int screenOrientation = display.getRotation();
                    switch (screenOrientation) {
                        case Surface.ROTATION_90:
                            orientation += 90;
                            break;
                        case Surface.ROTATION_180:
                            orientation += 180;
                            break;
                        case Surface.ROTATION_270:
                            orientation += 270;
                            break;
                        case 0:
                        default:
                            break;
                    }
                    // Continuing the example, 120 compensates to (360 - 120) % 360 = 240 before it
                    // reaches the subclass.
                    orientation = getRotationCompensation(orientation);
                    OrientationAwareDialogFragment.this.onRotation(orientation);
                }

            };
        }
        // Enabled on every resume and paired with the disable call in onPause.
        orientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Returns the angle that undoes the rotation, with 270 mapped to -90: 0 gives 0, 90 gives 270
     * and then -90, 180 gives 180, and 270 gives 90.
     */
    protected int getRotationCompensation(int rotation) {
        rotation = (360 - rotation) % 360;
        if (rotation == 270) {
            rotation = -90;
        }
        return rotation;
    }

    abstract public void onRotation(int rotationDegrees);
}
