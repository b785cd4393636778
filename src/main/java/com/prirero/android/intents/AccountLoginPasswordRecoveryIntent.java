/*
 * Reads the password reset token from a deep link's query parameter "resetPasswordToken".
 */
package com.prirero.android.intents;

import android.content.Intent;

public class AccountLoginPasswordRecoveryIntent extends PrireRoIntent {
    public String resetToken = "";

    public AccountLoginPasswordRecoveryIntent(Intent intent) {
        super(intent);
        if(uri != null) {
            // Becomes null when the link has no such parameter.
            resetToken = uri.getQueryParameter("resetPasswordToken");
        }
    }
}
