/*
 * Callback contract with three boolean queries, three void notifications and two object-returning
 * lookups. CameraCapturer3 supplies defaults for the first six. The name
 * native_onBookmarkMouseUpEvent is overloaded four ways and is told apart only by parameter list.
 */
package o;

public interface CameraCapturer2 {
    void BuiltInFictitiousFunctionClassFactory(VideoElementViewImpl1 videoElementViewImpl1);

    boolean ProtoBufTypeBuilder();

    void effectTypeIsVoIP();

    boolean findIgnoreUnknownProperties();

    CameraCapturer4 native_onBookmarkMouseUpEvent(ResourceEventResourceEventSessionType resourceEventResourceEventSessionType);

    createSchemaNode native_onBookmarkMouseUpEvent();

    void native_onBookmarkMouseUpEvent(CharSequence charSequence);

    boolean native_onBookmarkMouseUpEvent(createSchemaNode createschemanode);
}
