package app

import com.prirero.android.attendancescanner.SessionCheckInRepository

object SessionCheckInRepositoryProvider : Function0<SessionCheckInRepository> {

    override fun invoke(): SessionCheckInRepository {
        // Every call builds a new repository; dependencies are read from ServiceLocator at call
        // time, in constructor order.
        return SessionCheckInRepository(
                ServiceLocator.jsonSerializer,
                ServiceLocator.participantsRemoteDataSource,
                ServiceLocator.participantsLocalDataSource,
                ServiceLocator.sessionsRemoteDataSource,
                ServiceLocator.sessionsLocalDataSource
        )
    }
}
