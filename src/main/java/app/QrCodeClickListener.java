package app;

import android.view.View;

/** A tap on the small QR code shows or hides the camera and shows the large code. */
public final class QrCodeClickListener implements View.OnClickListener {

    private final ScanNavViewController controller;

    public QrCodeClickListener(ScanNavViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.toggleCameraVisibility();
    }
}
