package o

import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSourceImpl

object ParticipantsRemoteDataSourceProvider : () -> ParticipantsRemoteDataSourceImpl {
    /**
     * Each call builds a new remote data source around the participants service from
     * ServiceLocator.
     */
    override fun invoke(): ParticipantsRemoteDataSourceImpl {
        val participantsService = ServiceLocator.getParticipantsService()
        return ParticipantsRemoteDataSourceImpl(participantsService)
    }
}
