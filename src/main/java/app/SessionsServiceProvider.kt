package app

import com.prirero.android.attendancescanner.api.sessions.SessionsService

object SessionsServiceProvider : Function0<SessionsService> {

    override fun invoke(): SessionsService {
        // The proxy inherits the shared Retrofit's base URL, client and converter.
        return ServiceLocator.retrofit.create(SessionsService::class.java)
    }
}
