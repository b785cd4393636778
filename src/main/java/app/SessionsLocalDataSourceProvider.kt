/*
 * Supplies a new SessionsLocalDataSource per call, built with no arguments and no injected
 * dependencies.
 */
package app

import com.prirero.android.attendancescanner.db.SessionsLocalDataSource

object SessionsLocalDataSourceProvider : Function0<SessionsLocalDataSource> {

    override fun invoke(): SessionsLocalDataSource {
        return SessionsLocalDataSource()
    }
}
