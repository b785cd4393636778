package common;

/**
 * Glide request options.
 */
public class ThumbnailRequestBuilder extends ImageLoadOptions<ThumbnailRequestBuilder> {
}
