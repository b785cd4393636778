/*
 * Describes an image by its payload object, width, height and stride.
 */
package o;

public interface ImageFrame {
    Object getPayload();

    int getWidth();

    int getHeight();

    int getStride();
}
