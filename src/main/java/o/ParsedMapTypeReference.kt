/*
 * Jackson type token that keeps the Map<String, Any?> type after erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ParsedMapTypeReference : TypeReference<Map<String, Any?>>()
