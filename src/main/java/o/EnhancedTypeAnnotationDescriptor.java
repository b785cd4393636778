/*
 * Declares one method that builds an array of loaded components from a handler, listeners, output
 * and callback.
 */
package o;

import android.os.Handler;

public interface EnhancedTypeAnnotationDescriptor {
    LoadedComponent[] load(Handler handler, ComponentEventListener eventListener, SpanEventNetworkCompanion spanEventNetworkCompanion, ComponentOutput output, ComponentCallback callback);
}
