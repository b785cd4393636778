/*
 * Takes the whole query string of an activation deep link as the activation code, in upper case.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class ActivationIntent extends PrireRoIntent {
    public String activationCode = "";

    public ActivationIntent(Intent intent) {
        super(intent);

        if (this.uri.getQuery() != null) {
            this.activationCode = this.uri.getQuery().toUpperCase();
        }
    }
}
