package com.prirero.android.models.enums;

import android.net.Uri;

/** The scheme of a document's address: a local file, a web address, or none (UNDEFINED). */
public enum UriScheme {
    FILE("file"),
    HTTP("http"),
    HTTPS("https"),
    UNDEFINED("");

    private final String scheme;

    UriScheme(String scheme) {
        this.scheme = scheme;
    }

    public static UriScheme fromUriString(String uri) {
        String scheme = uri == null ? null : Uri.parse(uri).getScheme();
        if (scheme == null) {
            return UNDEFINED;
        }
        for (UriScheme uriScheme : values()) {
            if (uriScheme.scheme.equalsIgnoreCase(scheme)) {
                return uriScheme;
            }
        }
        return UNDEFINED;
    }
}
