package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;

/** Stand-in (see GmsDocumentScanning): starts the scan for a result. */
public interface GmsDocumentScanner {
    Task<IntentSender> getStartScanIntent(Activity activity);
}
