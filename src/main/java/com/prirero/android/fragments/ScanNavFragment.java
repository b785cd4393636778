package com.prirero.android.fragments;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prirero.android.R;
import com.prirero.android.models.navdoc.WebViewNavDoc;

import app.ScanNavViewController;
import o.ActivityHelper;

/**
 * The scan_nav screen: the user's QR code and the document's page, shown by ScanNavViewController.
 * ActivateScanFragment builds on it to scan activation codes.
 */
public class ScanNavFragment extends NavFragment<WebViewNavDoc, ScanNavViewController> {

    /** Message 1: the camera is open, so its next preview frame is read for a QR code. */
    private static final int SCAN_PREVIEW = 1;
    private static final long RESCAN_DELAY_MS = 500L;

    protected boolean isActivationScanFragment = false;

    private final Handler reschedulePreviewHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == SCAN_PREVIEW && navView != null) {
            navView.setPreviewCallback(this::onPreviewFrame);
        }
        return true;
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateFragmentView(inflater, container, R.layout.fragment_scan_nav);
        navView = new ScanNavViewController(this, navDoc, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navView.initialize();
        navView.setUpContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        navView.onAppear();
        navView.resumeWebView();
        if (ActivityHelper.hasCamera(getActivity())) {
            navView.new CameraOpenTask((byte) 0).execute();
        } else {
            navView.showNoCameraDialog();
        }
    }

    @Override
    public void onPause() {
        reschedulePreviewHandler.removeMessages(SCAN_PREVIEW);
        navView.onDisappear();
        navView.pauseWebView();
        navView.releaseCamera();
        super.onPause();
    }

    public Handler getReschedulePreviewHandler() {
        return reschedulePreviewHandler;
    }

    /** Reads one preview frame (NV21) for a QR code; without one, the next frame is read shortly. */
    private void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
            String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            runScanEvents(code);
        } catch (ReaderException | IllegalArgumentException e) {
            reschedulePreviewHandler.sendEmptyMessageDelayed(SCAN_PREVIEW, RESCAN_DELAY_MS);
        }
    }

    /**
     * Acts on a code that the camera scanned. The scan_nav screen itself shows the user's own code
     * and page, so it does nothing here; ActivateScanFragment activates the event of the code.
     */
    protected void runScanEvents(String code) {
    }
}
