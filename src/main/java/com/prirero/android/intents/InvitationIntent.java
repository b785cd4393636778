/*
 * Reads the invitation token and email from an invitation deep link's query parameters, keeping
 * empty strings for any that are absent.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class InvitationIntent extends PrireRoIntent {

    public String invitationToken = "";
    public String email = "";

    public InvitationIntent(Intent intent) {
        super(intent);

        if (uri.getQueryParameter( "invitationToken")!= null) {
            this.invitationToken = uri.getQueryParameter( "invitationToken");
        }
        if (uri.getQueryParameter( "email")!= null) {
            this.email = uri.getQueryParameter("email");
        }
    }
}
