/*
 * Base fragment for the activation scan screen. It inflates the scan activation layout without a
 * toolbar, hides the up arrow and titles the action bar. runScanEvents classifies each scanned QR
 * string and calls exactly one of the two abstract callbacks that subclasses implement: invitation
 * or activation code.
 */
package com.prirero.android.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import app.ScanNavViewController;
import common.AppLog;
import o.Injection;
import o.UrlScheme;

public abstract class ActivateScanFragment extends ScanNavFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                          ViewGroup container, Bundle savedInstanceState) {
        hasToolbar = false;
        View v = inflateFragmentView(inflater, container, R.layout.fragment_scan_activation);

        // The nav controller needs the inflated view, so it is created after inflation and before
        // the view is returned.
        navView = new ScanNavViewController(this, navDoc, v);
        return v;
    }

    @Override
    public void onResume() {
        // The flag and the hidden up arrow are set first, so they are already in place when the
        // base onResume runs.
        isActivationScanFragment = true;
        ActionBar abc = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (abc != null) {
            abc.setDisplayHomeAsUpEnabled(false);
        }
        super.onResume();
    }

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    @Override
    public void setNavMenu() {
        super.setNavMenu();
        ActionBar abc = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if(abc != null) {
            abc.setTitle(Injection.trHelper().translate("instantiation.scan.title"));
        }
    }

    /**
     * We map the code to an event
     *
     * @param code The QR result
     */
    @Override
    protected void runScanEvents(String code) {
        UrlScheme urlScheme = UrlScheme.INSTANCE;

        //Let's support "deep link"
        if (code.contains("invite")) {
            Uri uri = Uri.parse(code);
            String email = uri.getQueryParameter("email");
            String invitationToken = uri.getQueryParameter("invitationToken");
            if (email != null && invitationToken != null) {
                this.onInvitationEmailScanned(invitationToken, email);
                return;
            }
        } else if (code.startsWith(urlScheme.getScheme())) {
            // Strips the app scheme plus ://act?, so <scheme>://act?ABC123 becomes ABC123.
            code = code.replace(urlScheme.getScheme() + "://act?", "");
        } else {
            // Other strings are tried as URLs; if no code parameter is found, the string is passed
            // on unchanged.
            String codeFromUrl = getCodeFromUrl(code);
            if (codeFromUrl != null) {
                code = codeFromUrl;
            }
        }
        this.onActivationCodeScanned(code);
    }

    protected String getCodeFromUrl(String url) {
        final String CODE = "code";
        try {
            URL mURL = new URL(url);
            final String query = mURL.getQuery();
            if (query == null) {
                return null;
            }

            String[] params = query.split("&");
            Map<String, String> map = new HashMap<>();
            for (String param : params) {
                String[] pair = param.split("=");
                if (pair.length > 1) {
                    map.put(pair[0], pair[1]);
                }
            }
            return map.get(CODE);
        } catch (Exception e) {
            AppLog.error(TAG, "Impossible to parse url with activation code", e);
            return null;
        }
    }

    abstract public void onActivationCodeScanned(String code);
    abstract public void onInvitationEmailScanned(String invitationToken, String email);
}
