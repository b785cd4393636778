package o

import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSourceImpl

object ParticipantsRemoteDataSourceProvider : () -> ParticipantsRemoteDataSourceImpl {
    /**
     * Each call builds a new remote data source around the participants service from
     * Injection.
     */
    override fun invoke(): ParticipantsRemoteDataSourceImpl {
        val participantsService = Injection.participantsService
        return ParticipantsRemoteDataSourceImpl(participantsService)
    }
}
