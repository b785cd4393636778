/*
 * Callback that builds a SessionArchive from a publisher and context; NONE returns null.
 */
package o;

import android.content.Context;

public interface SessionArchiveListener {

    SessionArchiveListener NONE = (publisher, context) -> {
        return null;
    };

    SessionArchive archive(SessionPublisher publisher, Context context);

}
