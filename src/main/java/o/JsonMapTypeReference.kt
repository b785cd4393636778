/*
 * Carries the Map<String, Any?> generic type past erasure for Jackson readValue calls.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class JsonMapTypeReference : TypeReference<Map<String, Any?>>()
