/*
 * WebView value callback that runs Protocol.process on the held protocol each time a value
 * arrives; the value is cast to String.
 */
package o;

import android.webkit.ValueCallback;

public final class ProtocolValueCallback implements ValueCallback {
    private Protocol protocol;

    public ProtocolValueCallback(Protocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        Protocol protocol = this.protocol;
        String str = (String) obj;
        Protocol.process(protocol);
    }
}
