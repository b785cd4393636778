package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Custom subclass of TypeReference<> that just returns the resulting type as `List<Map<String, Any?>>`
 */
class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
