/*
 * Holds lock settings read from a key/value map whose keys match the @JsonProperty names. The
 * constructor fills every field by casting map values, and the getters only return the stored
 * fields. Any missing or mistyped entry makes the cast fail: the error is reported and the lock is
 * treated as disabled.
 */
package com.prirero.android.lock.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import common.ErrorReporter;

public class LockProperties {

    @JsonProperty("enabled")
    private boolean lockEnabled;

    @JsonProperty("lock_type")
    private String lockType;

    @JsonProperty("title")
    private String lockTitle;

    @JsonProperty("subtitle")
    private String lockSubtitle;

    @JsonProperty("min_length")
    private int minLength;

    @JsonProperty("max_failed_attempts")
    private int maxFailedAttempts;

    @JsonProperty("expiration_time")
    private int expirationTime;

    @JsonProperty("fingerprint")
    private boolean isFingerprintAllowed;

    @JsonCreator
    public LockProperties(Map<String, Object> properties) {
        // A null map leaves every field at its Java default: false, null or 0.
        if (properties != null) {
            try {
                // Casting a null Object to boolean or int unboxes and throws NullPointerException,
                // so every key must be present. A value of another boxed type, such as a Long for
                // min_length, throws ClassCastException.
                lockEnabled = (boolean) properties.get("enabled");
                lockType = (String) properties.get("lock_type");
                lockTitle = (String) properties.get("title");
                lockSubtitle = (String) properties.get("subtitle");
                minLength = (int) properties.get("min_length");
                maxFailedAttempts = (int) properties.get("max_failed_attempts");
                expirationTime = (int) properties.get("expiration_time");
                isFingerprintAllowed = (boolean) properties.get("fingerprint");
            } catch (Exception e) {
                ErrorReporter.report(e);
                lockEnabled = false;
            }
        }
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public String getLockType() {
        return lockType;
    }

    public String getLockTitle() {
        return lockTitle;
    }

    public String getLockSubtitle() {
        return lockSubtitle;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public boolean isFingerprintAllowed() {
        return isFingerprintAllowed;
    }
}
