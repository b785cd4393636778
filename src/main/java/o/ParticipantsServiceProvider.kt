/*
 * Each call asks the Retrofit instance from Injection to create a new participants service
 * implementation.
 */
package o

import com.prirero.android.attendancescanner.api.participants.ParticipantsService

object ParticipantsServiceProvider : () -> ParticipantsService {
    override fun invoke(): ParticipantsService {
        val retrofit = Injection.retrofit
        return retrofit.create(ParticipantsService::class.java)
    }
}
