/*
 * Reports a fixed array of optional features, chosen at construction, through the
 * OptionalModuleApi interface.
 */
package o;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

public final class OptionalFeatures implements OptionalModuleApi {
    private Feature[] features;

    public OptionalFeatures(Feature[] optionalFeatures) {
        this.features = optionalFeatures;
    }

    @Override
    public final Feature[] getOptionalFeatures() {
        Feature[] moduleFeatures = FeatureConstants.FEATURES;
        // Returns the constructor's array itself, without copying it.
        return features;
    }
}
