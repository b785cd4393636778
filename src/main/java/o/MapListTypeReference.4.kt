/*
 * Type token that lets Jackson decode JSON into a list of string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
