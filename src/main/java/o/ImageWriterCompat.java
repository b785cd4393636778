/*
 * Creates an ImageWriter by calling the three-argument newInstance(Surface, int, int) through
 * reflection; the method is looked up once when the class loads. Below API level O, or when the
 * call fails with an access or invocation error, it throws a RuntimeException that carries the
 * cause, if there is one.
 */
package o;

import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;

final class ImageWriterCompat {
    private static java.lang.reflect.Method newInstanceMethod;

    static {
        try {
            newInstanceMethod = ImageWriter.class.getMethod(
                    "newInstance",
                    Surface.class,
                    int.class,
                    int.class
            );
        } catch (NoSuchMethodException exception) {
            // A failed lookup is absorbed here, so loading the class still succeeds.
            newInstanceMethod = null;
        }
    }

    static ImageWriter createImageWriter(Surface surface, int maxImages, int format) {
        Exception cause = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return (ImageWriter) newInstanceMethod.invoke(null, surface, maxImages, format);
            } catch (IllegalAccessException | InvocationTargetException exception) {
                cause = exception;
            }
        }
        // Below O no call is attempted, so cause stays null and the exception has no cause.
        throw new RuntimeException("Unable to invoke newInstance(Surface, int, int) via "
                + "reflection.", cause);
    }
}
