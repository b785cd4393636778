package app;

import android.view.View;

/** A tap on the large QR code goes back to the camera. */
public final class QrScreenClickListener implements View.OnClickListener {

    private final ScanNavViewController controller;

    public QrScreenClickListener(ScanNavViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.showCameraContainer();
    }
}
