/*
 * WebSocket handshake draft for protocol version 13, built on Draft_10. It accepts a client
 * handshake only when native_onBookmarkMouseUpEvent returns 13. It adds the version header to
 * outgoing client requests, and its copy method returns a fresh instance.
 */
package o;

import com.mixpanel.android.java_websocket.drafts.Draft;
import com.mixpanel.android.java_websocket.drafts.Draft_10;
import com.mixpanel.android.java_websocket.exceptions.InvalidHandshakeException;

public final class Version13Draft extends Draft_10 {
    @Override
    public final Draft.HandshakeState ProtoBufTypeBuilder(ClientHandshake handshake) throws InvalidHandshakeException {
        if (this.native_onBookmarkMouseUpEvent(handshake) == 13) {
            return Draft.HandshakeState.MATCHED;
        }
        return Draft.HandshakeState.NOT_MATCHED;
    }

    @Override
    public final ClientHandshakeBuilder ProtoBufTypeBuilder(ClientHandshakeBuilder request) {
        // The base builder fills the request first; the version header is then set to 13,
        // replacing any earlier value under that name.
        super.ProtoBufTypeBuilder(request);
        request.put("Sec-WebSocket-Version", "13");
        return request;
    }

    @Override
    public final Draft ProtoBufTypeBuilder() {
        return new Version13Draft();
    }
}
