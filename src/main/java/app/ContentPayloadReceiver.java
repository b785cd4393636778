/*
 * Contract for a callback that takes a view and a payload and returns a payload.
 */
package app;

import android.view.View;

public interface ContentPayloadReceiver {
    ContentPayload transformView(View view, ContentPayload contentPayload);
}
