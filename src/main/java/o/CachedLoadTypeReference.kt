/*
 * Subclasses TypeReference so Jackson keeps the Map<String, Any> type at runtime despite erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class CachedLoadTypeReference:
    TypeReference<Map<String, Any>>()
