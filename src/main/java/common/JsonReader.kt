/*
 * Parses JSON text into a map of any values, a string map or a string list, using the shared
 * mapper from JsonSupport.getJsonMapper. Each anonymous TypeReference subclass keeps the generic
 * type, so Jackson builds typed collections, and malformed input is thrown as
 * JsonProcessingException.
 */
package common

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference

object JsonReader {

    @Throws(JsonProcessingException::class)
    @JvmStatic
    fun readAnyMap(json: String): Map<String, Any> {
        return JsonSupport.getJsonMapper().readValue(json, object : TypeReference<Map<String, Any>>() {})
    }

    @Throws(JsonProcessingException::class)
    @JvmStatic
    fun readStringMap(json: String): Map<String, String> {
        return JsonSupport.getJsonMapper()
            .readValue(json, object : TypeReference<Map<String, String>>() {})
    }

    @Throws(JsonProcessingException::class)
    @JvmStatic
    fun readStringList(json: String): List<String> {
        return JsonSupport.getJsonMapper().readValue(json, object : TypeReference<List<String>>() {})
    }
}
