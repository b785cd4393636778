/*
 * Callbacks for a WebSocket connection: raw frames, the handshake, text messages, close with its
 * code and reason, and errors. It also looks up the remote address and builds the handshake
 * response, which may reject invalid data.
 */
package o;

import com.mixpanel.android.java_websocket.WebSocket;
import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.framing.Framedata;

import java.net.InetSocketAddress;

public interface SocketListener {

    void onFrame(WebSocket webSocket, Framedata frame);

    void onHandshake(HandshakeInfo handshake);

    void onMessage(String message);

    void onClose(int code, String reason);

    InetSocketAddress getRemoteSocketAddress();

    String buildHandshakeResponse(WebSocket conn) throws InvalidDataException;

    void onError(Exception ex);
}
