package app

import o.Injection
import com.prirero.android.attendancescanner.SessionCheckInRepository

object SessionCheckInRepositoryProvider : Function0<SessionCheckInRepository> {

    override fun invoke(): SessionCheckInRepository {
        // Every call builds a new repository; dependencies are read from Injection at call
        // time, in constructor order.
        return SessionCheckInRepository(
                Injection.jsonSerializer,
                Injection.participantsRemoteDataSource,
                Injection.participantsLocalDataSource,
                Injection.sessionsRemoteDataSource,
                Injection.sessionsLocalDataSource
        )
    }
}
