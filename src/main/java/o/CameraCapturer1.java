/*
 * Contract pairing a CameraCapturer2 accessor with a CharSequence accessor.
 */
package o;

public interface CameraCapturer1 {
    CameraCapturer2 BuiltInFictitiousFunctionClassFactory();

    CharSequence effectTypeIsVoIP();
}
