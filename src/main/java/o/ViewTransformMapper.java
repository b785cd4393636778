/*
 * A BaseSpanMapper that wraps each view provider it returns in a TransformedViewProvider,
 * replacing the view's cache key, timestamp, flags and matrix with this mapper's values where
 * those are set. The fields are volatile, so a key set from another thread shows up on the next
 * call.
 */
package o;

import android.graphics.Matrix;
import android.media.ImageReader;

class ViewTransformMapper
extends BaseSpanMapper {
    private volatile Integer flags = null;
    private volatile CacheKey key = null;
    private volatile Matrix matrix = null;
    private volatile Long timestamp = null;

    ViewTransformMapper(ImageReader imageReader) {
        super(imageReader);
    }

    // Values set on this mapper take precedence over those of the wrapped view.
    private ViewProvider transform(ViewProvider viewProvider) {
        ViewTransform view = viewProvider.getView();
        CacheKey cacheKey = this.key != null ? this.key : view.getKey();
        // For example, if only the key is set, the timestamp, flags and matrix all come from the
        // wrapped view, and a new matrix is made by createMatrix.
        long l = this.timestamp != null ? this.timestamp : view.getTimestamp();
        int n = this.flags != null ? this.flags : view.getFlags();
        Matrix transformMatrix = this.matrix != null ? this.matrix : view.createMatrix();
        ViewTransform transform = TransformFactory.create(cacheKey, l, n, transformMatrix);
        return new TransformedViewProvider(viewProvider, transform);
    }

    @Override
    public ViewProvider getFirst() {
        return this.transform(super.getNext());
    }

    @Override
    public ViewProvider getNext() {
        return this.transform(super.getNext());
    }

    /**
     * Passing null makes the next providers use the view's own key again.
     */
    void setKey(CacheKey cacheKey) {
        this.key = cacheKey;
    }
}
