/*
 * Searches features through a provider looked up once from DynamicExtension when the instance is
 * created.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public class FeatureSearch {
    private final FeatureProvider provider =
            DynamicExtension.getInstance(FeatureProvider.class);

    public List<CoreFeature> search(final String query, final int limit) {
        // When no provider was found, the search returns a new empty list rather than null.
        if (provider == null) {
            return new ArrayList<>();
        }
        return provider.findFeatures(query, limit);
    }
}
