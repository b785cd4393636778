/*
 * Base adapter for CameraCapturer2. Every void callback does nothing and every boolean query
 * answers false, so subclasses override only what they need. It is abstract because it leaves the
 * two object-returning native_onBookmarkMouseUpEvent overloads, with no argument and with a
 * ResourceEventResourceEventSessionType, to subclasses.
 */
package o;

public abstract class CameraCapturer3 implements CameraCapturer2 {
    @Override
    public void BuiltInFictitiousFunctionClassFactory(VideoElementViewImpl1 videoElementViewImpl1) {
    }

    @Override
    public boolean ProtoBufTypeBuilder() {
        return false;
    }

    @Override
    public void effectTypeIsVoIP() {
    }

    @Override
    public boolean findIgnoreUnknownProperties() {
        return false;
    }

    @Override
    public void native_onBookmarkMouseUpEvent(CharSequence charSequence) {
    }

    @Override
    public boolean native_onBookmarkMouseUpEvent(createSchemaNode createschemanode) {
        return false;
    }
}
