/*
 * An abstract media type made of a kind, details and a MIME type, created through an abstract
 * builder. of() returns a concrete builder with the MIME type set and the default kind. The caller
 * adds details before build().
 */
package o;

public abstract class MediaType {

    public static abstract class Builder {
        public abstract Builder setKind(int i);

        public abstract Builder setDetails(MediaDetails details);

        public abstract MediaType build();
    }

    public abstract MediaDetails getDetails();

    public abstract int getKind();

    public abstract String getMimeType();

    public static Builder of(String mimeType) {
        MediaTypeImpl.Builder builder = new MediaTypeImpl.Builder();
        // A null MIME type fails here at once.
        if (mimeType == null) {
            throw new NullPointerException("Null mimeType");
        }
        builder.mimeType = mimeType;
        return builder.setKind(MediaKind.DEFAULT);
    }
}
