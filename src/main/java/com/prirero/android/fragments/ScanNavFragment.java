package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import com.prirero.android.models.navdoc.WebViewNavDoc;

import app.ScanNavViewController;

/**
 * The scan_nav screen: the user's QR code and the document's page, shown by ScanNavViewController.
 * ActivateScanFragment builds on it to scan activation codes.
 */
public class ScanNavFragment extends NavFragment<WebViewNavDoc, Object> {

    protected boolean isActivationScanFragment = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateFragmentView(inflater, container, R.layout.fragment_scan_nav);
        navView = new ScanNavViewController(this, navDoc, view);
        return view;
    }

    /**
     * Acts on a code that the camera scanned. The scan_nav screen itself shows the user's own code
     * and page, so it does nothing here; ActivateScanFragment activates the event of the code.
     */
    protected void runScanEvents(String code) {
    }
}
