/*
 * Node whose final accept step passes itself to the CameraCapturer5 effectTypeIsVoIP overload.
 */
package o;

public class CameraCapturer9 extends createSchemaNode {
    @Override
    public final void native_onBookmarkMouseUpEvent(CameraCapturer5 cameraCapturer5) {
        cameraCapturer5.effectTypeIsVoIP(this);
    }
}
