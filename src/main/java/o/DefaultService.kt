package o

import com.prirero.android.models.InvitationResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

/** The directory service's calls that take an invitation token. */
interface DefaultService {

    /** The invitations of the token, with the account they belong to. */
    @GET("invitations")
    fun getInvitationByToken(@Header("invitationToken") token: String): Call<InvitationResponse>
}
