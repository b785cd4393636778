/*
 * Type token that lets Jackson read JSON objects as Map<String, Any?>.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StoredMapTypeReference : TypeReference<Map<String, Any?>>()
