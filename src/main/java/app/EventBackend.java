/*
 * Backend contract that converts an EventPayload and sends a SendRequest, returning a
 * BackendResponse.
 */
package app;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface EventBackend {
    EventPayload convert(EventPayload credentials);

    BackendResponse send(SendRequest refreshAuthTokenResult);
}
