/*
 * Runs the js parameter as a javascript: URL in the first child of the scan web view container, or
 * of the general web view container when the scan one is not in the activity's layout.
 */
package com.prirero.android.functions;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.prirero.android.R;

import java.util.Map;

import common.AppLog;

class EvalFunction extends PrireRoFunction {
    @Override
    public void execute(Fragment navFragment) {
        final Map<String, Object> params = getParameters();
        String js = (String) params.get("js");

        try {
            ViewGroup scan_webview_cont = navFragment.getActivity().findViewById(R.id.scan_webview_container);

            // Falls back to the general container only when the scan container is absent.
            if (scan_webview_cont == null) {
                scan_webview_cont = (ViewGroup) navFragment.getActivity().findViewById(R.id.web_view_container);
            }
            if (scan_webview_cont != null) {
                // Expects the first child to be a WebView; an empty container or another view type
                // throws into the catch below.
                WebView scan_webview = (WebView) scan_webview_cont.getChildAt(0);
                scan_webview.loadUrl("javascript:" + js);

            }

        } catch (Exception ex) {
            // Failures are only logged, and the function returns normally.
            AppLog.logException(ex, "Impossible to execute eval function: ");
        }

    }
}
