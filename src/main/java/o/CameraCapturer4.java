/*
 * Empty concrete class, returned by one CameraCapturer2 lookup overload.
 */
package o;

public class CameraCapturer4 {
}
