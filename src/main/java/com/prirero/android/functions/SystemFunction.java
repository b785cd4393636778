package com.prirero.android.functions;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import common.AppLog;

/**
 * Class used for handling the system URI actions
 */
public class SystemFunction extends PrireRoFunction {

    /**
     * Executes the move to the URI from href
     *
     * @param fragment the fragment, which triggered the execution
     */
    @Override
    public void execute(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_VIEW, getUri().uri);
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.getActivity().startActivityForResult(intent, 27083);
        } else {
            AppLog.logInfo(TAG, "No external system app registered for URL: " + getUri().uri);
        }
    }
}
