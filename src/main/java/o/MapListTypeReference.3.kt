/*
 * Keeps the full generic type List<Map<String, Any?>> available at runtime so Jackson can decode
 * into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
