/*
 * Holds the ink of a signature: stroke paths as lists of points, lists of pressures, timestamps
 * and widths, and the input method.
 */
package o;

import android.graphics.PointF;

import com.pspdfkit.signatures.BiometricSignatureData;

import java.util.List;

public class SignatureInkData {
    private final List<List<PointF>> paths;
    private final List<Float> pressures;
    private final List<Long> timestamps;
    private final List<Float> widths;
    private final BiometricSignatureData.InputMethod method;

    /**
     * The lists are stored as passed, without copying, so later changes by the caller show through
     * these final fields.
     */
    public SignatureInkData(final List<List<PointF>> paths, final List<Float> pressures, final List<Long> timestamps,
                            final List<Float> widths, final BiometricSignatureData.InputMethod method) {
        this.paths = paths;
        this.pressures = pressures;
        this.timestamps = timestamps;
        this.widths = widths;
        this.method = method;
    }
}
