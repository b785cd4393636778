package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * The subclass retains the Map<String, Any?> generic type for Jackson at runtime.
 */
class ResponseMapTypeReference : TypeReference<Map<String, Any?>>()
