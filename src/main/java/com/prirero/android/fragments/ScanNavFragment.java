package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import com.prirero.android.models.navdoc.WebViewNavDoc;

import app.ScanNavViewController;

/**
 * The scan_nav screen: the camera finds a code, and the document's web view or events act on it.
 * ActivateScanFragment turns a scanned code into an event activation instead.
 */
public class ScanNavFragment extends NavFragment<WebViewNavDoc, Object> {

    protected boolean isActivationScanFragment = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateFragmentView(inflater, container, R.layout.fragment_scan_nav);
        navView = new ScanNavViewController(this, navDoc, view);
        return view;
    }

    /** Hands a scanned code on; the scan_nav's web view reads it from the page. */
    protected void runScanEvents(String code) {
    }
}
