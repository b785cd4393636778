package o

import com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource

object ParticipantsLocalDataSourceProvider : () -> ParticipantsLocalDataSource {
    /**
     * Each call wraps the database Injection returns in a new data source.
     */
    override fun invoke(): ParticipantsLocalDataSource {
        val db = Injection.getPrireRoDB()
        return ParticipantsLocalDataSource(db)
    }
}
