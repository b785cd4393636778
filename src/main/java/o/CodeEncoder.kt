package o

import java.net.URLEncoder

/** An activation code as it goes into a request path. */
object CodeEncoder {
    @JvmStatic
    fun encode(code: String): String = URLEncoder.encode(code, "UTF-8")
}
