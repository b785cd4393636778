/*
 * Exposes a rotation, a timestamp and OsVersionInfo, writes EXIF fields into an ExifData.Builder,
 * and by default supplies a new identity Matrix.
 */
package o;

import androidx.camera.core.impl.utils.ExifData;

public interface ExifAwareMatrix {
    default android.graphics.Matrix createMatrix() {
        return new android.graphics.Matrix();
    }

    OsVersionInfo getOsVersionInfo();

    int getRotation();

    long getTimestamp();

    void applyExif(ExifData.Builder exifBuilder);
}
