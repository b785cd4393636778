/*
 * Produces a VideoElementViewImpl1 from the CameraCapturer7 lookup it is given.
 */
package o;

public interface CameraCapturer8 {
    VideoElementViewImpl1 effectTypeIsVoIP(CameraCapturer7 cameraCapturer7);
}
