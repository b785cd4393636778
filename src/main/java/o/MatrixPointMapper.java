/*
 * Maps points through a matrix that the MatrixProvider builds from a size and mode when
 * updateMatrix is called. Until a matrix exists, or after a zero-sized update clears it, mapPoint
 * returns the fixed DEFAULT_POINT instead. Both methods lock on the instance, so mapping and
 * updating may run on different threads.
 */
package o;

import android.graphics.PointF;
import android.util.Size;

public class MatrixPointMapper extends PointMapper
{
    static final PointF DEFAULT_POINT;
    private android.graphics.Matrix matrix;
    private final MatrixProvider matrixProvider;
    
    static {
        // Returned unchanged, as the same shared object, whenever no matrix is set.
        DEFAULT_POINT = new PointF(2.0f, 2.0f);
    }
    
    public MatrixPointMapper(final MatrixProvider matrixProvider) {
        this.matrixProvider = matrixProvider;
    }
    
    @Override
    public PointF mapPoint(final float x, final float y) {
        // mapPoints writes the transformed coordinates back into this array in place.
        final float[] points = { x, y };
        synchronized (this) {
            final android.graphics.Matrix matrix = this.matrix;
            if (matrix == null) {
                return MatrixPointMapper.DEFAULT_POINT;
            }
            matrix.mapPoints(points);
            return new PointF(points[0], points[1]);
        }
    }
    
    public void updateMatrix(final Size size, final int mode) {
        ThreadGuard.verify();
        synchronized (this) {
            // A zero width or height clears the matrix, so later calls to mapPoint fall back to
            // DEFAULT_POINT.
            if (size.getWidth() != 0 && size.getHeight() != 0) {
                this.matrix = this.matrixProvider.getMatrix(size, mode);
            }
            else {
                this.matrix = null;
            }
        }
    }
}
