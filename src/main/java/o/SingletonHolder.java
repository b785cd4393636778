/*
 * Lazily creates one shared DefaultImageCapturer under a class-wide lock; the capture switch
 * matters only on the first call, and later calls ignore it.
 */
package o;

public class SingletonHolder {
    private static ImageCapturer instance;

    private SingletonHolder() {
    }

    public static ImageCapturer getInstance(CaptureSwitch captureSwitch) {
        ImageCapturer imageCapturer;
        synchronized (SingletonHolder.class) {
            if (instance == null) {
                instance = new DefaultImageCapturer(captureSwitch);
            }
            imageCapturer = instance;
        }
        return imageCapturer;
    }
}
