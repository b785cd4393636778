/*
 * Each call creates a handler, fetches the default notification ringtone through the application
 * instance, starts it and posts a delayed empty message. When that message arrives, the handler
 * stops the ringtone if it is still playing. The ringtone and handler are fields, so the handler's
 * callback reaches the ringtone from the latest call.
 */
package com.prirero.android.functions;

import o.PrireRoApplication;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import common.AppLog;

/**
 * Plays the default notification sound and stops it after two seconds.
 */
class PlaySoundFunction extends PrireRoFunction {
    protected Ringtone mRingtone;
    protected Uri mNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    protected Handler mHandler;

    @Override
    public void execute(Fragment fragment) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so execute must run on
            // a thread that has one.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mRingtone != null && mRingtone.isPlaying()) {
                        mRingtone.stop();
                    }
                }
            };

            mRingtone = RingtoneManager.getRingtone(PrireRoApplication.instance, mNotification);
            mRingtone.play();
            // The 2000 ms delay is harmless if playback has already ended, because the handler
            // first checks isPlaying.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } catch (Exception ex) {
            // Any failure, including play() on a null ringtone when none is available, is only
            // logged.
            AppLog.logArray(new Object[]{"PlaySoundFunction", "Unable to play sound notification!"},
                    530537320, -530537320, (int) System.currentTimeMillis());
        }
    }
}
