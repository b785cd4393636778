/*
 * Holds the request API used by the request lambdas and a dispatcher that defaults to
 * Dispatchers.IO. It also builds their request bodies: the caller's JSON parsed into a mutable
 * map, with fixed client entries added.
 */
package o

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Locale
import java.util.TimeZone

class AnalyticsRequest(
    @JvmField val api: RequestApi,
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {

        /**
         * Parses [json] into a map, or starts an empty one, and adds the platform, environment,
         * time zone, language and version entries.
         */
        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun withDefaults(json: String?): MutableMap<String, Any?> {
            // A null input gives an empty map, while malformed JSON throws JsonProcessingException
            // from the mapper.
            val json = json?.let {
                ObjectMapperFactory.getMapper()
                    .readValue(it, object : TypeReference<MutableMap<String, Any?>>() {})
            } ?: mutableMapOf()

            // These keys are set after parsing, so they overwrite any entries of the same name in
            // the input.
            json["platform"] = "android"
            json["env"] = "native"
            // The TimeZone object itself is stored here, not its ID string.
            json["timezone"] = TimeZone.getDefault()
            json["lang"] = Locale.getDefault().toLanguageTag()
            json["version"] = "2.27.0"

            return json
        }
    }
}
