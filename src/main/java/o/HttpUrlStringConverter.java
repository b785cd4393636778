/*
 * Turns an HttpUrl into its string form; other inputs fail the cast.
 */
package o;

import okhttp3.HttpUrl;

public final class HttpUrlStringConverter
implements ValueConverter {
    @Override
    public final Object convert(Object value, ConversionContext context) {
        return ((HttpUrl)value).toString();
    }
}
