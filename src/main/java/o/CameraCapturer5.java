/*
 * Visitor contract with one void overload per argument type, grouped under four method names. The
 * compiler picks the overload from the static type of the argument passed. CameraCapturer9 shows
 * the pattern: its accept method passes itself to effectTypeIsVoIP, so the implementation given
 * for that overload runs for that node type.
 */
package o;

public interface CameraCapturer5 {
    void BuiltInFictitiousFunctionClassFactory(getSelectedAnnotations getselectedannotations);

    void BuiltInFictitiousFunctionClassFactory(resolveAlignment resolvealignment);

    void ProtoBufTypeBuilder(KotlinBuiltIns1 kotlinBuiltIns1);

    void ProtoBufTypeBuilder(getMinLogPrioritydd_sdk_android_release getminlogprioritydd_sdk_android_release);

    void ProtoBufTypeBuilder(onDataConnectionStateChanged ondataconnectionstatechanged);

    /**
     * Reached from CameraCapturer9.native_onBookmarkMouseUpEvent, which passes this. The static
     * type CameraCapturer9 binds that call to this overload at compile time.
     */
    void effectTypeIsVoIP(CameraCapturer9 cameraCapturer9);

    void effectTypeIsVoIP(HkdfPrfKeyFormatOrBuilder hkdfPrfKeyFormatOrBuilder);

    void effectTypeIsVoIP(JavaClassesTrackerDefault javaClassesTrackerDefault);

    void effectTypeIsVoIP(KotlinBuiltIns2 kotlinBuiltIns2);

    void effectTypeIsVoIP(deleteExisting deleteexisting);

    void effectTypeIsVoIP(setPosixFilePermissions setposixfilepermissions);

    /**
     * Overloads that share a name differ only in parameter type. Adding an overload whose
     * parameter type is a supertype or subtype of an existing one can change which method existing
     * call sites bind to.
     */
    void findIgnoreUnknownProperties(ActionEventSource actionEventSource);

    void findIgnoreUnknownProperties(MemberScopeCompanion memberScopeCompanion);

    void findIgnoreUnknownProperties(RequiresOptInLevel requiresOptInLevel);

    void findIgnoreUnknownProperties(SequencesKt___SequencesKtfilterNotNull1 sequencesKt___SequencesKtfilterNotNull1);

    void findIgnoreUnknownProperties(abExternalSyntheticLambda1 abexternalsyntheticlambda1);

    void findIgnoreUnknownProperties(bindPreview bindpreview);

    void findIgnoreUnknownProperties(getHorizontalMargins gethorizontalmargins);

    void findIgnoreUnknownProperties(halfdayValueToText halfdayvaluetotext);

    void findIgnoreUnknownProperties(otc_video_frame_get_plane_stride otc_video_frame_get_plane_stride);

    void native_onBookmarkMouseUpEvent(defaultIfEmpty defaultifempty);

    void native_onBookmarkMouseUpEvent(onContextChanged oncontextchanged);

    void native_onBookmarkMouseUpEvent(setErrorEnabled seterrorenabled);
}
