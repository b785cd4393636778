/*
 * Supplies a SessionsService that Retrofit generates from the interface, using Injection's shared
 * Retrofit setup.
 */
package app

import o.Injection
import com.prirero.android.attendancescanner.api.sessions.SessionsService

object SessionsServiceProvider : Function0<SessionsService> {

    override fun invoke(): SessionsService {
        return Injection.retrofit.create(SessionsService::class.java)
    }
}
