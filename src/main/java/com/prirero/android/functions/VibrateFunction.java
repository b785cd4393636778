package com.prirero.android.functions;

import o.PrireRoApplication;
import android.content.Context;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import core.AppLog;

class VibrateFunction extends PrireRoFunction {

    protected static final String TAG = VibrateFunction.class.getSimpleName();

    @Override
    public void execute(Fragment fragment) {
        try {
            Vibrator v = (Vibrator) PrireRoApplication.instance.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(1000);
        } catch (Exception e) {
            AppLog.logWarning(TAG, "Unable to perform action!", e);
        }
    }
}
