/*
 * Runnable that defers one call: on run it hands the stored DefaultSessionTarget to the
 * ProtoBufTypeBuilder method of sessionConfigBuilder.
 */
package o;

import androidx.camera.core.impl.SessionConfig;

public final class SessionConfigUpdater implements Runnable {
    public final DefaultSessionTarget target;
    public final SessionConfig.ProtoBufTypeBuilder sessionConfigBuilder;

    @Override // java.lang.Runnable
    public final void run() {
        // Assigning to a SessionTarget local requires DefaultSessionTarget to be a SessionTarget.
        SessionTarget sessionTarget = this.target;
        this.sessionConfigBuilder.ProtoBufTypeBuilder(sessionTarget);
    }

    public SessionConfigUpdater(DefaultSessionTarget target, SessionConfig.ProtoBufTypeBuilder sessionConfigBuilder) {
        this.target = target;
        this.sessionConfigBuilder = sessionConfigBuilder;
    }
}
