/*
 * Named Jackson type token for a JSON array of string-keyed maps.
 */
package common

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
