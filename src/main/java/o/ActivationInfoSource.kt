package o

import android.content.Context
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory
import core.ApiEnvironment
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The activation screens' configuration (pages, footers, universal app mode) from the directory
 * service's activation/info. The last answer is kept on the device for starts without network.
 */
object ActivationInfoSource {
    private const val PREFERENCES = "activation_info"
    private const val INFO_KEY = "activation_info_json"
    private const val APP_ID_KEY = "app_id"
    private val client = OkHttpClient()

    /** The page chosen on the activation list; a page's screen reads its type's texts there. */
    @JvmStatic
    var currentPageIndex: Int = 0

    /** The last info that was loaded, online or offline. */
    @Volatile
    var current: ActivationInfo? = null
        private set

    /** The organisation that the universal login switched the app to; empty: the app's own. */
    @JvmStatic
    var appId: String
        get() = preferences().getString(APP_ID_KEY, null).orEmpty()
        set(value) = preferences().edit().putString(APP_ID_KEY, value).apply()

    /** Loads the info of the app id's organisation from the server and keeps it; blocking, so called off the main thread. */
    @JvmStatic
    @Throws(IOException::class)
    fun loadOnline(appId: String = this.appId): ActivationInfo {
        val query = if (appId.isEmpty()) "" else "?app_id=" + URLEncoder.encode(appId, "UTF-8")
        val request = Request.Builder()
            .url(ApiEnvironment.getBaseUrl() + "activation/info" + query)
            .header("Accept-Language", Locale.getDefault().toLanguageTag())
            .header("platform", "android")
            .build()
        val json = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("activation/info: HTTP ${response.code}")
            response.body!!.string()
        }
        preferences().edit().putString(INFO_KEY, json).apply()
        return parse(json)
    }

    /** The info kept from the last online load; throws when there is none. */
    @JvmStatic
    @Throws(IOException::class)
    fun loadOffline(): ActivationInfo {
        val json = preferences().getString(INFO_KEY, null) ?: throw IOException("no activation info on the device")
        return parse(json)
    }

    /** The page of the given type: the one chosen on the activation list, else the info's first of that type. */
    @JvmStatic
    fun page(type: ActivationInfo.Type): ActivationInfo.ActivationType {
        val pages = current?.pages.orEmpty()
        return pages.getOrNull(currentPageIndex)?.takeIf { it.getType() == type }
            ?: pages.firstOrNull { it.getType() == type } ?: ActivationInfo.ActivationType()
    }

    /** Posts body as JSON to path under the directory service (or to a full URL); blocking. Answers the body, or throws ServerError. */
    @JvmStatic
    @Throws(IOException::class)
    fun post(path: String, body: Map<String, Any?>): String {
        val url = if (path.startsWith("http")) path else ApiEnvironment.getBaseUrl() + path
        val json = ObjectMapperFactory.getMapper().writeValueAsString(body)
        val request = Request.Builder().url(url).header("platform", "android")
            .post(json.toRequestBody("application/json".toMediaType())).build()
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ServerError(response.code)
            response.body!!.string()
        }
    }

    /** A refused call: code is the HTTP status. */
    class ServerError(val code: Int) : IOException("HTTP $code")

    private fun parse(json: String): ActivationInfo =
        ObjectMapperFactory.getMapper().readValue(json, ActivationInfo::class.java).also { current = it }

    private fun preferences() = PrireRoApplication.instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
