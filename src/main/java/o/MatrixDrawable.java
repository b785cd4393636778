package o;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.ik;

/**
 * Base class for drawables that implements Matrix transformations.
 */
public abstract class MatrixDrawable extends Drawable {

    private final Matrix drawMatrix = new Matrix();

    /**
     * Getter for the current Matrix with all transformations.
     * Do not modify the Matrix.
     *
     * @see #setMatrix(Matrix)
     */
    public final Matrix getMatrix() {
        // Returns the live instance, not a copy; changing it bypasses setMatrix.
        return drawMatrix;
    }

    /**
     * Setter for the Matrix with all transformations.
     *
     * @param matrix Matrix that should be applied when drawing the drawable.
     */
    public void setMatrix(final Matrix matrix) {
        ik.a(matrix, "matrix");
        // Copies the values, so later changes to the caller's matrix do not affect this drawable.
        this.drawMatrix.set(matrix);
    }
}
