/*
 * Set of Uri keys, each paired with a saveToDisk flag; the set is compared and hashed by its
 * contents, so two UriKeySets holding the same keys are equal.
 */
package o;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class UriKeySet {

    public static final class UriKey {
        public final boolean saveToDisk;
        public final Uri uri;

        public UriKey(Uri uri, boolean saveToDisk) {
            this.uri = uri;
            this.saveToDisk = saveToDisk;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            UriKey uriKey = (UriKey) other;
            // The same uri with different flags makes two distinct keys; a null uri in this key
            // makes equals and hashCode throw NullPointerException.
            return this.saveToDisk == uriKey.saveToDisk && this.uri.equals(uriKey.uri);
        }

        @Override
        public int hashCode() {
            // For example, a true flag adds 1 to uri.hashCode() * 31, and a false flag adds 0.
            return (this.uri.hashCode() * 31) + (this.saveToDisk ? 1 : 0);
        }
    }

    /**
     * Public and mutable, so the result of hashCode changes whenever this set changes.
     */
    public final Set<UriKey> keys = new HashSet();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return this.keys.equals(((UriKeySet) other).keys);
    }

    @Override
    public int hashCode() {
        return this.keys.hashCode();
    }
}
