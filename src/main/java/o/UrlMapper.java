/*
 * Combines a Location with a Source: when the source has a URL, it builds a new Location with that
 * URL and the original offsets.
 */
package o;

import o.UrlLocations.Location;
import o.UrlLocations.Source;

public final class UrlMapper implements BinaryFunction {
    @Override
    public final Object apply(Object obj, Object obj2) {
        Location location = (Location) obj;
        Source source = (Source) obj2;
        if (source.url != null) {
            Object[] objArr = new Object[1];
            objArr[0] = source.url;
            return new Location(source.url, location.offsetX, location.offsetY);
        }
        // A source without a URL gives null rather than the original location.
        return null;
    }
}
