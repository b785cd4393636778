package app

import o.Injection
import com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSourceImpl

object SessionsRemoteDataSourceProvider : Function0<SessionsRemoteDataSourceImpl> {

    /**
     * Returns the concrete Impl type, built over Injection's sessions service.
     */
    override fun invoke(): SessionsRemoteDataSourceImpl {
        return SessionsRemoteDataSourceImpl(Injection.sessionsService)
    }
}
