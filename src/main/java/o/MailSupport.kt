package o

import android.util.Base64
import java.io.IOException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import org.json.JSONObject

/** Sends the app lock's reset e-mails (MailRequestManager). */
interface MailRequester {
    /** The answer to one request for a reset e-mail. */
    interface Listener {
        fun onSuccess()

        fun onError(e: IOException?)
    }
}

/** What a reset e-mail names: the app's brand and its deep-link scheme, for the link back. */
class MailSettings {
    val branding: String get() = PrireRoApplication.instance.branding()

    val scheme: String get() = PrireRoApplication.instance.scheme()

    companion object {
        @JvmField
        val DEFAULT = MailSettings()
    }
}

/** The reset code for one account, as the reset e-mail's server reads it (JSON). */
class MailMessage(val code: String, val email: String) {
    override fun toString(): String = JSONObject().put("code", code).put("email", email).toString()
}

/** RSA encryption with a server's public key (X.509, Base64). */
object CryptoUtil {
    @JvmStatic
    fun parsePublicKey(key: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))

    @JvmStatic
    fun encrypt(text: String, key: PublicKey): ByteArray =
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }.doFinal(text.toByteArray())
}
