/*
 * Maps a Matrix between a view's local and window coordinates with View.transformMatrixToGlobal
 * and transformMatrixToLocal, changing the matrix in place. If the running platform lacks either
 * method, that direction becomes a silent no-op.
 */
package o;

import android.graphics.Matrix;
import android.view.View;

class ViewMatrixTransformer extends ViewTransformer {
    // Cleared once the platform turns out to lack the method, so it is not tried again.
    private static boolean canTransformToLocal = true;
    private static boolean canTransformToGlobal = true;

    @Override
    public void transformToGlobal(View view, Matrix matrix) {
        if (canTransformToGlobal) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                // The flag is static and is never set back to true. After one failure, every
                // instance leaves the matrix unchanged in this direction for the rest of the
                // process.
                canTransformToGlobal = false;
            }
        }
    }

    @Override
    public void transformToLocal(View view, Matrix matrix) {
        if (canTransformToLocal) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                canTransformToLocal = false;
            }
        }
    }
}
