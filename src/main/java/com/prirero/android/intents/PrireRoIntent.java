/*
 * Parses a deep link from an incoming Intent's data and classifies it. The URI is stored whatever
 * its scheme. Only the app's configured scheme or "prirero" sets isPrireRoLink and maps the
 * authority to a PrireRoIntentType, and the subclasses then read their query parameters from uri.
 * The constructor does not copy the given intent. Its result is only the fields uri, type and
 * isPrireRoLink.
 */
package com.prirero.android.intents;

import o.PrireRoApplication;
import android.content.Intent;
import android.net.Uri;

import common.AppLogKt;

public class PrireRoIntent extends Intent {

    private final static String TAG = PrireRoIntent.class.getSimpleName();

    /**
     * True only when the scheme matched. Such a link may still have a null type if it has no
     * authority.
     */
    public boolean isPrireRoLink;

    public static enum PrireRoIntentType {
        ACTIVATION,
        INVITATION,
        RESET_APP_LOCK,
        RESET_EVENT_LOCK,
        PASSWORD_RECOVERY,
        SHORTLINK,
        UNKNOW
    }

    public Uri uri;
    public PrireRoIntentType type;

    public PrireRoIntent(Intent intent) {
        // Without data, uri, type and isPrireRoLink keep their defaults of null, null and false.
        if (intent != null && intent.getData() != null) {
            try {
                this.uri = Uri.parse(intent.getData().toString());

                // Either the app's configured scheme or the fixed "prirero" scheme marks a link as
                // ours. Other schemes leave type null.
                if (PrireRoApplication.instance.getDeepLinkScheme().equals(this.uri.getScheme()) || "prirero".equals(this.uri.getScheme())) {
                    isPrireRoLink = true;

                    String uriPathLast = uri.getAuthority();
                    if (uriPathLast != null) {
                        switch (uriPathLast) {
                            case "act":
                                this.type = PrireRoIntentType.ACTIVATION;
                                break;
                            case "invite":
                                this.type = PrireRoIntentType.INVITATION;
                                break;
                            case "resetAppLock":
                                this.type = PrireRoIntentType.RESET_APP_LOCK;
                                break;
                            case "resetLock":
                                this.type = PrireRoIntentType.RESET_EVENT_LOCK;
                                break;
                            case "password-reset":
                                this.type = PrireRoIntentType.PASSWORD_RECOVERY;
                                break;
                            case "shortlink":
                                this.type = PrireRoIntentType.SHORTLINK;
                                break;
                            // Unrecognised authorities still count as PrireRo links, typed UNKNOW.
                            default:
                                this.type = PrireRoIntentType.UNKNOW;
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is logged and swallowed, so fields set before the failure keep
                // their values.
                AppLogKt.logError(TAG, "Unable to parse activation code from intent data", e);
            }
        }
    }
}
