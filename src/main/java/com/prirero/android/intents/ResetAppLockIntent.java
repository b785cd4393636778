/*
 * Reads the app lock reset token from a deep link's "token" query parameter.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class ResetAppLockIntent extends PrireRoIntent {
    public String token = "";

    public ResetAppLockIntent(Intent intent) {
        super(intent);
        if(uri != null) {
            // Becomes null when the parameter is missing.
            token = uri.getQueryParameter("token");
        }
    }
}
