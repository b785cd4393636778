/*
 * Sends a typeface lookup result to a callback through a Handler. Both outcomes are posted, so the
 * callback always runs on the handler's thread, never on the thread calling ProtoBufTypeBuilder.
 */
package o;

import android.graphics.Typeface;
import android.os.Handler;

final class hasTvFeature {
    private final _fromString.BuiltInFictitiousFunctionClassFactory callback;
    private final Handler handler;

    hasTvFeature(_fromString.BuiltInFictitiousFunctionClassFactory callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    final void ProtoBufTypeBuilder(getConverter.findIgnoreUnknownProperties result) {
        // Code 0 means success, and only then is the typeface delivered. Any other code, such as
        // 3, is passed to the callback as the reason.
        if (result.BuiltInFictitiousFunctionClassFactory == 0) {
            Typeface typefaceResult = result.effectTypeIsVoIP;
            _fromString.BuiltInFictitiousFunctionClassFactory resultCallback = this.callback;
            this.handler.post(new hasTvFeature$1(this, resultCallback, typefaceResult));
            return;
        }
        final int reason = result.BuiltInFictitiousFunctionClassFactory;
        _fromString.BuiltInFictitiousFunctionClassFactory resultCallback = this.callback;
        this.handler.post(new hasTvFeature$3(this, resultCallback, reason));
    }
}
