/*
 * Holds a Firebase Provider in a public final field set at construction.
 */
package o;

import com.google.firebase.inject.Provider;

public class ProviderWrapper {
    public final Provider provider;

    public ProviderWrapper(Provider provider) {
        this.provider = provider;
    }
}
