/*
 * Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness, not served here),
 * written from this project's one caller (o.GoogleFitStepSource): the called members only. The device's step
 * history is not rebuilt: the history client answers that there is no recorded data.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {
    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient();
    }
}
