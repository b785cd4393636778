/*
 * Passes LockCommand.ProtoBufTypeBuilder.effectTypeIsVoIP to the inherited
 * native_onBookmarkMouseUpEvent on construction; its override hands a value's text form to the
 * result and returns false.
 */
package o;

public final class nativeGetSender extends scheduledefault {
    public nativeGetSender() {
        native_onBookmarkMouseUpEvent(LockCommand.ProtoBufTypeBuilder.effectTypeIsVoIP);
    }

    @Override
    public final boolean native_onBookmarkMouseUpEvent(InstallationTokenResult result, String categoryName, Object value) {
        // A null value becomes the text "null" rather than an exception.
        result.ProtoBufTypeBuilder(String.valueOf(value));
        return false;
    }
}
